// Part of the XXPermissions stand-in: a headless fragment that opens the usage-access settings screen when
// PACKAGE_USAGE_STATS (the one permission this app asks for) is not granted, then reports the result once.
// Other permissions are reported as they stand, without asking.
package com.hjq.permissions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestFragment extends Fragment {
    private static final int REQUEST_CODE = 1024;

    private List<String> permissions;
    private OnPermissionCallback callback;

    static void start(FragmentManager fm, List<String> permissions, OnPermissionCallback callback) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system after the request was made: nobody is waiting for a result.
            finish();
            return;
        }
        if (permissions.contains(XXPermissions.PACKAGE_USAGE_STATS)
                && !XXPermissions.isGranted(requireContext(), XXPermissions.PACKAGE_USAGE_STATS)) {
            try {
                startActivityForResult(XXPermissions.settingsIntent(requireContext(), true), REQUEST_CODE);
                return;
            } catch (ActivityNotFoundException e) {
                // No settings screen: the permission stays denied.
            }
        }
        report();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            report();
        }
    }

    /** Usage access is granted in settings, never refused for good, so "never" is always false. */
    private void report() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (XXPermissions.isGranted(requireContext(), p) ? granted : denied).add(p);
        }
        OnPermissionCallback cb = callback;
        finish();
        if (!granted.isEmpty()) {
            cb.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            cb.onDenied(denied, false);
        }
    }

    private void finish() {
        callback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
