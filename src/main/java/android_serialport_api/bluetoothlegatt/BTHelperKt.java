/*
 * Static helpers that an Activity or IntentService uses to make sure BLE scanning can run, by
 * checking for a Bluetooth adapter and, from Android M on, the run-time location permission, and
 * asking the user when either is missing. A separate helper reports failures as a broadcast.
 */
package android_serialport_api.bluetoothlegatt;

import android.Manifest;
import android.app.Activity;
import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import ru.gallezo.R;

public final class BTHelperKt {

    /**
     * These codes come back to the activity in onActivityResult and onRequestPermissionsResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_LOCATION = 400;

    /**
     * All four are requested together, although hasLocationPermissions checks only fine location.
     */
    private static final String[] manifest_perms = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };

    /**
     * Both checks always run, so both requests can be raised in one call; returns false if either
     * was missing.
     */
    public static final boolean hasPermissions(Activity activity, BluetoothAdapter mBluetoothAdapter) {
        boolean bok = true;
        if (mBluetoothAdapter == null) {
            requestBluetoothEnable(activity);
            bok = false;
        }
        if (!hasLocationPermissions(activity)) {
            requestLocationPermission(activity);
            bok = false;
        }
        return bok;
    }

    public static void requestBluetoothEnable(Activity activity) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        Log.d(activity.getClass().getName(), activity.getString(R.string.request_bt_enable));
    }

    public static boolean hasLocationPermissions(Activity activity) {
        // Below M, permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  activity.requestPermissions(manifest_perms, REQUEST_LOCATION);
    }

    public static void sendErrorMsg(IntentService intentService, String msg) {
        // The action and the extra key both come from string resources, so receivers must use the
        // same resources to match them.
        String intentKey = intentService.getString(R.string.global_failure);
        Intent i = new Intent(intentKey);
        i.putExtra(intentService.getString(R.string.global_failure_msg), msg);
        intentService.sendBroadcast(i);
    }
}
