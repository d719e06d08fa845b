/*
 * Wraps the platform orientation sensor. start keeps the given listener and registers this object
 * for orientation events at UI rate. Each event stores the first reading and forwards it to the
 * listener, and stop clears the listener and unregisters. destroy stops and then drops the sensor
 * manager, so start and stop must not be called after it.
 */
package com;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener, RequestChain {

    private ResponseContext listener;
    private float lastValue;

    private SensorManager sensorManager;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void destroy() {
        stop();
        listener = null;
        sensorManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float[] values = event.values;
            if (values != null) {
                // Only values[0] is kept, and getValue returns it. The value is 0 until the first
                // event arrives.
                lastValue = values[0];
                if (listener != null)
                    listener.onValueChanged(lastValue, this);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public float getValue() {
        return lastValue;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean start(ResponseContext lsnr) {
        listener = lsnr;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            // Returns false when no orientation sensor exists or registration fails. The listener
            // is stored in either case until stop clears it.
            return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        return false;
    }

    @Override
    public void stop() {
        listener = null;
        sensorManager.unregisterListener(this);
    }
}
