/*
 * Lists nearby Bluetooth LE devices and returns the tapped one. onCreate builds the list, then
 * either asks for the scan permission on Android 12 and up or starts scanning right away. A
 * granted permission or an accepted Bluetooth-enable request leads back to startScan, while a
 * refusal, a missing adapter or a missing scanner finishes the activity. Results are deduplicated
 * by address on the UI thread, and onDestroy stops the scan.
 */
package ru.gallezo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import android_serialport_api.bluetoothlegatt.BTHelperKt;

/**
 * Scans for Bluetooth LE devices and lists them. A tap returns RESULT_OK with the chosen
 * device's MAC address in the "DEVICE_ADDRESS" extra.
 */
@SuppressLint("MissingPermission")
public class DeviceScanActivity extends Activity {

    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Parallel to the adapter rows: entry i is the MAC address of row i, and the click handler
     * relies on this to map a tapped position to an address.
     */
    private final List<String> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Posting to the UI thread keeps every read and write of addresses and the adapter on
            // one thread, so the contains check and the add cannot interleave.
            runOnUiThread(() -> {
                if (!addresses.contains(device.getAddress())) {
                    addresses.add(device.getAddress());
                    String name = device.getName();
                    // A device that reports no name shows "?" above its address.
                    adapter.add((name != null ? name : "?") + "\n" + device.getAddress());
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("DEVICE_ADDRESS", addresses.get(position)));
            finish();
        });
        setContentView(list);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN}, REQUEST_SCAN);
        } else {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as after a cancelled request, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome finishes without setResult, so the caller receives RESULT_CANCELED.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            startScan();
        } else {
            finish();
        }
    }

    private void startScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            finish();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // Asks the user to turn Bluetooth on; the answer comes back to onActivityResult.
            BTHelperKt.requestBluetoothEnable(this);
            return;
        }
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            finish();
            return;
        }
        scanner.startScan(scanCallback);
    }

    @Override
    protected void onDestroy() {
        // scanner stays null when scanning never started, for example after a refused permission
        // or a disabled adapter.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        super.onDestroy();
    }
}
