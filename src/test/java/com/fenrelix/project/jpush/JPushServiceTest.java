/*
 * Checks that the manifest declares JPushService for the cn.jiguang.user.service.action intent,
 * and that starting the application again with saved consent produces logs under the
 * JPushInterface tag.
 */
package com.fenrelix.project.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JPushServiceTest extends AppRun {

    // JPushService is declared as JPush's user service, and a start with consent runs JPushInterface.init.
    @Test
    public void declaredAndPushInitialised() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName()), 0);
        // Only the first matching service is checked.
        assertEquals(JPushService.class.getName(), services.get(0).serviceInfo.name);
        // Consent is saved first, so the onCreate that follows takes the consented path.
        ProjectDataSourceUtil.saveUserRead();
        app.onCreate();
        // Any log under the JPushInterface tag counts as proof that init ran.
        assertFalse(ShadowLog.getLogsForTag("JPushInterface").isEmpty());
    }
}
