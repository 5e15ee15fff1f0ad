// Stand-in for the XXPermissions library (com.hjq.permissions): checks and requests permissions through
// Android's own APIs. PACKAGE_USAGE_STATS, the one the app asks for, uses AppOpsManager and the usage-access
// settings screen (through a headless fragment); others are checked with ContextCompat.checkSelfPermission.
package com.hjq.permissions;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The builder collects permission names through permission(), and request() passes a copy of them
 * to PermissionRequestFragment, which runs in the given fragment's child FragmentManager.
 * isGranted checks usage access through AppOpsManager and checks every other permission through
 * checkSelfPermission. settingsIntent uses the app-details screen when no activity can handle the
 * usage-access screen.
 */
public final class XXPermissions {
    static final String PACKAGE_USAGE_STATS = "android.permission.PACKAGE_USAGE_STATS";

    private final FragmentManager fragmentManager;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getChildFragmentManager());
    }

    public XXPermissions permission(String... permission) {
        Collections.addAll(permissions, permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        PermissionRequestFragment.start(fragmentManager, new ArrayList<>(permissions), callback);
    }

    public static boolean isGranted(Context context, String permission) {
        if (PACKAGE_USAGE_STATS.equals(permission)) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the screen where the user grants the permissions by hand. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivity(settingsIntent(activity, permissions.contains(PACKAGE_USAGE_STATS)));
    }

    static Intent settingsIntent(Context context, boolean usageAccess) {
        Intent intent = usageAccess ? new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        return intent;
    }
}
