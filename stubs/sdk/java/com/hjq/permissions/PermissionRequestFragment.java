// Part of the XXPermissions stand-in: a headless fragment that asks for the permissions not yet granted
// (usage access through its settings screen first, then the runtime ones) and reports the result once.
package com.hjq.permissions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestFragment extends Fragment {
    private static final int REQUEST_CODE = 1024;

    private List<String> permissions;
    private OnPermissionCallback callback;
    /** Runtime permissions that were asked for in the system dialog. */
    private final List<String> asked = new ArrayList<>();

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
        requestRuntime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            requestRuntime();
        }
    }

    private void requestRuntime() {
        for (String p : permissions) {
            if (!XXPermissions.PACKAGE_USAGE_STATS.equals(p) && !XXPermissions.isGranted(requireContext(), p)) {
                asked.add(p);
            }
        }
        if (asked.isEmpty()) {
            report();
        } else {
            requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            report();
        }
    }

    private void report() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (XXPermissions.isGranted(requireContext(), p)) {
                granted.add(p);
            } else {
                denied.add(p);
                // Denied in the dialog and the system no longer shows a rationale: "don't ask again".
                never |= asked.contains(p) && !shouldShowRequestPermissionRationale(p);
            }
        }
        OnPermissionCallback cb = callback;
        finish();
        if (!granted.isEmpty()) {
            cb.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            cb.onDenied(denied, never);
        }
    }

    private void finish() {
        callback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
