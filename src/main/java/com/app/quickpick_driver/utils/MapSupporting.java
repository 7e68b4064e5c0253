/*
 * Turns a Drawable into a map-marker BitmapDescriptor by drawing it onto a new bitmap at its own
 * intrinsic size.
 */
package com.app.quickpick_driver.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Map helpers: a drawable drawn into a bitmap for a marker icon.
 */
public class MapSupporting {

    public static BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        // A drawable with no intrinsic size reports -1. Clamping to at least 1 keeps
        // Bitmap.createBitmap, which rejects sizes of zero or below, from throwing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds a drawable draws nothing, so it is made to fill the whole bitmap before
        // draw.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
