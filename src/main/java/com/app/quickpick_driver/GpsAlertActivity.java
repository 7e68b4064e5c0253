package com.app.quickpick_driver;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.quickpick_driver.widget.CustomButtonMedium;

/**
 * Shown by LatLngService when the GPS provider is off: asks the driver to turn location on and
 * opens the location settings.
 */
public class GpsAlertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_alert);
        CustomButtonMedium btnTurnOnGps = findViewById(R.id.btn_turn_on_gps);
        btnTurnOnGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            }
        });
    }
}
