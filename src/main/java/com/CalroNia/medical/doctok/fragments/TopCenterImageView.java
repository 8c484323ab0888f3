/*
 * An ImageView that scales its drawable to fill the view's width without distortion and crops
 * whatever extends past the bottom edge.
 */
package com.CalroNia.medical.doctok.fragments;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCenterImageView extends ImageView
{
    public TopCenterImageView (final Context context, final AttributeSet attrs,
                               final int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type is required so the matrix set in setFrame is applied; each constructor
        // sets it.
        this.setScaleType(ScaleType.MATRIX);


    }

    public TopCenterImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.MATRIX);
    }

    public TopCenterImageView(final Context context) {
        super(context);
        this.setScaleType(ScaleType.MATRIX);
    }

    // Scales the image to the view's width, anchored at the top-left corner
    @Override
    protected boolean setFrame(final int l, final int t, final int r, final int b) {
        if(null==getDrawable()) return super.setFrame(l, t, r, b);
        final Matrix matrix = getImageMatrix();
        // A 1080-pixel-wide frame with a 540-pixel drawable gives 2.0, used for both axes so
        // proportions hold.
        final float scale = (r - l)/(float)getDrawable().getIntrinsicWidth();
        matrix.setScale(scale, scale, 0, 0);
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
