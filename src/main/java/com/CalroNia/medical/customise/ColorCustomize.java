/*
 * Derives lighter and darker shades of a color string by changing only the HSV value (brightness)
 * component, leaving hue and saturation unchanged. Each method parses the string, adjusts the
 * value in HSV space, and returns a packed ARGB int.
 */
package com.CalroNia.medical.customise;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

public class ColorCustomize {
    Context mContext ;
    public ColorCustomize(Context context) {
        this.mContext=context;
    }

    /**
     * Moves brightness 20% of the way toward full. For example, value 0.5 becomes 1 - 0.5 × 0.8 =
     * 0.6, and 0 becomes 0.2.
     */
    public int getLightColor(String colorfix)
    {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a
        // hex value without a leading '#'.
        int color = Color.parseColor(colorfix); //The color u want

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f - (1f-hsv[2]) * 0.8f; // value component
        color = Color.HSVToColor(hsv);
        Log.i("colrLight",color+"");
        return color;
    }
    /**
     * Scales brightness down by 20%, so value 0.5 becomes 0.4 and 1.0 becomes 0.8.
     */
    public int getDarkColor(String colorfix)
    {
        int color = Color.parseColor(colorfix); //The color u want

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        Log.i("colrDarker",color+"");
        return color;
    }

}
