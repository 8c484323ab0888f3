/*
 * Shows a searchable list of the user's patients, limited to the hospital held in
 * Model.mHospital_id. onCreate builds the toolbar and theme. setPatientList then posts group_id
 * and user_id to the existing-user list URL through the Volley queue. The response is parsed into
 * Parser's stored list, and setList copies the matching entries into SearchList and binds them to
 * a PatientSearchAdapter. Typing forwards each change to the adapter's filter, tapping a row hands
 * that patient to FavAppointmentActivity.setOPText and closes the screen, and noData is the one
 * status label every path shows or hides.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.PatientSearchAdapter;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.PatientInfo;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PatientSearchActivity extends AppCompatActivity {

    private EditText mEdtSearch;
    private RecyclerView mRecyclerView;
    private PatientSearchAdapter mSearchListAdapter;
    private TextView mHeader;
    /**
     * Entries of the parsed list whose hospital id matches Model.mHospital_id; adapter positions
     * index into it, and it stays null until a response reaches setList.
     */
    ArrayList<PatientInfo> SearchList;
    TextView noData;
    Model model;
    AppManager mAppManager;
    Toolbar mToolbar;
    Window windows;
    ImageView mBG;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model     = new Model();
        setContentView(R.layout.activity_patientlist);

        mEdtSearch=(EditText)findViewById(R.id.edt_search);
        mRecyclerView=(RecyclerView)findViewById(R.id.recycler_search);

        // setStatusBarColor in setAppTheme only takes effect when the window draws the system bar
        // backgrounds and the status bar is not translucent, so these flags are set first.
        windows = getWindow();
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_book);

        setSupportActionBar(mToolbar);

        TextView mTitle=(TextView) findViewById(R.id.txt_title);
        mTitle.setText("Search");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setTitle("");
        // The toolbar's home button goes to DashboardActivity with a fade and finishes this
        // screen, while the navigation icon below acts as Back.
        ImageButton mHome=(ImageButton)mToolbar.findViewById(android.R.id.button1);

        mHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientSearchActivity.this,DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                finish();
            }
        });

        // Handle back button icon press
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //finishing activity
                onBackPressed();
            }
        });

        noData=(TextView)findViewById(R.id.txt_no_match);
        mAppManager=AppManager.getInstance(this);
        noData.setVisibility(View.GONE);

        mBG=(ImageView)findViewById(R.id.img_bg);

        // setAppTheme reads mAppManager, mBG and mToolbar, so it must run after all three are
        // assigned.
        setAppTheme();

        setPatientList();
    }

    /**
     * Loads the background into mBG and colors the status bar and toolbar from colors AppManager
     * keeps as strings; Color.parseColor throws IllegalArgumentException if a stored value is not
     * a parsable color.
     */
    private void setAppTheme() {
        Glide.with(this)
                .load(mAppManager.getBackground())
                .into(mBG);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }

    private void setPatientList() {

        // Sends the request asynchronously; Volley delivers the response on the main thread later,
        // when the views from onCreate are already set up.
        String get_patient_list_url = configureURL.URLExistingUserList;
        System.out.println("URL======= " + get_patient_list_url);

        StringRequest getList = new StringRequest(Request.Method.POST, get_patient_list_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response== " + response);
                        // Any exception here, including one thrown inside setList, is only
                        // printed, leaving the list empty and noData as it was.
                        try {
                            boolean result = Parser.getPatientList(response);
                            if (result) {
                                // On an empty list nothing is shown, and noData stays hidden.
                                // A false result shows noData.
                                if (Parser.getPatientList().size() != 0) {
                                    setList();
                                }
                            } else {
                                noData.setVisibility(View.VISIBLE);
                                noData.setText("No Data Available");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Error", error.toString());
                // Network or server failures only show a toast; noData is left unchanged.
                Toast.makeText(PatientSearchActivity.this,"Server is not responding",Toast.LENGTH_SHORT).show();
            }
        }) {

            // Volley calls getParams when the request is sent and form-encodes this map as the
            // POST body, so the ids are read at send time.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("group_id", mAppManager.getGroupId());
                MyData.put("user_id", mAppManager.getUserId());
                Log.i("Params", MyData.toString());
                return MyData;
            }
        };

        // The app's one request queue.
        RequestQueue queue = Model.getRequestQueue(this);
        queue.add(getList);
    }

    /**
     * Filters by hospital id; for example, with parsed patients whose hospital ids are 2, 5 and 2
     * and Model.mHospital_id equal to 2, SearchList holds the first and third, so adapter row 1 is
     * the third patient.
     */
    private void setList() {

        SearchList=new ArrayList<>();

        for (PatientInfo values:Parser.getPatientList()) {
            // Only the patients of the chosen hospital.
            if(values.getHospital_id().equals(Model.mHospital_id)){

                SearchList.add(values);
            }
        }

        // Added data to the list array

        if(SearchList.size()!=0) {
            noData.setVisibility(View.GONE);

            // The adapter, layout manager and click listener are only created when at least one
            // patient matches, so mSearchListAdapter stays null otherwise.
            mSearchListAdapter = new PatientSearchAdapter(SearchList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);


            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mSearchListAdapter);

            mSearchListAdapter.SetOnItemClickListener(new PatientSearchAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    FavAppointmentActivity favAppointmentActivity=new FavAppointmentActivity();
                    // The tapped patient is looked up in SearchList by position and handed to
                    // setOPText before the search screen closes.
                    favAppointmentActivity.setOPText(SearchList.get(position));
                    finish();
                }
            });
        }else{
            noData.setVisibility(View.VISIBLE);
            noData.setText("No Data Available");
        }

        // The watcher is registered whenever a response reaches setList, even with no matches, so
        // typing still updates noData.
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try{
                    String text = charSequence.toString();
                    noData.setVisibility(View.GONE);
                    // With no matches mSearchListAdapter is null, so this call throws and the
                    // catch shows "No match found".
                    mSearchListAdapter.filter(text);

                }catch(Exception e){
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("No match found");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String str=editable.toString();
                // Runs after onTextChanged for the same edit, so with an empty SearchList "No
                // patients found" replaces the "No match found" set there; otherwise noData is
                // hidden regardless of how many rows the filter kept.
                if(SearchList.size()==0){
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("No patients found");
                }
                else{
                    noData.setVisibility(View.GONE);
                }
            }
        });
    }
}
