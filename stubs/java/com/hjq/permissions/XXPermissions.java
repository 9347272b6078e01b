// Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: checks runtime permissions and asks for missing ones via the Activity Result API.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger sNextKey = new AtomicInteger();
    private static boolean sScopedStorage;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static void setScopedStorage(boolean scopedStorage) {
        // The flag is only stored and nothing in this stub reads it, while XXPermissions uses it
        // when handling storage permissions.
        sScopedStorage = scopedStorage;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(mPermissions, permissions);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnPermissionCallback callback) {
        String[] all = mPermissions.toArray(new String[0]);
        if (isGranted(mActivity, all)) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The cast makes this stub work only with a ComponentActivity, whereas XXPermissions
        // accepts any Activity.
        launcher[0] = ((ComponentActivity) mActivity).getActivityResultRegistry().register(
                "XXPermissions#" + sNextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = true;
                    for (String permission : all) {
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            never &= !mActivity.shouldShowRequestPermissionRationale(permission);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.onDenied(denied, never);
                    }
                });
        launcher[0].launch(all);
    }
}
