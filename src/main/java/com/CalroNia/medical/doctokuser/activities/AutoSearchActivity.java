/*
 * Lets the user pick a location, department, hospital or doctor from a list built out of the data
 * held by Parser, then closes. The list's contents depend on two values read from a Model
 * instance: mIsFrom, which names the screen that opened this one, and mSearch, which says what
 * kind of item to pick. The earlier picks stored in the model's id fields narrow the list down.
 * Tapping an entry finds the matching record by name, writes its id back into the model, hands the
 * name or index to the calling screen's class, and finishes. Typing in the search box filters the
 * adapter, and a text view reports when there is no data or no match.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.SearchListAdapter;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.City;
import com.CalroNia.medical.myapplication.utils.CityDepartments;
import com.CalroNia.medical.myapplication.utils.Departments;
import com.CalroNia.medical.myapplication.utils.Hospital;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.doctors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * All setup and listener wiring happens in onCreate. The only other method is setAppTheme, and
 * nothing is saved or restored across recreation.
 */
public class AutoSearchActivity extends AppCompatActivity {
    private TextView mHeader;
    private RecyclerView mRecyclerView;
    private SearchListAdapter mSearchListAdapter;
    private EditText mEdtSearch;
    /**
     * Names shown in the list. Adapter positions index into it, and click handling matches
     * SearchList.get(position) against Parser data by name.
     */
    ArrayList<String> SearchList;
    Toolbar mToolbar;
    Window windows;
    AppManager mAppManager;
    /**
     * Its mIsFrom, mSearch and id fields drive both list building and click handling, and clicks
     * write new ids back into it.
     */
    Model model;
    TextView noData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance is created here and read right away, so the fields branched on below must
        // already carry the caller's context when this runs.
        model=new Model();

        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.activity_search_country);
        mEdtSearch=findViewById(R.id.edt_search);
        mRecyclerView=findViewById(R.id.recycler_search);
        // Obtained before setAppTheme runs, because that method reads its theme colour strings.
        mAppManager = AppManager.getInstance(AutoSearchActivity.this);


        windows = getWindow();
        // Drawing system bar backgrounds and clearing translucent status are both needed for the
        // status bar colour set in setAppTheme to show.
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);



        mToolbar = findViewById(R.id.toolbar_book);
        setSupportActionBar(mToolbar);
        TextView mTitle=findViewById(R.id.txt_title);
        mTitle.setText("Search");
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("");

        // Looks up a button inside the toolbar's own layout. It opens the dashboard with a fade
        // and finishes this screen instead of returning a pick.
        ImageButton btnDashBoard = (ImageButton) mToolbar.findViewById(android.R.id.button1);
        // Must run after windows and mToolbar are assigned, since setAppTheme dereferences both.
        setAppTheme();


        btnDashBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dashboardIntent= new Intent(AutoSearchActivity.this,DashboardActivity.class);
                startActivity(dashboardIntent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                finish();
            }
        });


        // The up arrow enabled above behaves like the back button, closing without a selection.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        noData=findViewById(R.id.txt_no_match);
        // Starts empty so the size check further down shows the no-data text when the data is null
        // or empty, or when no mSearch value matches.
        SearchList=new ArrayList<>();

        //Load Value from Json
        if(model.mIsFrom.equals("ExistingUserSearchActivity") || model.mIsFrom.equals("PlannerActivity") || model.mIsFrom.equals("AppointmentActivity") ){
            // Skips building entirely on null or empty data, leaving SearchList empty.
            if(Parser.getDepartmentData()!=null && Parser.getDepartmentData().size()!=0){

                    // One name per city entry, in data order. Duplicates are kept.
                    if(model.mSearch.equals("Location")){
                        SearchList=new ArrayList<>();
                        for(int i=0;i<Parser.getDepartmentData().size();i++){
                            SearchList.add(Parser.getDepartmentData().get(i).getCity_name());
                        }

                    }else if(model.mSearch.equals("Department")){
                        // Lists only the departments of the city whose id equals mLocation_id. If
                        // no city matches, the list stays empty.
                        SearchList=new ArrayList<>();
                        for(int i=0;i<Parser.getDepartmentData().size();i++)
                           {
                               if(model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id()))
                               {
                                   for (int j=0;j<Parser.getDepartmentData().get(i).getDepartment().size();j++)
                                   {
                                       SearchList.add(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_name());
                                   }
                               }
                           }
                    }else if(model.mSearch.equals("Hospital")){
                        // Narrows by both mLocation_id and mDepartment_id before listing hospital
                        // names.
                        SearchList=new ArrayList<>();
                        for(int i=0;i<Parser.getDepartmentData().size();i++)
                        {
                            if(model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id()))
                            {
                                for (int j=0;j<Parser.getDepartmentData().get(i).getDepartment().size();j++)
                                {
                                    if(model.mDepartment_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id()))
                                    {
                                        for (int k=0;k<Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size();k++)
                                        {
                                            SearchList.add(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_name());
                                        }
                                    }
                                }
                            }

                        }
                        // Drops duplicate names but gives up the data order, which becomes HashSet
                        // iteration order. For example, a hospital listed twice under one
                        // department appears once.
                        Set<String> set = new HashSet<>();
                        set.addAll(SearchList);
                        SearchList.clear();
                        SearchList.addAll(set);
                    }else if(model.mSearch.equals("Doctor"))
                    {
                        // Doctor lists are deduplicated below as well, so two doctors with the
                        // same name at one hospital show as a single row.
                        SearchList=new ArrayList<>();
                        // From the appointment screen only the hospital id is checked. Every city
                        // and department is scanned, so a hospital appearing under several
                        // departments contributes its doctors once per appearance before
                        // deduplication.
                        if(model.mIsFrom.equals("AppointmentActivity")) {
                            for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                                for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                                    for (int k = 0; k < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size(); k++) {
                                        if (model.mHospital_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id())) {
                                            for (int l = 0; l < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().size(); l++) {
                                                SearchList.add(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().get(l).getDoctor_name());


                                            }
                                        }
                                    }
                                }
                            }
                        }else {
                            // For the other two callers, city, department and hospital ids must
                            // all match.
                            for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                                if (model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id())) {
                                    for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                                        if (model.mDepartment_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id())) {
                                            for (int k = 0; k < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size(); k++) {
                                                if (model.mHospital_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id())) {
                                                    for (int l = 0; l < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().size(); l++) {
                                                        SearchList.add(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().get(l).getDoctor_name());

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        Set<String> set = new HashSet<>();
                        set.addAll(SearchList);
                        SearchList.clear();
                        SearchList.addAll(set);
                    }
            }

        }else if(model.mIsFrom.equals("OpRegistrationActivity")){

            // Registration uses the city-shaped data, city then hospital then doctors, with no
            // department level. A Department search therefore yields an empty list, and none of
            // these lists is deduplicated.
            if(Parser.getCityData()!=null && Parser.getCityData().size()!=0){

                if(model.mSearch.equals("Location")){
                    SearchList=new ArrayList<>();
                    for(int i=0;i<Parser.getCityData().size();i++){
                        SearchList.add(Parser.getCityData().get(i).getCity_name());
                    }

                }else if(model.mSearch.equals("Hospital")){
                    // Hospital names of the city matching mLocation_id. The department id is not
                    // consulted here.
                    SearchList=new ArrayList<>();
                    for(int i=0;i<Parser.getCityData().size();i++)
                    {
                        if(model.mLocation_id.equals(Parser.getCityData().get(i).getCity_id()))
                        {
                            for (int j=0;j<Parser.getCityData().get(i).getHospital().size();j++)
                            {

                                SearchList.add(Parser.getCityData().get(i).getHospital().get(j).getHospital_name());

                            }
                        }
                    }


                }else if(model.mSearch.equals("Doctor"))
                {
                    // Doctors of the hospital matching mHospital_id inside the city matching
                    // mLocation_id.
                    SearchList=new ArrayList<>();

                        for (int i=0;i<Parser.getCityData().size();i++)
                        {
                            if(model.mLocation_id.equals(Parser.getCityData().get(i).getCity_id()))
                            {
                                for (int j=0;j<Parser.getCityData().get(i).getHospital().size();j++)
                                {
                                    if (model.mHospital_id.equals(Parser.getCityData().get(i).getHospital().get(j).getHospital_id()))
                                    {
                                    for (int k=0;k<Parser.getCityData().get(i).getHospital().get(j).getDoctors().size();k++)
                                    {
                                        SearchList.add(Parser.getCityData().get(i).getHospital().get(j).getDoctors().get(k).getDoctor_name());
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }else{
            // Any other mIsFrom value lands here, including ones not named above, and is built
            // exactly like the registration branch from the city data.
            if(Parser.getCityData()!=null && Parser.getCityData().size()!=0){

                if(model.mSearch.equals("Location")){
                    SearchList=new ArrayList<>();
                    for(int i=0;i<Parser.getCityData().size();i++){
                        SearchList.add(Parser.getCityData().get(i).getCity_name());
                    }

                }else if(model.mSearch.equals("Hospital")){
                    SearchList=new ArrayList<>();
                    for(int i=0;i<Parser.getCityData().size();i++)
                    {
                        if(model.mLocation_id.equals(Parser.getCityData().get(i).getCity_id()))
                        {
                            for (int j=0;j<Parser.getCityData().get(i).getHospital().size();j++)
                            {

                                SearchList.add(Parser.getCityData().get(i).getHospital().get(j).getHospital_name());

                            }
                        }
                    }


                }else if(model.mSearch.equals("Doctor"))
                {
                    SearchList=new ArrayList<>();

                        for (int i=0;i<Parser.getCityData().size();i++)
                        {
                            if(model.mLocation_id.equals(Parser.getCityData().get(i).getCity_id()))
                            {
                                for (int j=0;j<Parser.getCityData().get(i).getHospital().size();j++)
                                {
                                    if (model.mHospital_id.equals(Parser.getCityData().get(i).getHospital().get(j).getHospital_id()))
                                    {
                                        for (int k=0;k<Parser.getCityData().get(i).getHospital().get(j).getDoctors().size();k++)
                                        {
                                            SearchList.add(Parser.getCityData().get(i).getHospital().get(j).getDoctors().get(k).getDoctor_name());
                                        }
                                    }
                                }
                            }
                    }
                }
            }

        }
        // The adapter and click listener are created only when at least one name was found.
        if(SearchList.size()!=0){
            noData.setVisibility(View.GONE);
            mSearchListAdapter = new SearchListAdapter(SearchList);
            // The application context is enough for a LinearLayoutManager, which only needs it for
            // layout resources.
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mSearchListAdapter);
            // The click handler re-walks the same data to turn the tapped name back into an id, so
            // any two records sharing a name cannot be told apart.
            mSearchListAdapter.SetOnItemClickListener(new SearchListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // In the registration flow only Location and Hospital picks are resolved. A
                    // Doctor pick writes nothing to the model before the screen closes.
                    if(model.mIsFrom.equals("OpRegistrationActivity")){
                        if(model.mSearch.equals("Location")){
                            // The loop does not break, so if several cities share the tapped name,
                            // each one calls setCity and the last match's id stays in
                            // mLocation_id.
                            for (int i=0;i<Parser.getCityData().size();i++){
                                if(Parser.getCityData().get(i).getCity_name().equals(SearchList.get(position))){
                                    model.mLocation_id=Parser.getCityData().get(i).getCity_id();
                                    // Constructs the registration activity class directly and
                                    // passes the city index i to setCity.
                                    OpRegistrationActivity activity=new OpRegistrationActivity();
                                    activity.setCity(i);
                                }
                            }

                        }else if(model.mSearch.equals("Hospital")){
                            for(int i=0;i<Parser.getCityData().size();i++)
                            {
                                if(model.mLocation_id.equals(Parser.getCityData().get(i).getCity_id()))
                                {
                                    for (int j=0;j<Parser.getCityData().get(i).getHospital().size();j++)
                                    {
                                        // The index passed to setHospital below is the city loop
                                        // index i, as the code stands.
                                        if((Parser.getCityData().get(i).getHospital().get(j).getHospital_name().equals(SearchList.get(position)))){
                                            model.mHospital_id=Parser.getCityData().get(i).getHospital().get(j).getHospital_id();
                                            OpRegistrationActivity activity=new OpRegistrationActivity();
                                            activity.setHospital(i);
                                        }

                                    }
                                }
                            }
                        }

                    }else if(model.mIsFrom.equals("AppointmentActivity")){
                        // Only Doctor picks are handled for the appointment flow. As when the list
                        // was built, the match ignores location and department and checks the
                        // hospital id and doctor name.
                        if (model.mSearch.equals("Doctor")) {
                            for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                                for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                                    for (int k = 0; k < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size(); k++) {
                                        if (model.mHospital_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id())) {
                                            for (int l = 0; l < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().size(); l++) {
                                                if (Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().get(l).getDoctor_name().equals(SearchList.get(position))) {
                                                    model.mDoctor_id = Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().get(l).getDoctor_id();
                                                    AppointmentActivity appointmentActivity = new AppointmentActivity();
                                                    appointmentActivity.setDoctor(SearchList.get(position));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else if(model.mIsFrom.equals("ExistingUserSearchActivity") || model.mIsFrom.equals("PlannerActivity")){
                        // Location resolution hands the department-data city index to whichever of
                        // the two calling screens is named in mIsFrom. This path never writes
                        // mLocation_id.
                        if(model.mSearch.equals("Location")){
                            for (int i=0;i<Parser.getDepartmentData().size();i++){
                               if(Parser.getDepartmentData().get(i).getCity_name().equals(SearchList.get(position))){
                                   if(model.mIsFrom.equals("PlannerActivity")){
                                       PlannerActivity activity=new PlannerActivity();
                                       activity.setCity(i);
                                   }else{
                                       ExistingUserSearchActivity searchActivity=new ExistingUserSearchActivity();
                                       searchActivity.setCity(i);
                                   }
                               }
                            }

                        }else if(model.mSearch.equals("Department")){
                            // Stores the matching department's id, then passes the department name
                            // to the calling screen.
                            for(int i=0;i<Parser.getDepartmentData().size();i++)
                            {
                                if(model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id()))
                                {
                                    for (int j=0;j<Parser.getDepartmentData().get(i).getDepartment().size();j++)
                                    {
                                        if((Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_name().equals(SearchList.get(position)))){
                                            model.mDepartment_id=Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id();
                                            Log.i("mDep",model.mDepartment_id);
                                            if(model.mIsFrom.equals("PlannerActivity")){
                                                PlannerActivity activity=new PlannerActivity();
                                                activity.setDepartment(SearchList.get(position));
                                            }else{
                                                ExistingUserSearchActivity searchActivity=new ExistingUserSearchActivity();
                                                searchActivity.setDepartment(SearchList.get(position));
                                            }

                                        }
                                    }
                                }
                            }
                        }else if(model.mSearch.equals("Hospital")){
                            // Both log lines print the ids as they were before this pick.
                            // mHospital_id is overwritten just after.
                            for(int i=0;i<Parser.getDepartmentData().size();i++)
                            {
                                if(model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id()))
                                {
                                    for (int j=0;j<Parser.getDepartmentData().get(i).getDepartment().size();j++)
                                    {
                                        if(model.mDepartment_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id()))
                                        {
                                            for (int k=0;k<Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size();k++)
                                            {
                                                if((Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_name().equals(SearchList.get(position)))){
                                                    Log.i("mDep",model.mDepartment_id);

                                                    Log.i("mHospital",model.mHospital_id);
                                                    model.mHospital_id=Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id();
                                                    if(model.mIsFrom.equals("PlannerActivity")){
                                                        PlannerActivity activity=new PlannerActivity();
                                                        activity.setHospital(SearchList.get(position));
                                                    }else{
                                                        // Only the existing-user path also records the
                                                        // hospital's IP address in the model.
                                                        model.mHospitalIp=Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_ip_address();
                                                        ExistingUserSearchActivity searchActivity=new ExistingUserSearchActivity();
                                                        searchActivity.setHospital(SearchList.get(position));
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        }else if(model.mSearch.equals("Doctor"))
                        {

                            // Every branch records mDoctor_id, but setDoctor is called only when
                            // the caller is the planner.
                            for (int i=0;i<Parser.getDepartmentData().size();i++)
                            {
                                if(model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id()))
                                {
                                    for (int j=0;j<Parser.getDepartmentData().get(i).getDepartment().size();j++)
                                    {
                                        if(model.mDepartment_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id()))
                                        {
                                            for (int k=0;k<Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size();k++)
                                            {
                                                if(model.mHospital_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id())){
                                                    for (int l=0;l<Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().size();l++)
                                                    {
                                                        if(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().get(l).getDoctor_name().equals(SearchList.get(position)))
                                                        {
                                                            model.mDoctor_id=Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().get(l).getDoctor_id();
                                                            if(model.mIsFrom.equals("PlannerActivity")){
                                                                PlannerActivity activity=new PlannerActivity();
                                                                activity.setDoctor(SearchList.get(position));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // Runs after every tap, even one that matched nothing, so the screen always
                    // closes on selection.
                    finish();
                }
            });
        }else{
           // In this case the list is never shown and mSearchListAdapter stays null, which the
           // text watcher's catch block relies on.
           noData.setText("No Data Available");
        }

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Hides the message, then filters the adapter by the full current text. When no
                // adapter was created, the call throws, and the catch shows "No match found!!"
                // instead.
                try {
                    String text = charSequence.toString();
                    noData.setVisibility(View.GONE);
                    mSearchListAdapter.filter(text);
                }catch (Exception e){
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("No match found!!");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks SearchList itself, so the message appears after any edit whenever the
                // original list was empty.
                if(SearchList.size()==0){
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("No match found!!");
                }
            }
        });



    }

    /**
     * Applies colours from AppManager. Color.parseColor throws IllegalArgumentException if either
     * stored string is not a parseable colour.
     */
    private void setAppTheme() {

        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar and only get the toolbar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));

    }



}
