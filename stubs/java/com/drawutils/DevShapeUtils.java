package com.drawutils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Replacement of the DevShape library (not served by a registry): builds a GradientDrawable
 * (shape 0 rectangle, 1 oval) and sets it as a view's background. Colours are resource ids,
 * resolved through the view's context; sizes are dp.
 */
public class DevShapeUtils {

    private final int shape;
    private float radiusDp;
    private Integer solidRes;
    private int lineWidthDp;
    private int lineColorRes;
    private GradientDrawable.Orientation orientation;
    private int[] gradientRes;

    private DevShapeUtils(int shape) {
        this.shape = shape;
    }

    public static DevShapeUtils shape(int shape) {
        return new DevShapeUtils(shape);
    }

    public DevShapeUtils radius(float dp) {
        radiusDp = dp;
        return this;
    }

    public DevShapeUtils solid(int colorRes) {
        solidRes = colorRes;
        return this;
    }

    public DevShapeUtils line(int widthDp, int colorRes) {
        lineWidthDp = widthDp;
        lineColorRes = colorRes;
        return this;
    }

    /** orientation as GradientDrawable.Orientation names it, e.g. "TL_BR" (top-left to bottom-right). */
    public DevShapeUtils gradientLinear(String orientation, int[] colorRes) {
        this.orientation = GradientDrawable.Orientation.valueOf(orientation);
        this.gradientRes = colorRes;
        return this;
    }

    public void into(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(radiusDp * density);
        if (gradientRes != null) {
            int[] colors = new int[gradientRes.length];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = view.getResources().getColor(gradientRes[i]);
            }
            drawable.setOrientation(orientation);
            drawable.setColors(colors);
        } else if (solidRes != null) {
            drawable.setColor(view.getResources().getColor(solidRes));
        }
        if (lineWidthDp > 0) {
            drawable.setStroke(Math.round(lineWidthDp * density), view.getResources().getColor(lineColorRes));
        }
        view.setBackground(drawable);
    }
}
