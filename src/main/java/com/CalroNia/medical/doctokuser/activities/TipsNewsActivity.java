/*
 * Lists health tips and news for the user and group ids that AppManager holds, and opens a detail
 * screen for a tapped row. onCreate styles the window and toolbar from AppManager's theme values
 * and fills the drawer. Then, only if a network is connected, it posts both ids to
 * configureURL.URLTips through Volley. On success Parser.HealthTip parses the reply into Parser's
 * shared tip list, which becomes the adapter's data. An unparsed or empty reply, like having no
 * connection, shows a one-button modal dialog. A row tap and the back key each start another
 * activity and finish this one.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.adapter.TipsNews_adapter;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.BaseAppActivity;
import com.CalroNia.medical.myapplication.utils.configureURL;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.CalroNia.medical.myapplication.utils.Model;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/** Drawer screen listing the group's health tips and news; a row opens TipNewsDetActivity. */
public class TipsNewsActivity extends BaseAppActivity {
    private ListView mTipsList;
    private Toolbar toolbar;
    private AppManager mAppManager;
    private ConnectionDetector cd;
    /**
     * Created anew on each HealthTips call and dismissed in both Volley callbacks.
     */
    private ProgressDialog pDialog;
    /**
     * Kept so setAppTheme can color the status bar after onCreate has set the window flags.
     */
    Window window;
    ImageView mBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_news_activity);
        window = this.getWindow();
        // Drawing system bar backgrounds, with translucent status cleared, is what lets
        // setStatusBarColor in setAppTheme take effect on Lollipop and later.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Singleton source of the theme colors, the background image and the user and group ids
        // sent with the request.
        mAppManager = AppManager.getInstance(this);
        cd = new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Docktok");
            // The header text and back icon are looked up by framework ids inside the toolbar
            // layout; the icon is hidden here, and back goes through onBackPressed.
            TextView headertext = (TextView) findViewById(android.R.id.text1);
            ImageView Imageback = (ImageView) findViewById(android.R.id.icon2);
            headertext.setText("Tips and News");
            headertext.setTypeface(configureURL.ExternalLight(getApplicationContext()));
            Imageback.setVisibility(View.INVISIBLE);
        }
        set(getResources().getStringArray(R.array.nav_drawer_items));
        mTipsList = (ListView) findViewById(R.id.tips_list);
        mBg = (ImageView) findViewById(R.id.img_bg);
        // Must follow the lookups of mBg and toolbar, since setAppTheme writes to both.
        setAppTheme();
        mTipsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // TipNewsDetActivity indexes Parser.getTipList(), the list this adapter shows.
                Intent i = new Intent(TipsNewsActivity.this, TipNewsDetActivity.class);
                // Sent as a String, so the detail screen has to read it with getStringExtra and
                // parse it; getIntExtra would return its default value.
                i.putExtra("position", String.valueOf(position));
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                // Finishing here means this list is not kept under the detail screen in the back
                // stack.
                finish();
            }
        });
        // Offline, no request is sent and the list stays empty behind the dialog.
        if (cd.isConnectingToInternet()) {
            HealthTips();
        } else {
            DialogMessage("No internet connection", "Make sure you have a data connection");
        }
    }

    /**
     * Glide loads AppManager's background into mBg, the status bar gets the dark primary color
     * only on API 21 and up where setStatusBarColor exists, and the toolbar gets the primary
     * color. Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
     * "ffffff" without its leading #.
     */
    private void setAppTheme() {
        Glide.with(this).load(mAppManager.getBackground()).into(mBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
        toolbar.setBackgroundColor(Color.parseColor(mAppManager.getColorPrimary()));
    }

    private void HealthTips() {
        // Not cancelable, so the spinner blocks the screen until one of the two callbacks
        // dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, configureURL.URLTips, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first in each callback so the spinner closes whichever way the request
                // ends.
                pDialog.dismiss();
                // HealthTip must run before getTipList is read, and the && skips the size check
                // when parsing fails; a parsed but empty list also counts as no tips, and the
                // dialog then shows Parser's message.
                if (Parser.HealthTip(response) && Parser.getTipList().size() != 0) {
                    mTipsList.setAdapter(new TipsNews_adapter(TipsNewsActivity.this, Parser.getTipList()));
                } else {
                    DialogMessage("No tips found!!", Parser.getHealthTipMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // On a Volley error only a toast appears; no adapter is set and the request is not
                // retried.
                Toast.makeText(TipsNewsActivity.this, "Server is not responding", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley sends this map as the form-encoded body of the POST.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", mAppManager.getUserId());
                params.put("group_id", mAppManager.getGroupId());
                return params;
            }
        };
        // Volley runs the request off the main thread and delivers both callbacks back on it, so
        // they may touch views.
        Model.getRequestQueue(this).add(request);
    }

    /**
     * Shows a modal card with a title, a message and one OK button tinted with the accent color.
     * Each call builds a new dialog, so two calls stack two dialogs.
     */
    private void DialogMessage(String title, String message) {
        final Dialog dialog = new Dialog(TipsNewsActivity.this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The transparent window background lets only the layout's own card show, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.single_dialoge);
        ((TextView) dialog.findViewById(R.id.txt_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.txt_messgae)).setText(message);
        // Final so the touch listener below can recolor this same button.
        final CardView mBtnOk = (CardView) dialog.findViewById(R.id.btn_ok);
        mBtnOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        mBtnOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Darker while pressed; false lets the click listener still fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // getAccentdarkShade is passed straight in as an int color, while the normal
                    // accent is a string that has to be parsed.
                    mBtnOk.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mBtnOk.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                }
                return false;
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false); // only OK closes it
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens a new DashboardActivity on top of the stack and finishes this screen; super is not
     * called, so the default back handling does not run.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }
}
