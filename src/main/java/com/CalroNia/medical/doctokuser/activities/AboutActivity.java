/*
 * Shows the About screen with a toolbar whose title area is restyled, and loads the navigation
 * drawer titles for the inherited set method. Back returns to DashboardActivity instead of the
 * previous screen.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;

public class AboutActivity extends BaseAppActivity {

    LinearLayout mParent;
    ImageButton mBack, mNext;
    ConnectionDetector cd;
    AppManager mAppManager;
    private Toolbar toolbar;
    Model model;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;

    // Progress dialog
    private ProgressDialog pDialog;


    private TextView headertext;
    private ImageView Imageback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);


        init();
    }

    /**
     * Builds helpers (AppManager, ConnectionDetector, Model) before touching the toolbar; the
     * header view lookups run only when the toolbar exists in the layout.
     */
    private void init(){
        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        model = new Model();

        if (toolbar != null) {
            int color = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(color);
            setSupportActionBar(toolbar);
            // The action bar title is set first, then the text1 view below gets "About" with the
            // light typeface from configureURL.
            getSupportActionBar().setTitle("home");

            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);

            headertext.setText("About");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            Imageback.setVisibility(View.INVISIBLE);
        }

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

        set(navMenuTitles);
    }

    @Override
    public void onBackPressed() {
        // Starts the dashboard with a fade and finishes this activity so it is dropped from the
        // back stack.
        startActivity(new Intent(AboutActivity.this,DashboardActivity.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }
}
