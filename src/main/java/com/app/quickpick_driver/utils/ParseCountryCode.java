/*
 * Reads the bundled CountryCode.json asset into a string in a single pass and returns null if the
 * asset cannot be opened or read.
 */
package com.app.quickpick_driver.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class ParseCountryCode {

    private static final String TAG = "ParseCountryCode";
    Context context;

    public ParseCountryCode(Context context) {
        this.context = context;
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("CountryCode.json");
            // The buffer is sized from available() and filled by one read call, which treats that
            // figure as the full asset length.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded as UTF-8.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Callers must handle null here, since an IO failure is printed and not rethrown.
            return null;
        }

        return json;
    }
}
