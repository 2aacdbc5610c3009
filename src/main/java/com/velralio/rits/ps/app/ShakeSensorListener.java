package com.velralio.rits.ps.app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shaking the phone reloads the file list from disk, at most once a second.
 */
class ShakeSensorListener implements SensorEventListener {

    private final FileListActivity activity;

    private long lastShakeTime = 0;

    ShakeSensorListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // A shake is an acceleration of more than 2.5 g.
        double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (force > 2.5 && now - lastShakeTime > 1000) {
            lastShakeTime = now;
            activity.loadFileList();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
