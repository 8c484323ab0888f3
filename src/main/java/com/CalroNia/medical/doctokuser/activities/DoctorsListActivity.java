/*
 * Lists the hospitals in the user's group and, once one is chosen, that hospital's doctors, then
 * fetches the chosen doctor's current status and opens the token details screen. onCreate sets up
 * the toolbar and both lists and, when online, requests the doctors list; the success callback
 * flattens all cities into one hospital_list. With exactly one hospital its doctors are shown at
 * once; otherwise a hospital picker fills the first list and a pick switches to the doctor list.
 * Picking a doctor sends a one-element JSON request, and on success the first result is copied
 * into shared model state before navigating. The back key walks the same two levels in reverse.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.Interfaces.Interfaces;
import com.CalroNia.medical.R;
import com.CalroNia.medical.WebService.ApiServices;
import com.CalroNia.medical.model.DoctorStatus.DoctorStatusResponse;
import com.CalroNia.medical.model.DoctorStatus.PreviousToken;
import com.CalroNia.medical.model.DoctorStatus.Result;
import com.CalroNia.medical.model.Doctoslist.AllHospitallist;
import com.CalroNia.medical.model.Doctoslist.City;
import com.CalroNia.medical.model.Doctoslist.DoctorslistResponse;
import com.CalroNia.medical.model.Doctoslist.Hospital;
import com.CalroNia.medical.myapplication.adapter.Doctorslist_Adapter;
import com.CalroNia.medical.myapplication.adapter.Hospitallist_adapter;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.TokenDetails;
import com.CalroNia.medical.myapplication.utils.configureURL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorsListActivity extends BaseAppActivity {
    private  ImageView       Imageback;
    Dialog dialog;
    ConnectionDetector cd;
    Model model;
    RecyclerView hospitallist_rv, doctorlist_rv;
    /**
     * Every hospital of every city in the response, in response order; a position in this list
     * picks the doctors to show, and its size decides both the one-hospital shortcut and back-key
     * behaviour.
     */
    List<AllHospitallist> hospital_list=new ArrayList<>();
    Hospitallist_adapter hospitalListAdapter;
    ImageButton mBack,mNext;
    AppManager mAppManager;
    RelativeLayout mLayout;
    LinearLayout mParent;
    Animation slide_down, slide_up;
    CardView dialogueOk;
    Context context;
    private ProgressDialog pDialog;
    Window window;
    private Toolbar toolbar;

    private TextView headertext;

    private String[] navMenuTitles;
    /**
     * Rebuilt on each doctor tap and sent as a string, so it only ever holds the latest request.
     */
    private JSONArray jsonArr;
    /**
     * Hospital id sent with each doctor status request; set either from the only hospital or from
     * the picker's callback, and stays 0 until one of those runs.
     */
    int selected_hospitalId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalslist);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        window = this.getWindow();
        // Drawing the system bar background and dropping the translucent status flag lets the
        // window colour its own status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            int actionBarTitleColor = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(actionBarTitleColor);
            setSupportActionBar(toolbar);
            // The toolbar title is replaced in practice by the custom header text set just below.
            getSupportActionBar().setTitle("home");
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Doctor's Status");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            // The back icon is hidden; back navigation goes through onBackPressed instead.
            Imageback.setVisibility(View.INVISIBLE);
        }
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);
        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(this);

        // Runs after the null check above, so it assumes the layout always contains the toolbar.
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        hospitallist_rv = (RecyclerView)findViewById(R.id.hospital_list);
        hospitallist_rv.setLayoutManager(new LinearLayoutManager(this));
        doctorlist_rv = (RecyclerView)findViewById(R.id.doctor_list);
        doctorlist_rv.setLayoutManager(new LinearLayoutManager(this));
        context = this;

        // The list request is made only once, here; without a connection the screen stays empty
        // apart from the dialog and does not retry.
        if (cd.isConnectingToInternet()) {
            HospitalsInfo();
        }else{
            DialogMessage("No internet connection","Make sure you have a data connection");
        }

    }

    /**
     * Builds a modal, untitled, centred dialog with a transparent background so only the custom
     * layout shows; the OK card uses the app's accent colour.
     */
    private void DialogMessage(String Title, String Message) {
        dialog = new Dialog(this,R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog.findViewById(R.id.relativeone11);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_messgae = (TextView) dialog.findViewById(R.id.txt_messgae);
        dialogueOk = (CardView) dialog.findViewById(R.id.btn_ok);
        TextView txt_ok = (TextView) dialog.findViewById(R.id.txt_ok);
        txt_title.setText(Title);
        txt_messgae.setText(Message);
        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

        // Darken the OK button while pressed, restore it on release or cancel
        dialogueOk.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dialogueOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;
                    case MotionEvent.ACTION_UP:
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    case MotionEvent.ACTION_CANCEL: {
                        dialogueOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // receives the tap after the colour change.
                return false;
            }
        });
        dialogueOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        // Neither the back key nor a touch outside closes the dialog; only the OK card does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks the web service for the group's doctors list, keyed by the stored user id, user code
     * and group id; results arrive through the listener below.
     */
    private void HospitalsInfo(){
        ApiServices.getInstance().getDoctorslist(this, mAppManager.getUserId(), mAppManager.getUserCode(),mAppManager.getGroupId(), new Interfaces.OnDoctorsListListener() {
            @Override
            public void OnDoctorslistsuccess(DoctorslistResponse mDoctorslistResponse) {
                // Flattens cities into hospitals: for example, two cities with one and two
                // hospitals give three entries. Cities whose hospital list is null or empty add
                // nothing, and a null or empty city list leaves the screen unchanged.
                if(mDoctorslistResponse.getCity()!=null && mDoctorslistResponse.getCity().size()!=0){
                    for(int i=0;i<mDoctorslistResponse.getCity().size();i++){
                        if(mDoctorslistResponse.getCity().get(i).getHospitals()!=null && mDoctorslistResponse.getCity().get(i).getHospitals().size()!=0){
                            for(int j=0;j<mDoctorslistResponse.getCity().get(i).getHospitals().size();j++){
                                AllHospitallist allHospitallist=new AllHospitallist();
                                allHospitallist.setmHospitalId(mDoctorslistResponse.getCity().get(i).getHospitals().get(j).getHospitalId());
                                allHospitallist.setmHospitalname(mDoctorslistResponse.getCity().get(i).getHospitals().get(j).getHospitalName());
                                allHospitallist.setDoctors(mDoctorslistResponse.getCity().get(i).getHospitals().get(j).getDoctors());
                                hospital_list.add(allHospitallist);
                            }
                        }
                      }
                    // With a single hospital the picker is skipped and its doctors are shown
                    // directly; zero or several hospitals go to the picker, which is empty when
                    // there are none.
                    if(hospital_list.size()==1){
                        selected_hospitalId=hospital_list.get(0).getmHospitalId();
                        setDoctorsList(0);
                    }else {
                        hospitalListAdapter = new Hospitallist_adapter(context, hospital_list);
                        hospitallist_rv.setAdapter(hospitalListAdapter);
                        hospitalListAdapter.SetOnEditClickListener(new Hospitallist_adapter.OnHospitalselectListener() {
                            @Override
                            public void OnselectionClick(View view, int hospital_id) {
                                // The adapter reports an id rather than a position, so the loop
                                // maps it back to an index; if ids repeat the last match wins, and
                                // with no match the index stays 0.
                                selected_hospitalId=hospital_id;
                                int mPosition = 0;
                                for(int j=0;j<hospital_list.size();j++){
                                    if(hospital_list.get(j).getmHospitalId() == hospital_id){
                                        mPosition=hospital_list.indexOf(hospital_list.get(j));
                                    }
                                }
                                setDoctorsList(mPosition);
                            }
                        });
                    }
                }
            }

            @Override
            public void OnDoctorslistfailed(String mErrorMessage) {
                Toast.makeText(DoctorsListActivity.this,mErrorMessage,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Swaps the hospital list for the doctor list and binds the doctors of the hospital at the
     * given position; the position must be valid in hospital_list.
     */
    private void setDoctorsList(int mHospitalPosition){
        hospitallist_rv.setVisibility(View.GONE);
        doctorlist_rv.setVisibility(View.VISIBLE);
        Doctorslist_Adapter doctorslistAdapter= new Doctorslist_Adapter(context,hospital_list.get(mHospitalPosition).getDoctors());
        doctorlist_rv.setAdapter(doctorslistAdapter);
        doctorslistAdapter.setOnItemclicklistener(new Doctorslist_Adapter.OnDoctorselectListener() {
            @Override
            public void Onselectionlistener(View view, int doctor_id) {
                Date mCurrentdate=Calendar.getInstance().getTime();
                // Today's date as two-digit day, abbreviated month name and four-digit year, with
                // the month text following the device's default locale.
                String DateToStr = (new SimpleDateFormat("dd/MMM/yyyy")).format(mCurrentdate);
                jsonArr = new JSONArray();
                // Builds one object with doctor id, date and the selected hospital id; if a put
                // throws, the stack trace is printed and the request still goes out with whatever
                // array was built.
                try {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("doctor_id",doctor_id);
                        obj.put("date",DateToStr);
                        obj.put("hospital_id",selected_hospitalId);
                        jsonArr.put(obj);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                catch (Exception e1){
                    e1.printStackTrace();
                }
                // The status request carries the JSON array as text together with the user id and
                // group id.
                ApiServices.getInstance().getDoctorStatus(DoctorsListActivity.this, mAppManager.getUserId(),
                        jsonArr.toString(), mAppManager.getGroupId(), new Interfaces.OnDoctorsStatusListener() {
                    @Override
                    public void OnDoctorsStatussuccess(DoctorStatusResponse mDoctorStatusResponse) {
                        // Clearing before adding keeps exactly one token entry in the shared
                        // model, the doctor just fetched.
                        model.TokenDet.clear();
                        // Records this screen as the origin and sets the model flags before the
                        // details screen starts, so they are in place when it reads them.
                        mAppManager.saveFrom("DoctorsList");
                        model.mNotFromFav=true;
                        model.mIsValidPlanner=true;
                        TokenDetails details = new TokenDetails();
                        // Only the first result is used; it must exist, because each field below
                        // reads index 0 without a check.
                        details.setHospital_id(mDoctorStatusResponse.getResult().get(0).getHospitalId());
                        details.setHospital_name(mDoctorStatusResponse.getResult().get(0).getHospitalName());
                        details.setDoctor_id(String.valueOf(mDoctorStatusResponse.getResult().get(0).getDoctorId()));
                        details.setDoctor_name(mDoctorStatusResponse.getResult().get(0).getDoctorName());
                        details.setDesignation(mDoctorStatusResponse.getResult().get(0).getDesignation());
                        details.setDoctor_department_id(mDoctorStatusResponse.getResult().get(0).getDoctorDepartmentId());
                        details.setDoctor_department(mDoctorStatusResponse.getResult().get(0).getDoctorDepartment());
                        details.setLocation(mDoctorStatusResponse.getResult().get(0).getLocation());
                        details.setCurrent_token(mDoctorStatusResponse.getResult().get(0).getCurrentToken());
                        List<String> previous_tokens=new ArrayList<>();
                        // Keeps only the token value of each previous-token entry, in response
                        // order.
                        for(int i=0;i<mDoctorStatusResponse.getResult().get(0).getPreviousTokens().size();i++){
                            previous_tokens.add(mDoctorStatusResponse.getResult().get(0).getPreviousTokens().get(i).getPrevToken());
                        }
                        details.setPrevTokenDet(previous_tokens);
                        details.setPlanned_date(mDoctorStatusResponse.getResult().get(0).getPlannedDate());
                        model.TokenDet.add(details);
                        // The hospital address from the result is stored alongside the token
                        // details for later screens.
                        model.mHospitalIp=mDoctorStatusResponse.getResult().get(0).getHospitalIpAddress();
                        final Intent intent = new Intent(DoctorsListActivity.this,TokDetailsActivity.class);
                        startActivity(intent);
                        // Uses the same fade in and fade out animation as every other navigation
                        // on this screen.
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }

                    @Override
                    public void OnDoctorsStatusfailed(String mpmError) {
                        Toast.makeText(DoctorsListActivity.this,mpmError,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From the hospital list, back returns to the dashboard and closes this screen.
        if(hospitallist_rv.isShown()){

            startActivity(new Intent(this, DashboardActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();

        }else{
            // From the doctor list, back returns to the hospital picker when there is one; with a
            // single hospital there is no picker, so it goes to the dashboard.
            if(hospital_list.size()!=1){
                hospitallist_rv.setVisibility(View.VISIBLE);
                doctorlist_rv.setVisibility(View.GONE);
            }else{
                startActivity(new Intent(this, DashboardActivity.class));
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }

        }

    }
}
