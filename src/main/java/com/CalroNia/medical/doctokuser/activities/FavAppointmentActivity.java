/*
 * This screen books an appointment for a hospital, department and doctor that it reads from static
 * Model fields. onCreate sets up the window and toolbar, then init finds the views, applies
 * colours from AppManager, shows the Model names and calls click to wire the listeners. Next
 * checks the OP number and date texts, copies them into Model and opens SelectAppointmentActivity.
 * Tapping the OP number opens PatientSearchActivity, and setOPText fills it in. The date row opens
 * DatePickerFragment, which writes into the static mDate; a popup picker path (showDate and
 * onDateSelected) formats dates the same way.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.PatientInfo;
import com.bumptech.glide.Glide;

import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FavAppointmentActivity extends AppCompatActivity {


    private TextView mHospitalName, mDepartmentName, mDoctor;
    /**
     * Static so the static DatePickerFragment can write the chosen date here without a reference to
     * this activity. Its text is the Next button's date check.
     */
    private static TextView mDate;
    ImageView mBg;

    Toolbar mToolbar;
    Window windows;

    AppManager mAppManager;
    /**
     * Captured once when the activity is built, so showDate and onDateSelected compare against
     * that moment, not a refreshed "now".
     */
    Calendar c = Calendar.getInstance();
    // date format
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private LinearLayout mHospitalSelection, mAppointmentDate;

    /**
     * Static like mDate, so it holds the view of whichever instance ran init last.
     */
    private static TextView OPNumber;

    private CardView mNext;
    private static final String DEFAULT_TEMPLATE = "dd/MM/yyyy";
    /**
     * Static so the static DatePickerFragment can format too; day and month are zero-padded, so
     * month index 2 appears as "03" in the middle field.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_TEMPLATE, Locale.getDefault());

    private PatientInfo patientInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_appointment);
        windows = getWindow();
        // Drawing system bar backgrounds with translucency off is required for the
        // setStatusBarColor call in setAppTheme to show.
        windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mToolbar = findViewById(R.id.toolbar_book);

        setSupportActionBar(mToolbar);

        TextView textView = findViewById(R.id.txt_title);
        textView.setText("Appointment");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Cleared so only the custom txt_title text appears in the bar.
        mToolbar.setTitle("");

        // This toolbar button jumps to the dashboard, and finish removes this screen from the back
        // stack.
        ImageButton imageButton = (ImageButton) mToolbar.findViewById(android.R.id.button1);
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FavAppointmentActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();

            }

        });


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        // Runs last because setAppTheme inside init uses windows and mToolbar set above.
        init();

    }

    private void init() {

        // Must be set before setAppTheme, which reads every colour and the background from it.
        mAppManager = AppManager.getInstance(FavAppointmentActivity.this);

        OPNumber = findViewById(R.id.txt_opnumber);

        mNext = findViewById(R.id.bt_next);

        mHospitalSelection = findViewById(R.id.lin_location_click);
        mHospitalName = findViewById(R.id.txt_hospital_name);
        mDepartmentName = findViewById(R.id.txt_department_name);
        mDoctor = findViewById(R.id.txt_Doctor);
        mAppointmentDate = findViewById(R.id.lin_date);
        mDate = findViewById(R.id.txt_date);
        mBg = findViewById(R.id.img_bg);

        // All views it colours (mBg, mToolbar, mNext) are found above, so this call cannot move
        // earlier.
        setAppTheme();


        mHospitalName.setText(Model.mHospital_name);
        mDepartmentName.setText(Model.mDepartment_name);
        mDoctor.setText(Model.mDoctor_name);

        click();

    }

    private void setAppTheme() {

        Glide.with(FavAppointmentActivity.this).load(mAppManager.getBackground()).into(mBg);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //only for lollipop

            windows.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // colour.
        mToolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));


    }

    /**
     * click function, we are going to initialize button click action here
     */
    private void click() {

        // Every branch returns false so the touch is not consumed and the click listener below
        // still fires; this only recolours the card while pressed.
        mNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // PRESSED
                        mNext.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        return false;
                    case MotionEvent.ACTION_UP:
                        // RELEASED
                        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

                        return false;
                    // Without this the card would stay dark when a press slides off and is
                    // cancelled.
                    case MotionEvent.ACTION_CANCEL:
                        // RELEASED
                        mNext.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));

                        return false;
                }
                return false;
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The combined case is tested first so one toast names both; only an exactly empty
                // string fails, so whitespace passes.
                if (OPNumber.getText().toString().equals("") && mDate.getText().toString().equals("")) {

                    Toast.makeText(FavAppointmentActivity.this, "Please Enter OP Number and Date", Toast.LENGTH_SHORT).show();

                } else if (OPNumber.getText().toString().equals("")) {

                    Toast.makeText(FavAppointmentActivity.this, "Please select OP Number", Toast.LENGTH_SHORT).show();

                } else if (mDate.getText().toString().equals("")) {

                    Toast.makeText(FavAppointmentActivity.this, "Please select Date", Toast.LENGTH_SHORT).show();
                } else {


                    // Stored in Model on success; setOPText also writes mOPNumber earlier.
                    Model.mAppointmentDate = mDate.getText().toString();
                    Model.mOPNumber = OPNumber.getText().toString();

                    Intent intent = new Intent(FavAppointmentActivity.this, SelectAppointmentActivity.class);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    startActivity(intent);

                }

            }
        });

        // The OP number text itself is the tap target for choosing a patient.
        OPNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FavAppointmentActivity.this, PatientSearchActivity.class);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                startActivity(intent);
            }
        });

        mAppointmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");

            }
        });

    }


    /**
     * a popup window for showing date picker
     * like android calender, this is custom date picker
     */
    private void showDate() {

        // The popup starts on the date held in c.
        String selectedDate = sdf.format(c.getTime());

        // Years before the current one are not offered; the upper bound is fixed.
        int minYear = c.get(Calendar.YEAR);

        DatePickerPopUpWindow datePickerPopUpWindow = new DatePickerPopUpWindow.Builder(getApplicationContext())
                .setMinYear(minYear)
                .setMaxYear(2550)
                .setSelectedDate(selectedDate)
                .setLocale(Locale.getDefault())
                .setOnDateSelectedListener((year, monthOfYear, dayOfMonth) -> onDateSelected(year, monthOfYear, dayOfMonth))
                .setConfirmButtonText("CONFIRM")
                .setCancelButtonText("CANCEL")
                .setConfirmButtonTextColor(Color.parseColor("#999999"))
                .setCancelButtonTextColor(Color.parseColor("#009900"))
                .setButtonTextSize(16)
                .setViewTextSize(30)
                .setShowShortMonths(true)
                .setShowDayMonthYear(true)
                .build();


        datePickerPopUpWindow.show(FavAppointmentActivity.this);
    }

    /**
     * Rejects any date before c in three steps: an earlier year, an earlier month in the same
     * year, or an earlier day in the same month. For example, with c on month 5 day 10, choosing
     * month 5 day 9 of the same year reopens the popup and toasts; day 10 or any later year is
     * accepted.
     */
    private void onDateSelected(int year, int monthOfYear, int dayOfMonth) {

        if (year < c.get(Calendar.YEAR)) {
            showDate();
            Toast.makeText(this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else if (monthOfYear < c.get(Calendar.MONTH) && year == c.get(Calendar.YEAR)) {
            showDate();
            Toast.makeText(this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else if (year == c.get(Calendar.YEAR) && monthOfYear == c.get(Calendar.MONTH) && dayOfMonth < c.get(Calendar.DAY_OF_MONTH)) {
            showDate();
            Toast.makeText(this, "Invalid date message", Toast.LENGTH_SHORT).show();
        } else {

            // Create a new calendar and set the date to the selected date

            Calendar calendar = Calendar.getInstance(Locale.getDefault());

            // Calendar resolves set fields only at getTime, so setting day before month and year
            // still gives the chosen date; the time of day is ignored by the format.
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.YEAR, year);

            mDate.setText(formatter.format(calendar.getTime()));

        }

    }


    /**
     * Public entry for filling in the chosen patient; it updates both Model fields and the view,
     * turns the text white and clears any error mark. A null argument throws at getOp_number.
     */
    public void setOPText(PatientInfo mPatientInfo) {

        Model.mPatientInfo = mPatientInfo;
        OPNumber.setText(mPatientInfo.getOp_number());
        OPNumber.setTextColor(Color.parseColor("#ffffff"));
        OPNumber.setError(null);
        Model.mOPNumber = mPatientInfo.getOp_number();

    }


    /**
     * Static nested so the fragment manager can recreate it; it reaches the screen only through
     * the static mDate and formatter.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The dialog opens on today's date.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerTheme, this, year, month, day);
            // One second before now keeps today selectable while blocking earlier days.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            return datePickerDialog;
        }

        /**
         * DatePicker months are zero-based like Calendar.MONTH, so they are set without
         * adjustment; the result replaces mDate in dd/MM/yyyy form.
         */
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            // Create a new calendar and set the date to the selected date

            Calendar calendar = Calendar.getInstance(Locale.getDefault());

            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);

            mDate.setText(formatter.format(calendar.getTime()));

        }
    }

}
