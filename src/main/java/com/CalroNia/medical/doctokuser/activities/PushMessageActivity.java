/*
 * Shows the text in Model.PushMessage as a popup that turns the screen on, appears over the lock
 * screen and plays the default notification sound once. onCreate reads Model.PushMessage a single
 * time, so it must be set before the activity starts and later changes do not show. The close card
 * darkens while pressed and finishes the activity when clicked.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.CalroNia.medical.R;
import com.CalroNia.medical.myapplication.netconnect.ConnectionDetector;
import com.CalroNia.medical.myapplication.utils.AppManager;
import com.CalroNia.medical.myapplication.utils.Model;

import java.io.IOException;

public class PushMessageActivity extends Activity {

    Window window;
    private CardView mClose;
    private AppManager mAppManager;
    private ConnectionDetector conD;
    private Model model;
    private TextView mMessage;
    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_popup_activity);

        // These flags let setStatusBarColor in setAppTheme take effect, since it needs system bar
        // backgrounds drawn and no translucent status bar.
        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Keeps the soft keyboard hidden when the popup opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAppManager = AppManager.getInstance(this);
        conD=new ConnectionDetector(this);
        mMessage=(TextView)findViewById(R.id.txt_message);
        model=new Model();
        mMessage.setText(Model.PushMessage);
        // Wake the screen and show the message over the lock screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        mClose=(CardView)findViewById(R.id.btn_submit);
        setAppTheme();
        // Only recolors the card as press feedback; returning false leaves the event unconsumed,
        // so the click listener below still fires and finishes the activity.
        mClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mClose.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;

                    case MotionEvent.ACTION_DOWN:
                        // getAccentdarkShade is passed straight to setCardBackgroundColor, so it
                        // is already a color int, unlike the accent color string parsed for the
                        // other states.
                        mClose.setCardBackgroundColor(mAppManager.getAccentdarkShade());
                        break;

                    // A cancelled press restores the normal accent color, the same as a release.
                    case MotionEvent.ACTION_CANCEL:
                        mClose.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
                        break;
                }
                return false;
            }
        });
        setTone();

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Paints the close card with the accent color and, from API 21, the status bar; it must run
     * after mClose is found, and Color.parseColor throws on an invalid stored color.
     */
    private void setAppTheme(){
        mClose.setCardBackgroundColor(Color.parseColor(mAppManager.getAccentColor()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(mAppManager.getColorPrimaryDark()));
        }
    }

    /**
     * Plays the default notification sound once on the notification stream; prepare() loads
     * synchronously, so onCreate waits until the source is ready.
     */
    private void setTone() {
        Uri notification =RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mMediaPlayer = new MediaPlayer();

        try {
            mMediaPlayer.setDataSource(this, notification);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mMediaPlayer.prepare();

            // The player is a local variable, so it is released either here when playback
            // completes or in one of the catches below.
            mMediaPlayer.setOnCompletionListener
                    (new MediaPlayer.OnCompletionListener()
                    {
                        public void onCompletion(MediaPlayer mp)
                        {
                            mp.release();
                        }
                    });

            mMediaPlayer.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mMediaPlayer.release();
        } catch (SecurityException e) {
            e.printStackTrace();
            mMediaPlayer.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mMediaPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
        }
    }
}
