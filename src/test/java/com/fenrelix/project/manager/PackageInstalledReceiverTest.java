/*
 * After the application has started, an install broadcast makes PackageInstalledReceiver keep that
 * package's name and the label the package manager reports for it. The test also checks that a
 * removal broadcast for some other package leaves both values unchanged.
 */
package com.fenrelix.project.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageInstalledReceiverTest extends AppRun {

    // The receiver registered at start records an installed package and its label; only its removal clears them.
    @Test
    public void recordsInstalledPackage() {
        Application app = RuntimeEnvironment.getApplication();
        ProjectDataSourceUtil.saveUserRead();
        app.onCreate();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "小游戏";
        // The package is added to the shadow package manager before the broadcast, so a label
        // lookup made while the install broadcast is handled can find nonLocalizedLabel "小游戏".
        shadowOf(app.getPackageManager()).installPackage(info);
        broadcast(app, Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        // The removal names a different package, so the assertions that follow check that the
        // recorded values survive it.
        broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.other");
        assertEquals("com.example.game", PackageInstalledReceiver.adInstallPackageName);
        assertEquals("小游戏", PackageInstalledReceiver.adInstallAppName);
        broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        // Joining the two fields checks that both are empty in a single assert; a null field would
        // turn into the text "null" and fail.
        assertEquals("", PackageInstalledReceiver.adInstallPackageName + PackageInstalledReceiver.adInstallAppName);
    }

    private static void broadcast(Application app, String action, String pkg) {
        // The intent carries a package: URI, the form the platform uses for package broadcasts,
        // whose scheme-specific part is the package name.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        idle();
    }
}
