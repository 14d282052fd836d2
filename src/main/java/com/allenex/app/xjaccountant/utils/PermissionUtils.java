/*
 * Checks groups of runtime permissions and reports the outcome through one of three callbacks. A
 * caller checks with checkMorePermissions, requests the missing ones with requestMorePermissions,
 * and passes the same list to onRequestMorePermissionsResult from the activity's result handler.
 * Both check paths run the same dispatch logic, so the callbacks mean the same thing either way.
 * showToAppSettingDialog sends the user to system settings for permissions that can no longer be
 * requested in-app.
 */
package com.allenex.app.xjaccountant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 */
public class PermissionUtils {

    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        dispatch(activity, permissions, callBack);
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        // The grant results delivered to the activity are not used here. The current state of each
        // permission is read again instead.
        dispatch(activity, permissions, callBack);
    }

    /**
     * 全部已授予：onHasPermission；有可再次询问的：onUserHasAlreadyTurnedDown；否则视为“不再询问”
     */
    private static void dispatch(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = new ArrayList<>();
        boolean canAsk = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                canAsk |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        // Built before branching, so both denial callbacks receive only the permissions still
        // missing, in the order they were passed.
        String[] deniedArray = denied.toArray(new String[0]);
        // An empty permissions array also lands here, since nothing can be denied.
        if (denied.isEmpty()) {
            callBack.onHasPermission();
        } else if (canAsk) {
            // One denied permission that can still show a rationale is enough to send the whole
            // group to this callback, even if others are marked do-not-ask.
            callBack.onUserHasAlreadyTurnedDown(deniedArray);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
        }
    }

    public static void showToAppSettingDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("请在设置中开启相关权限，保证功能正常使用")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI opens this app's own detail page in system settings,
                        // where the user can switch permissions on.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }
}
