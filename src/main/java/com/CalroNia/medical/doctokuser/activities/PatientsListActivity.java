/*
 * Lists the user's patients and opens a patient's record when a row is tapped. onCreate sets up
 * the toolbar, theme and RecyclerView, then setPatientList posts group_id and user_id to the
 * existing-user list URL through the Volley queue. A successful, non-empty parse into Parser's
 * stored list leads to setList, which attaches a PatientInfoAdapter; otherwise noData is shown. A
 * row tap copies that patient's hospital id, OP number and IP address into static Model fields
 * shared with other screens, and the search screen filters on Model.mHospital_id.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.PatientInfoAdapter;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class PatientsListActivity extends AppCompatActivity {

    Toolbar mToolbar;
    Window windows;
    Model model;
    TextView noData;
    AppManager mAppManager;
    ImageView mBg;
    PatientInfoAdapter adapter;
    RecyclerView mPatientInfoList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patients_list);

        // These flags let setStatusBarColor in setAppTheme take effect, since it needs system bar
        // backgrounds drawn and no translucent status bar.
        windows = getWindow();
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_book);

        setSupportActionBar(mToolbar);

        TextView mTitle = (TextView) findViewById(R.id.txt_title);
        mTitle.setText("Patients List");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setTitle("");
        // The toolbar's home button returns to DashboardActivity with a fade and finishes this
        // screen; the navigation icon only acts as Back.
        ImageButton mHome = (ImageButton) mToolbar.findViewById(android.R.id.button1);

        mHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientsListActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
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

        noData = (TextView) findViewById(R.id.txt_no_match);
        mAppManager = AppManager.getInstance(this);
        noData.setVisibility(View.GONE);

        mBg = (ImageView) findViewById(R.id.img_bg);

        // setAppTheme needs mAppManager, mBg and mToolbar assigned above, and parses stored color
        // strings with Color.parseColor, which throws on an invalid value.
        setAppTheme();

        // The layout manager is attached before any data arrives, so setList only has to set the
        // adapter.
        mPatientInfoList = (RecyclerView) findViewById(R.id.recycler_patient_info);
        mPatientInfoList.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mPatientInfoList.setLayoutManager(linearLayoutManager);
        setPatientList();
    }

    private void setAppTheme() {

        Glide.with(this)
                .load(mAppManager.getBackground())
                .into(mBg);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }

    private void setPatientList() {

        String get_patient_list_url = configureURL.URLExistingUserList;
        System.out.println("URL======= " + get_patient_list_url);

        StringRequest getList = new StringRequest(Request.Method.POST, get_patient_list_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response== " + response);
                        // noData is shown, with whatever text the layout gives it, both when
                        // parsing reports failure and when it succeeds with no patients;
                        // exceptions are only printed.
                        try {
                            boolean result = Parser.getPatientList(response);
                            if (result) {
                                if (Parser.getPatientList().size() != 0) {
                                    setList();
                                }else{
                                    noData.setVisibility(View.VISIBLE);
                                }
                            }else{
                                noData.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the list stays empty and noData stays hidden.
                Log.i("Error", error.toString());

            }
        }) {

            // Volley form-encodes this map as the POST body when the request is sent.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("group_id", mAppManager.getGroupId());
                MyData.put("user_id", mAppManager.getUserId());
                Log.i("Params", MyData.toString());
                return MyData;
            }
        };

        RequestQueue queue = Model.getRequestQueue(this);
        queue.add(getList);
    }
    private void setList() {
        // The adapter is created with only the context, and the click handler below treats
        // position as an index into Parser.getPatientList().
        adapter = new PatientInfoAdapter(this);
        mPatientInfoList.setAdapter(adapter);
        adapter.setOnItemClickListener(new PatientInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // These static fields must be set before PatientRecordActivity starts, because it
                // is launched with an intent that carries no extras; this screen is not finished,
                // so Back returns here.
                Model.mHospital_id=Parser.getPatientList().get(position).getHospital_id();
                Model.mOPNumber=Parser.getPatientList().get(position).getOp_number();
                Model.mHospitalIp=Parser.getPatientList().get(position).getIp_address();
                Intent intent=new Intent(PatientsListActivity.this,PatientRecordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
    }
}
