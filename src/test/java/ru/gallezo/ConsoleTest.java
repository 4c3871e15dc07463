/*
 * Robolectric tests of the transceiver console against a simulated radio, a Ts2000 whose handle
 * method answers CAT command bytes. In the first test, RadioAttached registers a USB serial device
 * before the app starts. RadioCable then routes bulk transfers to that radio, so the app's writes
 * reach it and its answers come back on reads. In the second test the link is a BLE GATT
 * characteristic, fed by hand through Robolectric's Bluetooth shadows. The static radio is shared
 * by the app's link, the cable shadow and cat, which reads the radio's state directly for
 * assertions.
 */
package ru.gallezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.gallezo.TestSupport.text;
import static ru.gallezo.TestSupport.touch;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import android_serialport_api.bluetoothlegatt.BLeSerialPortService;
import standin.Ts2000;

@RunWith(RobolectricTestRunner.class)
@Config(application = ConsoleTest.RadioAttached.class, shadows = ConsoleTest.RadioCable.class)
public class ConsoleTest extends TestSupport {

    /**
     * Shared by the cable shadow, cat and radioReports. The first test gets it from
     * RadioAttached.onCreate; the second sets it itself, because it runs with EWLogApplication.
     */
    static Ts2000 radio;
    static UsbDevice radioUsb;

    /** The app as its process starts with the transceiver's USB cable (a CDC-ACM device) plugged in. */
    public static class RadioAttached extends EWLogApplication {
        /**
         * Runs before super.onCreate so the device is already listed when the app starts. It is
         * added without permission (false), and the first test grants that later.
         */
        @Override
        public void onCreate() {
            radio = new Ts2000(15);
            UsbInterface data = new UsbInterface(0, 0, "CDC", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
            // Endpoint 0x81 has the USB IN direction bit set and 0x02 is OUT, both bulk with
            // 64-byte packets. The cable shadow picks its branch by this direction.
            data.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                    new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
            UsbConfiguration config = new UsbConfiguration(1, "", 0x80, 50);
            config.setInterfaces(new Parcelable[]{data});
            radioUsb = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0403, 0x6001, 2, 0, 0, "KENWOOD", "TS-2000",
                    "1.0", new UsbConfiguration[]{config}, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
            shadowOf((UsbManager) getSystemService(USB_SERVICE)).addOrUpdateUsbDevice(radioUsb, false);
            super.onCreate();
        }
    }

