package com.fenrelix.project.step.lib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import base.http.HttpManager;

import com.fenrelix.project.model.TodayStepEvent;
import com.fenrelix.project.step.util.UtilsLog;
import com.fenrelix.project.util.UserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts today's steps from the step-counter sensor and shows them in an ongoing notification.
 * The sensor gives steps since boot; each reading adds its rise over the previous reading to the
 * detect offset (PreferencesHelper), which holds today's count. Every time the count passes a
 * hundred it is reported to the server, which unlocks the step red packets it reaches.
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String CHANNEL_ID = "today_step";
    private static final int NOTIFY_ID = 1001;

    private final LcBinder mBinder = new LcBinder();
    private SensorManager mSensorManager;
    private NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "今日步数", NotificationManager.IMPORTANCE_LOW));
        }
        updateNotification();
    }

    /**
     * Registers the listener again on each start, so a start after the activity-recognition
     * permission is granted begins to receive readings.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float counter = event.values[0];
        float last = PreferencesHelper.getLastCounter(this);
        // A reading below the last one means the device restarted, so all of it is new. The very
        // first reading only sets the starting point.
        int rise = last < 0 ? 0 : (int) (counter < last ? counter : counter - last);
        PreferencesHelper.setLastCounter(this, counter);
        int before = PreferencesHelper.getDetectOffset(this);
        PreferencesHelper.setDetectOffset(this, before + rise);
        boolean passedHundred = (before + rise) / 100 > before / 100;
        updateNotification();
        //每100步上报一次
        if (passedHundred && UserUtil.isLogin()) {
            mBinder.doStepToServer();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Shows today's count and posts it for the home tab.
     */
    private void updateNotification() {
        int steps = PreferencesHelper.getDetectOffset(this);
        mNotificationManager.notify(NOTIFY_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_directions)
                .setContentTitle("今日步数")
                .setContentText(steps + " 步")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build());
        EventBus.getDefault().post(new TodayStepEvent(steps));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        mNotificationManager.cancel(NOTIFY_ID);
        super.onDestroy();
    }

    public class LcBinder extends Binder {

        /**
         * Today's count becomes walkNum, the server's count (HomeFragment has just stored it as
         * the detect offset); later readings add to it. offset, the server's count of steps still
         * needed for the next locked red packet, is only logged.
         */
        public void updateNotific(Integer walkNum, Integer offset) {
            PreferencesHelper.setDetectOffset(TodayStepService.this, walkNum);
            updateNotification();
            UtilsLog.d("通知栏步数:" + walkNum + " offset=" + offset);
        }

        /**
         * Reports today's count to the server (uploadStep).
         */
        public void doStepToServer() {
            final int steps = PreferencesHelper.getDetectOffset(TodayStepService.this);
            HttpManager.request(HttpManager.getServiceApi().uploadStep(steps),
                    data -> UtilsLog.d("上报步数 " + steps), msg -> UtilsLog.d("上报步数失败 " + steps + ": " + msg));
        }
    }
}
