/*
 * Starts the step service through TodayStepManager with a fake step-counter sensor and a stored
 * detect offset of 900. Sensor readings are then fed through readSteps. The tests check the count
 * shown in the first posted notification and what the backend's todayWalk answer reports.
 * startService runs before each test, so every test begins with the service created, started and
 * showing 900.
 */
package com.fenrelix.project.step.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import base.http.HttpManager;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class TodayStepServiceTest extends AppRun {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A Robolectric-made step counter; startService adds it to the SensorManager before the
     * service is created.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private TodayStepService service;

    @Before
    public void startService() {
        signIn();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        // This offset is why the notification reads "900 步" before any reading arrives.
        PreferencesHelper.setDetectOffset(app, 900);
        TodayStepManager.startTodayStepService(app);
        // The intent TodayStepManager started is taken from the shadow application and handed to
        // buildService, so the service runs with exactly that intent. startCommand(0, 1) delivers
        // it with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TodayStepService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(TodayStepService.class, started).create().startCommand(0, 1).get();
    }

    private String shown() {
        // get(0) takes the first notification posted; the shown count is read from its EXTRA_TEXT
        // extra.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static StepTaskWalkBean server() {
        // blockingFirst waits for the first emission of the todayWalk call, so each assert sees
        // the backend's state at that moment.
        return HttpManager.getServiceApi().todayWalk().blockingFirst().data;
    }

    @Test // Sensor steps add to the detect offset, show in the notification and reach the backend, unlocking a red packet
    public void countsShowsAndReports() {
        assertEquals("900 步", shown());
        // The first reading only sets the base, and the second adds its difference: 900 + (5100 −
        // 5000) = 1000. Reaching 1000 reports the count and unlocks the first red packet, so its
        // state becomes 1.
        readSteps(5000);
        readSteps(5100);
        assertEquals("1000 步", shown());
        assertEquals(1000, server().getWalkNum());
        assertEquals(1, server().getWalkReds().get(0).getWalkRedState());
    }

    @Test // LcBinder sets the count to the server's; a restart's reading counts whole; only passing a hundred reports
    public void countRules() {
        TodayStepService.LcBinder binder = (TodayStepService.LcBinder) service.onBind(null);
        // The binder sets the shown count to 1950; the second argument, 50, is passed as given.
        binder.updateNotific(1950, 50);
        assertEquals("1950 步", shown());
        readSteps(300);
        readSteps(330);
        assertEquals("1980 步", shown());
        // 300 then 330 adds 30, giving 1980. No hundred has been passed since 1950, so nothing has
        // been reported and the backend still holds 0.
        assertEquals(0, server().getWalkNum());
        // 40 is below the previous reading of 330, which the service treats as a restarted
        // counter, so all 40 count: 1980 + 40 = 2020. This passes 2000, so the count is reported
        // and the second tier, 2000, is unlocked.
        readSteps(40);
        assertEquals("2020 步", shown());
        assertEquals(2020, server().getWalkNum());
        assertEquals(1, server().getWalkReds().get(1).getWalkRedState());
    }
}
