/*
 * Shows a compass screen whose dial turns with the device's orientation sensor, with three god
 * directions from one almanac day printed beneath it. start packs the day's caishen, xishen and
 * fushen strings into intent extras, and onCreate reads them back by the same keys. The sensor
 * listener is registered in onResume and removed in onPause, so readings arrive only while the
 * screen is in front.
 */
package com.mm.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mm.calendar.R;
import com.mm.calendar.bean.YellowBean3;
import com.mm.calendar.view.CompassView;

/**
 * The full-screen compass: the dial follows the device's orientation sensor, and the day's god
 * directions (财神, 喜神, 福神) from the almanac are shown under it.
 */
public class CompassActivity extends FragmentActivity implements SensorEventListener {
    private CompassView compass;
    private SensorManager sensorManager;

    /**
     * With a null day no extras are put, so all three lines read "--".
     */
    public static void start(Context context, YellowBean3.DataBean.ListBean day) {
        Intent intent = new Intent(context, CompassActivity.class);
        if (day != null) {
            intent.putExtra("caishen", day.getCaishen());
            intent.putExtra("xishen", day.getXishen());
            intent.putExtra("fushen", day.getFushen());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        compass = findViewById(R.id.compass_view);
        compass.setShow(true);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.compass_caishen)).setText("财神：" + text(intent.getStringExtra("caishen")));
        ((TextView) findViewById(R.id.compass_xishen)).setText("喜神：" + text(intent.getStringExtra("xishen")));
        ((TextView) findViewById(R.id.compass_fushen)).setText("福神：" + text(intent.getStringExtra("fushen")));
        // Only the manager is fetched here; the sensor itself is looked up again on each resume.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private static String text(String s) {
        return s == null ? "--" : s;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // A device without this sensor gives null, and the dial then stays where it is.
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
    }

    /** values[0] is the heading; the dial turns the other way so that its north points north. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        compass.updateDirection(-event.values[0], 0, 0, 0, -1);
    }

    /**
     * Accuracy changes are ignored; each reading is used as it comes.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
