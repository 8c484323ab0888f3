/*
 * Lets the user pick a city and then one of its hospitals from two spinners, and dial that
 * hospital's phone number from the status button. City names come from Parser.getCityData() and
 * are sorted, with a placeholder put at position 0. Choosing a city refills the Hospitals list
 * that backs the hospital spinner; choosing a hospital sets Hospital_id and PhoneNumber.
 * PhoneNumber also serves as a state marker: it holds placeholder text until a real hospital is
 * chosen, and the call button checks those markers before dialling. A data source is opened in
 * init and closed in onDestroy.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.support.v7.widget.CardView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.City;
import com.CalroNia.medical.myapplication.utils.Hospital;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.TokenDetails;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.CalroNia.medical.myapplication.utils.doctors;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("Recycle")
public class BookNowActivity extends BaseAppActivity {

    private Model model;
    private Toolbar toolbar;
    private final static int DATE_PICKER_ID = 1111;
    private final static int DATE_DIALOG_ID = 999;
    private TextView headertext;
    private Spinner mSpinCity, mSpinHospital, mSpinDoctor;
    private LinearLayout mParent;
    private String mHospital_name, mCity_name, mdoctor_name, PhoneNumber, mDate;
    private ConnectionDetector cd;
    private ImageButton mStatus;
    private CommentsDataSource datasource;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private ProgressDialog pDialog;
    private ImageView Imageback;
    private ArrayAdapter<String> adapter2, adapter3;
    /**
     * Static, so every instance of this activity shares it. Both spinner listeners use it as a
     * scratch index: first position minus one, then the index found by name.
     */
    private static int SpinPosition;
    private EditText mEdtTokenNo;
    private String mToken_no;
    private LinearLayout mDatePicker;
    private String City_id, Doc_id, Hospital_id;
    public static ArrayList<TokenDetails> TokenDet = new ArrayList<TokenDetails>();
    private ArrayList<String> CityList, Hospitals, Doctors;
    private ArrayList<City> CityInfo;
    private ArrayList<doctors> DoctorsInfo;
    private ArrayList<Hospital> HospitalInfo;
    private TextView mText;

    private String KEY_USER_ID = "user_id";
    private String KEY_HOSPITAL_ID = "hospital_id";
    private String KEY_DOCTOR_ID = "doctor_id";
    private String KEY_DATE = "date";
    private String KEY_TOKEN = "token";

    Dialog dialog;
    RelativeLayout mLayout;
    Animation slide_down, slide_up;
    int year;
    int month;
    int day;
    private AppManager mAppManager;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_now_activity);

        // Keeps the soft keyboard from opening when the activity starts; hideKeyboard closes it
        // again on later touches of the parent layout.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
    }

    @SuppressLint("SimpleDateFormat")
    private void init() {
        mAppManager=AppManager.getInstance(this);
        cd = new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        model = new Model();
        // The custom header text and icon are only looked up when the layout has a toolbar, and
        // the icon is made invisible.
        if (toolbar != null) {

            int color = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(color);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("home");
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Booking");
            headertext.setTypeface(configureURL
                    .ExternalLight(getApplicationContext()));
            Imageback.setVisibility(View.INVISIBLE);
        }

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);
        CityList = new ArrayList<String>();
        Hospitals = new ArrayList<String>();
        Doctors = new ArrayList<String>();
        CityInfo = new ArrayList<City>();
        DoctorsInfo = new ArrayList<doctors>();
        HospitalInfo = new ArrayList<Hospital>();
        CityInfo = Parser.getCityData();

        if (CityInfo.size() != 0) {
            for (int i = 0; i < CityInfo.size(); i++) {
                        CityList.add(CityInfo.get(i).getCity_name());
            }

        }
        // Sorting runs before the placeholder is inserted, so "SELECT CITY" stays at index 0.
        // Spinner positions therefore run one ahead of the sorted names and do not follow CityInfo
        // order; with no cities the spinner holds only the placeholder.
        Collections.sort(CityList, String.CASE_INSENSITIVE_ORDER);
        CityList.add(0,"SELECT CITY");
        mParent = (LinearLayout) findViewById(R.id.parent);
        mStatus = (ImageButton) findViewById(R.id.btn_status);
        mSpinCity = (Spinner) findViewById(R.id.spn_city);
        mSpinHospital = (Spinner) findViewById(R.id.spn_hospital);
        // Opened here and closed in onDestroy; the shown code makes no other call on it.
        datasource = new CommentsDataSource(this);
        datasource.open();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.book_layout_drop_title, CityList);
        adapter
                .setDropDownViewResource(R.layout.layout_drop_list);
        mSpinCity.setPrompt("SELECT >");

        mSpinCity.setAdapter(adapter);
        // adapter2 wraps the Hospitals list itself. The city listener changes the hospital spinner
        // by editing that list and then notifying or re-attaching the adapter.
        adapter2 = new ArrayAdapter<String>(this,R.layout.book_layout_drop_title, Hospitals);
        adapter2.setDropDownViewResource(R.layout.layout_drop_list);
        mSpinHospital.setPrompt("SELECT >");

        mSpinHospital.setAdapter(adapter2);
        mSpinCity
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long arg3) {
                        // Provisional index for a list without the placeholder; the else branch
                        // replaces it with a lookup by name.
                        SpinPosition = position-1;
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        ((TextView) parent.getChildAt(0)).setSingleLine();

                        mCity_name = parent.getSelectedItem().toString();
                        // Picking the placeholder dims the shown text, resets the hospital list to
                        // its own placeholder, and sets PhoneNumber to the marker that the call
                        // button answers with a "select city and hospital" message.
                        if (mCity_name.equals("SELECT CITY")) {
                            ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));
                            Hospitals.clear();
                            PhoneNumber="SELECT CITY";

                            Hospitals.add("SELECT HOSPITAL");
                            adapter2.notifyDataSetChanged();
                        } else {
                            // the city list is sorted, so look the city up by name
                            for (int i = 0; i < CityInfo.size(); i++) {
                                if (CityInfo.get(i).getCity_name()
                                        .equals(mCity_name)) {
                                    SpinPosition = i;
                                }
                            }
                            // For example, with cities stored as Beta, Alpha, the spinner shows
                            // SELECT CITY, Alpha, Beta. Picking Alpha gives position 1, so
                            // position - 1 is 0 (Beta), but the lookup sets SpinPosition to 1.
                            // With duplicate names the last match wins, because the loop does not
                            // stop early.
                            City_id = CityInfo.get(SpinPosition).getCity_id();

                            // A city with no hospitals gets a single NO HOSPITALS entry and no
                            // placeholder. This branch leaves PhoneNumber as it was, so the call
                            // button tests the selected hospital name for this case.
                            if (CityInfo.get(SpinPosition).getHospital().size() != 0) {

                                HospitalInfo = new ArrayList<Hospital>();
                                HospitalInfo = CityInfo.get(SpinPosition)
                                        .getHospital();

                                Hospitals.clear();
                                for (int i = 0; i < HospitalInfo.size(); i++) {
                                    Hospitals.add(HospitalInfo.get(i)
                                            .getHospital_name());
                                }
                                // Same sort-then-insert order as the city list, which keeps the
                                // hospital placeholder at index 0.
                                Collections.sort(Hospitals, String.CASE_INSENSITIVE_ORDER);
                                Hospitals.add(0,"SELECT HOSPITAL");
                                mSpinHospital.setPrompt("SELECT >");
                                // Re-attaching the adapter makes the spinner redraw from the
                                // refilled list.
                                mSpinHospital
                                        .setAdapter(adapter2);
                            }
                            else {
                                Hospitals.clear();
                                Hospitals.add("NO HOSPITALS");
                                mSpinHospital
                                        .setAdapter(adapter2);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        mSpinHospital
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long arg3) {

                        // Any exception in this handler is caught and dropped, so a failed lookup
                        // leaves the earlier Hospital_id and PhoneNumber unchanged.
                        try {
                            SpinPosition = position-1;
                            ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                            ((TextView) parent.getChildAt(0)).setSingleLine();

                            mHospital_name = parent.getSelectedItem().toString();

                            if (mHospital_name.equals("SELECT HOSPITAL")) {
                                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#C4C2C3"));
                                // Marker text that the call button turns into a prompt to choose a
                                // city and hospital.
                                PhoneNumber="SELECT HOSPITAL";

                            } else {
                                // the hospital list is sorted, so look the hospital up by name
                                for (int i = 0; i < HospitalInfo.size(); i++) {
                                    if (HospitalInfo.get(i).getHospital_name().equals(mHospital_name)) {
                                        SpinPosition = i;
                                    }
                                }
                                // HospitalInfo is the list the city listener last took from the
                                // chosen city, so the index found above points into that city's
                                // hospitals.
                                Hospital_id = HospitalInfo.get(SpinPosition)
                                        .getHospital_id();
                                PhoneNumber = HospitalInfo.get(SpinPosition)
                                        .getHospitalNumber();
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        mParent.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the parent layout closes the keyboard.
                hideKeyboard(v);

                // Returning false leaves the touch unconsumed, so normal touch handling still runs
                // after the keyboard is hidden.
                return false;
            }
        });

        mStatus.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            public void onClick(View v) {

                // The checks run in this order, and each shows a dialog explaining why no number
                // can be used. A real number opens the phone's dialler on it.
                if(PhoneNumber.equals("")) {
                    DialogMessage("Sorry !!", "Phone number not available");
                } else if(PhoneNumber.equals("SELECT CITY")) {
                    DialogMessage("Sorry !!", "Please select city and hospital");
                } else if(mHospital_name.equals("NO HOSPITALS")) {
                    DialogMessage("Sorry !!", "Hospital's phone number not available");
                } else if(PhoneNumber.equals("SELECT HOSPITAL")) {
                    DialogMessage("Sorry !!", "Please select city and hospital");
                } else {
                    // ACTION_DIAL only opens the dialler with the number filled in, and the user
                    // places the call there.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneNumber)));
                }
            }
        });
    }

    /**
     * Shows a centred one-button message dialog built from the single_dialoge layout. Each call
     * builds a new dialog and stores it in the dialog field, and OK dismisses whatever that field
     * holds. Back presses and outside taps are turned off, so OK is the only way to close it.
     */
    private void DialogMessage(String title, String msg) {
        TextView txtTitle, txtMsg;
        dialog = new Dialog(BookNowActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // A transparent window background means only the layout's own views are drawn, not the
        // theme's dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        mLayout = (RelativeLayout) dialog
                .findViewById(R.id.relativeone11);
        txtTitle = (TextView) dialog
                .findViewById(R.id.txt_title);
        txtMsg = (TextView) dialog.findViewById(R.id.txt_messgae);
        CardView dialogueOk = (CardView) dialog
                .findViewById(R.id.btn_ok);

        txtTitle.setText(title);
        txtMsg.setText(msg);

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        dialogueOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    protected void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(BookNowActivity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Opens the dashboard and finishes this activity, so this screen is not kept behind it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BookNowActivity.this,
                DashboardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the data source opened in init before the activity is torn down.
        datasource.close();
        super.onDestroy();
    }
}
