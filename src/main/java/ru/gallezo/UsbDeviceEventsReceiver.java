package ru.gallezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import timber.log.Timber;

/**
 * Receives the answer to the USB permission request. Once it is granted, the serial port of the
 * detected device is opened at 9600 8N1 and the serial I/O is started.
 */
public class UsbDeviceEventsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"android.got.permission".equals(intent.getAction())
                || !intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            return;
        }
        EWLogApplication app = (EWLogApplication) context.getApplicationContext();
        if (app.device == null || app.mUsbSerialPort == null) {
            return;
        }
        try {
            UsbDeviceConnection connection = app.mUsbManager.openDevice(app.device.getDevice());
            app.mUsbSerialPort.open(connection);
            app.mUsbSerialPort.setParameters(9600, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
            app.otgConnected = true;
            app.onDeviceStateChange(true);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