    /** The cable: OUT transfers go to the transceiver, IN transfers take what it answered. */
    @Implements(UsbDeviceConnection.class)
    public static class RadioCable extends ShadowUsbDeviceConnection {
        /**
         * The radio's pending output, shared by OUT writes, IN reads and radioReports. Every
         * access is synchronized on it, and it is also the monitor that readers wait on.
         */
        private static final ByteArrayOutputStream fromRadio = new ByteArrayOutputStream();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            synchronized (fromRadio) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    fromRadio.writeBytes(radio.handle(Arrays.copyOfRange(buffer, offset, offset + length)));
                    fromRadio.notifyAll();
                    return length;
                }
                try {
                    if (fromRadio.size() == 0)
                        fromRadio.wait(timeout);
                } catch (InterruptedException e) {
                    return -1;
                }
                byte[] b = fromRadio.toByteArray();
                int n = Math.min(length, b.length);
                System.arraycopy(b, 0, buffer, offset, n);
                fromRadio.reset();
                fromRadio.write(b, n, b.length - n);
                return n > 0 ? n : -1;
            }
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Without an offset, the transfer starts at the beginning of buffer.
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }
    }

    /**
     * Sends a command straight to the radio, bypassing the cable, so the answer is never queued
     * for the app. After the CW button, for example, cat("MD;") gives "MD3;".
     */
    private static String cat(String command) {
        return new String(radio.handle(command.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII);
    }

    /**
     * The radio sends its status on the line unasked (its auto-information mode); the free build's
     * app never polls for it.
     */
    private static void radioReports() {
        // Uses the cable's lock, so a reader blocked in bulkTransfer wakes up and takes these
        // answers.
        synchronized (RadioCable.fromRadio) {
            RadioCable.fromRadio.writeBytes(radio.handle("IF;FB;SM0;".getBytes(StandardCharsets.US_ASCII)));
            RadioCable.fromRadio.notifyAll();
        }
    }

    @Test
    public void knobAndModeButtonsTuneTheTransceiverOverUsbAndItsAnswersReachTheScreen() {
        EWLogApplication app = TestSupport.app();
        TestSupport.prefs().edit().putBoolean("tsShow", true).commit();
        MainActivity a = TestSupport.launch().get();
        View screen = a.getWindow().getDecorView();
        // The system answers the permission request the app made at start.
        shadowOf((UsbManager) app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(radioUsb, true);
        // The device is first re-listed with permission, then the result arrives as a broadcast
        // carrying the device and the granted flag.
        app.sendBroadcast(new Intent("android.got.permission").putExtra(UsbManager.EXTRA_DEVICE, radioUsb)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // A touch in the bottom bar at 60% of the screen width and 5 px down switches to the
        // console fragment.
        touch(a.findViewById(R.id.bottomButtons), MotionEvent.ACTION_DOWN, a.getResources().getDisplayMetrics().widthPixels * 0.6, 5);
        TestSupport.waitFor(() -> a.currentFragment == a.consoleFragment && a.consoleFragment.isResumed());

        int[] modes = {R.id.lsbButton, R.id.usbButton, R.id.cwButton, R.id.fmButton, R.id.amButton};
        // Button m sets mode m, so the third button, CW, leaves the radio answering "MD3;". After
        // each press only the pressed button is disabled. The radio is polled, since the mode
        // arrives later.
        for (int m = 1; m <= 5; m++) {
            a.findViewById(modes[m - 1]).performClick();
            String md = "MD" + m + ";";
            TestSupport.waitFor(() -> cat("MD;").equals(md));
            for (int b = 0; b < 5; b++)
                assertEquals(b != m - 1, a.findViewById(modes[b]).isEnabled());
        }
        // The first press also asked "ID;"; the answer shows the panel.
        TestSupport.waitFor(() -> a.findViewById(R.id.transiverView).getVisibility() == View.VISIBLE);
        assertEquals("KENWOOD TS-2000 detected", ShadowToast.getTextOfLatestToast());

        // At the radio: RIT on, 120 Hz up, transmitting; it reports its state on its own.
        assertEquals("", cat("RT1;RU00120;TX;"));
        radioReports();
        // freqa shows 14.074.00 plus the 120 Hz RIT offset. AM is the last mode set in the loop
        // (MD5). Only RIT is on, so rit is visible and xit is not.
        TestSupport.waitFor(() -> text(screen, R.id.rxtx).equals("TX"));
        assertEquals("14.074.12", text(screen, R.id.freqa));
        assertEquals("7.074.00", text(screen, R.id.freqb));
        assertEquals("AM", text(screen, R.id.modaa));
        assertEquals("120", text(screen, R.id.aerial));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rit).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.xit).getVisibility());
        assertEquals(15, ((ProgressBar) a.findViewById(R.id.seekArc)).getProgress());
        assertEquals("12.5", text(screen, R.id.modab));
        assertFalse(app.isRunning());

        // Five knob steps clockwise: 50 Hz up from the frequency the radio reported.
        View knob = a.findViewById(R.id.knob);
        // The drag starts 100 px right of the knob's centre and moves 18.5 degrees along that
        // circle. With the screen's y axis pointing down, a positive angle turns clockwise.
        double cx = knob.getWidth() / 2.0, cy = knob.getHeight() / 2.0, turn = Math.toRadians(18.5);
        touch(knob, MotionEvent.ACTION_DOWN, cx + 100, cy);
        touch(knob, MotionEvent.ACTION_MOVE, cx + 100 * Math.cos(turn), cy + 100 * Math.sin(turn));
        // The radio gets 14 074 000 + 50 = 14 074 050 Hz as an 11-digit field. The step starts
        // from 14.074.00, not from the displayed 14.074.12, so the RIT offset is not added in.
        TestSupport.waitFor(() -> cat("FA;").equals("FA00014074050;"));

        // An open add-QSO form takes the frequency from the IF answer.
        TestSupport.openAddForm(a);
        radioReports();
        // The form's frequency is the tuned 14.074.05, again without the RIT offset.
        TestSupport.waitFor(() -> text(screen, R.id.editDiap).equals("14.074.05"));
        app.onDeviceStateChange(false); // ends the serial thread
    }

    /**
     * The plain application class means no USB device is registered, so the radio must be created
     * here.
     */
    @Test
    @Config(application = EWLogApplication.class)
    public void bluetoothButtonPicksTheTransceiversBleModuleAndTalksToIt() {
        EWLogApplication app = TestSupport.app();
        radio = new Ts2000(0);
        TestSupport.prefs().edit().putBoolean("tsShow", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Binding to BLeSerialPortService returns the binder of a service instance Robolectric has
        // set up, so the app talks to that service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLeSerialPortService.class),
                Robolectric.setupService(BLeSerialPortService.class).onBind(null));
        MainActivity a = TestSupport.launch().get();
        touch(a.findViewById(R.id.bottomButtons), MotionEvent.ACTION_DOWN, a.getResources().getDisplayMetrics().widthPixels * 0.6, 5);
        TestSupport.waitFor(() -> a.consoleFragment != null && a.consoleFragment.isResumed());
        a.findViewById(R.id.imageButton2).performClick();

        // The picker finds the radio's BLE module; a tap on it returns its address.
        BluetoothDevice module = adapter.getRemoteDevice("00:15:83:00:20:00");
        // Added before the picker activity is built, so its scan can list the module.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(module, null, -50, 0));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is built from the intent the app started. Its list is the first child of the
        // content view, and a click on item 0 picks the module.
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list, 0, 0);
        // The picker's result intent goes back to MainActivity as the answer to its request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        // The GATT client appears after the picker result is handled, so the test polls for it.
        TestSupport.waitFor(() -> !shadowOf(module).getBluetoothGatts().isEmpty());

        // With only a battery service and no UART service, connecting fails.
        BluetoothGatt gatt = shadowOf(module).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(module).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(ShadowToast.showedToast("Bluetooth connect failed"));
        // Cleared so the next showedToast checks only see toasts from later steps.
        ShadowToast.reset();

        // The module's UART service; first it refuses notifications, so connecting fails.
        BluetoothGattCharacteristic ffe1 = new BluetoothGattCharacteristic(BLeSerialPortService.RX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The client descriptor lets the app turn notifications on for this characteristic.
        ffe1.addDescriptor(new BluetoothGattDescriptor(BLeSerialPortService.CLIENT_UUID, 0));
        BluetoothGattService ffe0 = new BluetoothGattService(BLeSerialPortService.SERIAL_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ffe0.addCharacteristic(ffe1);
        shadowOf(gatt).addDiscoverableService(ffe0);
        shadowOf(module).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(ShadowToast.showedToast("Bluetooth connect failed"));
        // With notifications refused, setup ends at the failure toast and never reports a
        // connection.
        assertFalse(ShadowToast.showedToast("Bluetooth connected"));
        shadowOf(gatt).allowCharacteristicNotification(ffe1);
        // After notifications are allowed, a third connection change succeeds.
        shadowOf(module).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(ShadowToast.showedToast("Bluetooth connected"));

        // What the app writes goes to the radio; its answer comes back as a notification.
        a.findViewById(R.id.cwButton).performClick();
        // The app's last write is taken from the GATT shadow and answered by the radio. The answer
        // comes back as a characteristic change, the path a real module's reply takes.
        ffe1.setValue(radio.handle(shadowOf(gatt).getLatestWrittenBytes()));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ffe1);
        TestSupport.waitFor(() -> a.findViewById(R.id.transiverView).getVisibility() == View.VISIBLE);
        assertEquals("MD3;", cat("MD;"));

        // A read of the characteristic leaves no device information to show.
        app.serialPort.readCharacteristic(ffe1);
        assertEquals("", app.serialPort.getDeviceInfo());
        // Picking the module again releases the first client.
        a.consoleFragment.connectDevice(module);
        assertEquals(2, shadowOf(module).getBluetoothGatts().size());
        assertTrue(shadowOf(gatt).isClosed());
    }
}
