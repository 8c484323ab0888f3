/*
 * A custom LinearLayout that fills itself from the dialogue_icon layout when built, from either
 * constructor. It also declares three playback modes, which nothing in this class reads.
 */
package com.CalroNia.medical.myapplication.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.CalroNia.medical.R;

public class DialogueIcon extends LinearLayout {

    public DialogueIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseLayout(context);


    }

    public DialogueIcon(Context context) {
        super(context);
        initialiseLayout(context);
    }

    private void initialiseLayout(Context context){

        LayoutInflater inflater = null;

        inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated views as children of this layout, instead
        // of returning a detached view tree.
        inflater.inflate(R.layout.dialogue_icon, this);

    }

    public enum PlayingMode{
        Play,
        Pause,
        Stop
    }

}
