/*
 * Shows four social-media icons and opens the link behind each one in whatever app handles it.
 * init binds the views, applies the saved colours and background from AppManager, starts a flip
 * animation on the icons and asks ApiServices for the group's links. The success callback swaps in
 * the shared socialmedia field and hides each icon whose link is null or empty. Click handlers
 * read that field only when tapped, so they see the newest reply. A tap goes through redirect, and
 * any exception there becomes a toast; back always returns to the dashboard and closes this
 * screen.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.Interfaces.Interfaces;
import com.CalroNia.medical.R;
import com.CalroNia.medical.WebService.ApiServices;
import com.CalroNia.medical.model.SocialMedia.Socialmedia;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.bumptech.glide.Glide;

public class SocialActivity extends BaseAppActivity {
    private ImageView Imageback;
    ImageView mBg;
    private ProgressDialog pDialog;
    AppManager mAppManager;
    ConnectionDetector cd;
    private TextView headertext;
    private TypedArray navMenuIcons;
    private String[] navMenuTitles;
    private Toolbar toolbar;
    ImageView mfb, mTwitter, mInsta, mLinkedIn;
    LinearLayout mParent;
    /**
     * Starts as a fresh Socialmedia and is replaced by the object from a successful getLink reply;
     * if the request fails or has not answered yet, taps read from this default object.
     */
    Socialmedia socialmedia = new Socialmedia();
    ImageButton mBack, mNext;


    Model model;
    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);

        init();
    }

    @SuppressLint("Recycle")
    private void init() {
        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        model = new Model();
        window = this.getWindow();
        // Drawing the system bar backgrounds and clearing translucency are both needed for the
        // status bar colour set in setAppTheme to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        if (toolbar != null) {
            int color = Color.parseColor("#ffffff");
            toolbar.setTitleTextColor(color);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("home");
            // The title and back icon are looked up by the framework ids text1 and icon2 in this
            // activity's layout; the icon is hidden and going back is handled by onBackPressed
            // instead.
            headertext = (TextView) findViewById(android.R.id.text1);
            Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Social Media");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imageback.setVisibility(View.INVISIBLE);
        }


        // The drawer titles are handed to the base class's set method.
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        set(navMenuTitles);

        mfb = (ImageView) findViewById(R.id.fb);
        mTwitter = (ImageView) findViewById(R.id.twitter);
        mInsta = (ImageView) findViewById(R.id.lin);
        mLinkedIn = (ImageView) findViewById(R.id.yb);
        mBg = (ImageView) findViewById(R.id.img_bg);

        // Order matters: setAppTheme uses toolbar and window, and animate uses the four icons, so
        // both run after the lookups above. getLink answers later, so all icons first spin while
        // visible and may then be hidden.
        setAppTheme();
        animate();
        getLink();
        mfb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the link cannot be parsed or started, for example when no installed app
                // handles the view intent, the exception is caught and a toast is shown instead of
                // crashing.
                try {
                    redirect(socialmedia.getFbLink());
                } catch (Exception e) {
                    Toast.makeText(SocialActivity.this, "No valid URL right now.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mTwitter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    redirect(socialmedia.getTwitterLink());
                } catch (Exception e) {
                    Toast.makeText(SocialActivity.this, "No valid URL right now.", Toast.LENGTH_SHORT).show();
                }


            }
        });
        mInsta.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    redirect(socialmedia.getInstaLink());
                } catch (Exception e) {
                    Toast.makeText(SocialActivity.this, "No valid URL right now.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mLinkedIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    redirect(socialmedia.getLinkedLink());
                } catch (Exception e) {
                    Toast.makeText(SocialActivity.this, "No valid URL right now.", Toast.LENGTH_SHORT).show();

                }


            }
        });

    }




    /**
     * Requests the links for the group id saved in AppManager. On success each icon is shown only
     * when its link is non-null and not "". For example, a reply with only a Facebook and a
     * Twitter link leaves those two visible and sets the other two to GONE, which also frees their
     * layout space.
     */
    private void getLink() {
        ApiServices.getInstance().getSocialmediaLink(this, mAppManager.getGroupId(), new Interfaces.OnSocialLink() {
            @Override
            public void OnSocialLinkSuccess(Socialmedia socialmedia) {
                Log.i("Social_media", "" + socialmedia.getName());
                SocialActivity.this.socialmedia = socialmedia;
                if (socialmedia.getFbLink() != null && !socialmedia.getFbLink().equals("")) {
                    mfb.setVisibility(View.VISIBLE);
                } else {
                    mfb.setVisibility(View.GONE);
                }
                if (socialmedia.getInstaLink() != null && !socialmedia.getInstaLink().equals("")) {
                    mInsta.setVisibility(View.VISIBLE);
                } else {
                    mInsta.setVisibility(View.GONE);
                }
                if (socialmedia.getTwitterLink() != null && !socialmedia.getTwitterLink().equals("")) {
                    mTwitter.setVisibility(View.VISIBLE);
                } else {
                    mTwitter.setVisibility(View.GONE);
                }
                if (socialmedia.getLinkedLink() != null && !socialmedia.getLinkedLink().equals("")) {
                    mLinkedIn.setVisibility(View.VISIBLE);
                } else {
                    mLinkedIn.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnSocialLinkFailed(String msg) {
                // On failure only the server's message is shown; every icon stays visible and taps
                // use the default socialmedia object.
                Toast.makeText(SocialActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Colours are stored as strings and parsed with Color.parseColor, which throws
     * IllegalArgumentException for text that is not a colour. The status bar colour is set only
     * from Lollipop on, where Window.setStatusBarColor exists.
     */
    private void setAppTheme() {
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }

    /**
     * Builds an ACTION_VIEW intent from the raw link, so the system picks the browser or app that
     * handles that URI; callers catch whatever this throws.
     */
    private void redirect(String s) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(s));
        startActivity(i);
    }

    /**
     * Each icon makes one full turn around its vertical axis over 3600 ms, slow at both ends. The
     * four animators are started one after another without waiting, so they spin together.
     */
    private void animate() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(mfb, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(mTwitter, "rotationY", 0.0f, 360f);
        animation2.setDuration(3600);
        animation2.setInterpolator(new AccelerateDecelerateInterpolator());
        animation2.start();

        ObjectAnimator animation3 = ObjectAnimator.ofFloat(mInsta, "rotationY", 0.0f, 360f);
        animation3.setDuration(3600);
        animation3.setInterpolator(new AccelerateDecelerateInterpolator());
        animation3.start();

        ObjectAnimator animation4 = ObjectAnimator.ofFloat(mLinkedIn, "rotationY", 0.0f, 360f);
        animation4.setDuration(3600);
        animation4.setInterpolator(new AccelerateDecelerateInterpolator());
        animation4.start();

    }

    @Override
    public void onBackPressed() {
        // Back always starts a new DashboardActivity with a fade and finishes this one, rather
        // than returning to whatever screen was below.
        startActivity(new Intent(SocialActivity.this, DashboardActivity.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }


}
