package com.fenrelix.project.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Registered at run time by AppDelegateManager for PACKAGE_ADDED / PACKAGE_REMOVED. Records the
 * last installed package and its label for the install-then-open task (type 12); the open-app
 * dialog clears them when it goes away.
 */
public class PackageInstalledReceiver extends BroadcastReceiver {

    public static String adInstallPackageName = "";
    public static String adInstallAppName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            PackageManager pm = context.getPackageManager();
            String appName = packageName;
            try {
                appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("PackageInstalled", "找不到安装的应用:" + packageName);
            }
            adInstallPackageName = packageName;
            adInstallAppName = appName;
            Log.e("PackageInstalled", "安装了:" + packageName + " " + appName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && packageName.equals(adInstallPackageName)) {
            adInstallPackageName = "";
            adInstallAppName = "";
            Log.e("PackageInstalled", "卸载了:" + packageName);
        }
    }
}
