/*
 * Shows a searchable list from which the user picks a location, department, hospital or doctor,
 * chosen by the shared Model's mSearch and mIsFrom values. onCreate builds the list by walking the
 * parsed data tree that Parser holds, and narrows each level by ids already stored in Model. Calls
 * from three screens use department data (city, then department, then hospital, then doctors); any
 * other caller uses city data (city, then hospital, then doctors). Each set*List method hooks the
 * adapter's item click, which writes the chosen id back into Model, passes the chosen name or
 * index to a screen and finishes. Only the location list reacts to the search box.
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
import com.CalroNia.medical.myapplication.adapter.SearchDepCityListAdapter;
import com.CalroNia.medical.myapplication.adapter.SearchDepDoctorListAdapter;
import com.CalroNia.medical.myapplication.adapter.SearchDepHospitalListAdapter;
import com.CalroNia.medical.myapplication.adapter.SearchDepListAdapter;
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

public class SearchActivity extends AppCompatActivity {

    private TextView mHeader;
    private EditText mEdtSearch;
    private RecyclerView mRecyclerView;

    /**
     * One adapter per kind of list; onCreate creates only the one that matches mSearch, so the
     * others stay null.
     */
    private SearchDepListAdapter mSearchDepListAdapter;
    private SearchDepCityListAdapter mSearchCityListAdapter;
    private SearchDepHospitalListAdapter mSearchDepHospitalListAdapter;
    private SearchDepDoctorListAdapter mSearchDepDoctorListAdapter;

    /**
     * Result lists backing the adapters. The click handlers read them by the clicked position, so
     * each must keep the order its adapter was given.
     */
    ArrayList<Departments> SearchListDepartment;
    ArrayList<CityDepartments> SearchListDepCity;
    ArrayList<Hospital> SearchListHospital;
    ArrayList<doctors> SearchListDoctors;
    ArrayList<City> SearchListCity;

    TextView noData;
    /**
     * Read straight after construction in onCreate: the branch taken, and every filter, depends on
     * what mIsFrom, mSearch and the id fields hold at that point.
     */
    Model model;

    Window window ;
    Toolbar mToolbar;
    AppManager mAppManager;

    /**
     * Builds the one list asked for and attaches its adapter and click handling. The toolbar and
     * window setup below must run before setAppTheme, which recolours both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = new Model();
        setContentView(R.layout.activity_search_country);

        window = getWindow();
        // Window.setStatusBarColor takes effect only when the window draws the system bar
        // backgrounds and the status bar is not translucent, so both flags are set here before
        // setAppTheme.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_search);
        mAppManager = AppManager.getInstance(this);
        mToolbar= (Toolbar)findViewById(R.id.toolbar_book);
        // The colour comes from AppManager as a string, and Color.parseColor throws
        // IllegalArgumentException if it cannot read it.
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));


        // This must come before getSupportActionBar below, which returns null until a toolbar is
        // set as the action bar.
        setSupportActionBar(mToolbar);

        ((TextView)findViewById(R.id.txt_title)).setText("Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's own title is blanked so that only txt_title, set to "Search" above, shows.
        mToolbar.setTitle("");
        ImageButton mBackNot=(ImageButton) mToolbar.findViewById(android.R.id.button1);

        setAppTheme();
        mBackNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instead of going back, this starts the dashboard anew with a fade and finishes
                // this screen. overridePendingTransition runs right after startActivity so that
                // the fade applies to that switch.
                Intent intent = new Intent(SearchActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();

            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow behaves the same as the system back key.
                onBackPressed();
            }
        });

        noData=(TextView)findViewById(R.id.txt_no_match);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // These three callers search the department tree; every other caller uses the city tree in
        // the else branch.
        if(model.mIsFrom.equals("ExistingUserSearchActivity") || model.mIsFrom.equals("PlannerActivity") || model.mIsFrom.equals("AppointmentActivity") ){
            // If there is no department data or it is empty, no list or adapter is created and the
            // screen stays blank.
            if(Parser.getDepartmentData() !=null && Parser.getDepartmentData().size() !=0 ) {
                if (model.mSearch.equals("Location")) {
                    // The entries copied here are the same objects held by
                    // Parser.getDepartmentData(), which lets setCityList find a tapped entry there
                    // again with indexOf.
                    SearchListDepCity = new ArrayList<CityDepartments>();
                    for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                        SearchListDepCity.add(Parser.getDepartmentData().get(i));
                    }

                    mSearchCityListAdapter = new SearchDepCityListAdapter(SearchListDepCity);
                    mRecyclerView.setAdapter(mSearchCityListAdapter);
                    setCityList(mSearchCityListAdapter);

                } else if (model.mSearch.equals("Department")) {
                    // The departments of every city whose id equals mLocation_id are joined into
                    // one list. For example, one matching city with 3 departments gives 3 rows, in
                    // that city's order.
                    SearchListDepartment = new ArrayList<Departments>();
                    for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                        if (model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id())) {
                            for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                                SearchListDepartment.add(Parser.getDepartmentData().get(i).getDepartment().get(j));
                            }
                        }
                    }

                    mSearchDepListAdapter = new SearchDepListAdapter(SearchListDepartment);
                    mRecyclerView.setAdapter(mSearchDepListAdapter);
                    setDeptList();

                } else if (model.mSearch.equals("Hospital")) {
                    // Collects the hospitals of the chosen department within the chosen city, so
                    // both mLocation_id and mDepartment_id must already be set.
                    SearchListHospital = new ArrayList<Hospital>();
                    for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                        if (model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id())) {
                            for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                                if(model.mDepartment_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id())){
                                    for (int k = 0; k < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size(); k++) {
                                        SearchListHospital.add(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k));
                                    }
                                }
                            }
                        }
                    }

                    // Removes duplicates through Hospital's equals and hashCode. Copying back from
                    // the HashSet loses the original order, and the adapter and click handler both
                    // use this new order.
                    Set<Hospital> hashSet = new HashSet<Hospital>();
                    hashSet.addAll(SearchListHospital);
                    SearchListHospital.clear();
                    SearchListHospital.addAll(hashSet);

                    mSearchDepHospitalListAdapter = new SearchDepHospitalListAdapter(SearchListHospital);
                    mRecyclerView.setAdapter(mSearchDepHospitalListAdapter);
                    setDeptHospitalList();

                } else if (model.mSearch.equals("Doctor")) {
                    SearchListDoctors = new ArrayList<doctors>();
                    // Other callers narrow by city, department and hospital, so all three ids must
                    // be set in Model.
                    if(!model.mIsFrom.equals("AppointmentActivity")){
                        for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                            if (model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id())) {
                                for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                                    if(model.mDepartment_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id())) {
                                        for (int k = 0; k < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size(); k++) {
                                            if (model.mHospital_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id())) {
                                                for (int l = 0; l < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().size(); l++) {
                                                    SearchListDoctors.add(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().get(l));
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        // For AppointmentActivity only the hospital id is matched, across every
                        // city and department. A hospital listed under several departments
                        // therefore adds its doctors once for each listing, and the HashSet step
                        // below merges those copies.
                        for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                                for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                                        for (int k = 0; k < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size(); k++) {
                                            if (model.mHospital_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id())) {
                                                for (int l = 0; l < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().size(); l++) {
                                                    SearchListDoctors.add(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getDoctors().get(l));
                                                }

                                            }
                                        }

                                    }
                            }
                    }


                    // Duplicates are removed through the equals and hashCode of doctors. The
                    // resulting set order is the order shown and clicked.
                    Set<doctors> hashSet = new HashSet<doctors>();
                    hashSet.addAll(SearchListDoctors);
                    SearchListDoctors.clear();
                    SearchListDoctors.addAll(hashSet);

                    mSearchDepDoctorListAdapter = new SearchDepDoctorListAdapter(SearchListDoctors);
                    mRecyclerView.setAdapter(mSearchDepDoctorListAdapter);
                    setDeptDoctorList();
                }
            }

        }else {
            // City-tree search, used for any caller not named above. The lists are built here, but
            // this branch does not create an adapter or a click handler.
            if (Parser.getCityData() != null && Parser.getCityData().size() != 0){
                if (model.mSearch.equals("Location")) {
                    // Copies every parsed City as it stands.
                    SearchListCity = new ArrayList<City>();
                    for (int i = 0; i < Parser.getCityData().size(); i++) {
                        SearchListCity.add(Parser.getCityData().get(i));
                    }
                } else if (model.mSearch.equals("Hospital")) {
                    // Hospitals of the city matching mLocation_id, with no duplicate removal.
                    SearchListHospital = new ArrayList<Hospital>();
                    for (int i = 0; i < Parser.getCityData().size(); i++) {
                        if (model.mLocation_id.equals(Parser.getCityData().get(i).getCity_id())) {
                            for (int j = 0; j < Parser.getCityData().get(i).getHospital().size(); j++) {
                                SearchListHospital.add(Parser.getCityData().get(i).getHospital().get(j));
                            }
                        }
                    }

                } else if (model.mSearch.equals("Doctor")) {
                    // Doctors of the hospital matching mHospital_id within the city matching
                    // mLocation_id.
                    SearchListDoctors = new ArrayList<doctors>();
                    for (int i = 0; i < Parser.getCityData().size(); i++) {
                        if (model.mLocation_id.equals(Parser.getCityData().get(i).getCity_id())) {
                            for (int j = 0; j < Parser.getCityData().get(i).getHospital().size(); j++) {
                                if (model.mHospital_id.equals(Parser.getCityData().get(i).getHospital().get(j).getHospital_id())) {
                                    for (int k = 0; k < Parser.getCityData().get(i).getHospital().get(j).getDoctors().size(); k++) {
                                        SearchListDoctors.add(Parser.getCityData().get(i).getHospital().get(j).getDoctors().get(k));
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }


    }

    /**
     * Colours the toolbar and, on API 21 and later where Window.setStatusBarColor exists, the
     * status bar, both from the colours AppManager holds.
     */
    private void setAppTheme() {
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
    }

    private void setList() {

    }

    /**
     * Hides the no-match text and makes a tapped doctor the selection. The position indexes
     * SearchListDoctors in its set order.
     */
    private void setDeptDoctorList() {
        noData.setVisibility(View.GONE);
        mSearchDepDoctorListAdapter.SetOnItemClickListener(new SearchDepDoctorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // AppointmentActivity's list was built by hospital id alone, so the tapped doctor
                // is the pick, with no location or department to match.
                if(model.mIsFrom.equals("AppointmentActivity")) {
                    model.mDoctor_id = SearchListDoctors.get(position).getDoctor_id();
                    // The adapter click creates a new AppointmentActivity with new instead of
                    // starting it, so the name gets as far as whatever setDoctor does on that
                    // instance.
                    new AppointmentActivity().setDoctor(SearchListDoctors.get(position).getDoctor_name());
                }
                // Walks the matched city and department. mDoctor_id is set only when a hospital
                // there matches mHospital_id, but the Planner call sits outside that check. For
                // example, a department with 3 hospitals calls setDoctor 3 times with the same
                // name.
                for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                    if (model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id())) {
                        for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                            if(model.mDepartment_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id())) {
                                for (int k = 0; k < Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().size(); k++) {
                                    if (model.mHospital_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getHospital().get(k).getHospital_id())) {
                                        model.mDoctor_id = SearchListDoctors.get(position).getDoctor_id();
                                    }
                                    if(model.mIsFrom.equals("PlannerActivity")) {
                                        new PlannerActivity().setDoctor(SearchListDoctors.get(position).getDoctor_name());
                                    }

                                }
                            }
                        }
                    }
                }
                // The screen closes after any tap, whether or not anything matched.
                finish();
            }
        });

    }

    /**
     * Hides the no-match text and makes a tapped hospital the selection. mHospital_id is
     * overwritten once for each department matched under the chosen city.
     */
    private void setDeptHospitalList() {
        noData.setVisibility(View.GONE);
        mSearchDepHospitalListAdapter.SetOnItemClickListener(new SearchDepHospitalListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                    if (model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id())) {
                        for (int j = 0; j < Parser.getDepartmentData().get(i).getDepartment().size(); j++) {
                            if(model.mDepartment_id.equals(Parser.getDepartmentData().get(i).getDepartment().get(j).getDepartment_id())) {
                                // These log the ids as they were before this tap's update.
                                Log.i("mDep",model.mDepartment_id);
                                Log.i("mHospital",model.mHospital_id);
                                // The hospital id and the name passed on below are both taken
                                // from SearchListHospital, the list shown, at the clicked position.
                                model.mHospital_id = SearchListHospital.get(position).getHospital_id();
                                if(model.mIsFrom.equals("PlannerActivity")) {
                                    new PlannerActivity().setHospital(SearchListHospital.get(position).getHospital_name());
                                }else{
                                    // Any caller other than PlannerActivity gets the hospital name
                                    // through a new ExistingUserSearchActivity instance.
                                    new ExistingUserSearchActivity().setHospital(SearchListHospital.get(position).getHospital_name());
                                }
                            }
                        }
                    }
                }
                finish();
            }
        });

    }

    /**
     * Hides the no-match text and makes a tapped department the selection, only for the
     * ExistingUserSearchActivity and PlannerActivity callers.
     */
    private void setDeptList() {
        noData.setVisibility(View.GONE);
        mSearchDepListAdapter.SetOnItemClickListener(new SearchDepListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(model.mIsFrom.equals("ExistingUserSearchActivity") || model.mIsFrom.equals("PlannerActivity")) {
                    if (model.mSearch.equals("Department")) {
                        for (int i = 0; i < Parser.getDepartmentData().size(); i++) {
                            if (model.mLocation_id.equals(Parser.getDepartmentData().get(i).getCity_id())) {
                                // The position is used inside the matching city's own department
                                // list. That equals the row in SearchListDepartment when a single
                                // city matched, since the list was built by joining the
                                // departments city after city.
                                model.mDepartment_id=Parser.getDepartmentData().get(i).getDepartment().get(position).getDepartment_id();
                            }
                            // This logging and the name handoff below sit outside the city check,
                            // so they run once for every city in the data. For example, 4 cities
                            // call setDepartment 4 times with the same name.
                            Log.i("mDep",model.mDepartment_id);
                            if (model.mIsFrom.equals("PlannerActivity")) {
                                new PlannerActivity().setDepartment(SearchListDepartment.get(position).getDepartment_name());
                            }else{
                                new ExistingUserSearchActivity().setDepartment(SearchListDepartment.get(position).getDepartment_name());
                            }

                        }
                    }

                }
                finish();
            }
        });

    }

    /**
     * The parameter shadows the field of the same name and is final so that the anonymous
     * listeners below can use it.
     */
    private void setCityList(final SearchDepCityListAdapter mSearchCityListAdapter) {
        noData.setVisibility(View.GONE);
        mSearchCityListAdapter.SetOnItemClickListener(new SearchDepCityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(model.mIsFrom.equals("ExistingUserSearchActivity") || model.mIsFrom.equals("PlannerActivity")) {
                    if (model.mSearch.equals("Location")) {
                        // The search box may have narrowed the list, so the tapped city's place
                        // in the department data is passed on.
                        position = Parser.getDepartmentData().indexOf(SearchListDepCity.get(position));
                        if (model.mIsFrom.equals("PlannerActivity")) {
                            // The value passed is the city's index in Parser.getDepartmentData(),
                            // not the clicked row.
                            new PlannerActivity().setCity(position);
                        }else{
                            new ExistingUserSearchActivity().setCity(position);
                        }

                    }
                }
                // finish runs on every tap, even for callers whose selection was not handled
                // above.
                finish();
            }
        });

        // Re-filters the city list on each change to the search box.
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    // The message is hidden before filtering and is shown again only if filter
                    // throws, or if afterTextChanged finds the list empty.
                    noData.setVisibility(View.GONE);
                    mSearchCityListAdapter.filter(text);
                }catch (Exception e){
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("No match found!!");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextWatcher calls this after onTextChanged, so an empty SearchListDepCity
                // overrides the hide done there; a non-empty list leaves the message hidden.
                if (SearchListDepCity.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("No match found!!");
                }

            }
        });

    }

}
