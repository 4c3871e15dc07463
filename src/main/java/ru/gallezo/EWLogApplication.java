/*
 * Process-wide state for the logger: it builds the database, loads two fonts, starts location
 * updates on request and manages the link to a transceiver over USB serial or a Bluetooth LE
 * serial port. At startup it scans for a USB serial driver and, if the port opens, marks the
 * device connected, which starts a SerialInputOutputManager on its own thread. Bytes read from the
 * port are turned into strings and passed to the registered TransiverDataExchange listener. While
 * a listener is set, a background thread sends a state request every second, except in the free
 * build.
 */
package ru.gallezo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import android_serialport_api.bluetoothlegatt.BLeSerialPortService;

import androidx.core.app.ActivityCompat;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.gallezo.fragments.SettingsFragment;
import ru.gallezo.interf.TransiverDataExchange;

import timber.log.Timber;

public class EWLogApplication extends Application {

    /**
     * Minimum time in milliseconds, 1000 * 60 * 2 = 120000, and minimum distance in meters between
     * location updates; both providers in initLocationManager use these values.
     */
    private static final int GPS_UPDATE_INTERVAL = 1000 * 60 * 2; // Two minutes
    private static final int GPS_UPDATE_DISTANCE = 150; // 150 meters
    public AppDatabase mDatabase;
    public SerialInputOutputManager mSerialIoManager;
    public String serverArrd = "";
    public int serverPort = 49154;
    public UsbSerialPort mUsbSerialPort;
    UsbManager mUsbManager;
    private static Typeface tf;
    private static Typeface tf_bold;
    private AppExecutors mAppExecutors;
    /**
     * Held weakly so the application does not keep the activity alive. It starts as null, so
     * setMainActivityRef must be called before initLocationManager or getMainActivity.
     */
    private WeakReference<MainActivity> mainActivityRef = null;
    public boolean otgConnected = false;
    public BLeSerialPortService serialPort;
    public List<UsbSerialDriver> devices = null;
    public UsbSerialDriver device = null;
    private TransiverDataExchange transiverDataExchangesListener = null;
    private boolean mRun = false;
    public String model = "";

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.plant(new Timber.DebugTree());

        // getAppExecutors has already built the database on its first call, so this assigns the
        // same singleton again.
        mDatabase = AppDatabase.getInstance(this, getAppExecutors());
        // Static so getCustomTypeFace and getCustomTypeFaceBold work without an application
        // reference; they return null until onCreate has run.
        tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GeogrotesqueCyr_Medium.ttf");
        tf_bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GeogrotesqueCyr_SemiBold.ttf");

        //Try OTG connect
        device = null;
        getUsbDevices();
        if (device != null) {
            // Opens the first detected driver. Permission is requested in getUsbDevices but not
            // awaited, so opening or setup can fail; then the connection is closed and the device
            // stays unconnected until the permission receiver opens it.
            UsbDeviceConnection connection = mUsbManager.openDevice(device.getDevice());
            try {
                if (mUsbSerialPort != null) {
                    mUsbSerialPort.open(connection);
                    //Set transiver data speed
                    mUsbSerialPort.setParameters(9600, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
                    // Marks the device connected, which rescans for devices and starts serial I/O.
                    setOtgConnected(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (connection != null)
                    connection.close();
            }
        }
        PreferenceManager.getInstance(this).migrateToEncryptedSharedPreferences(this);
    }

    /**
     * Runs before onCreate, so the native SQLite libraries are loaded before any database use. A
     * missing library is ignored and the app keeps starting.
     */
    protected void attachBaseContext(Context base) {
        try {
            System.loadLibrary("sqliteX");
            System.loadLibrary("sqlitefunctions");
        } catch (NullPointerException | UnsatisfiedLinkError ignored) {
        }
        super.attachBaseContext(base);
    }


    /**
     * Creates the executors lazily. The field is assigned before the inner getAppExecutors call,
     * so that call returns at once instead of recursing, and the database singleton is built with
     * these executors.
     */
    public AppExecutors getAppExecutors() {
        if (mAppExecutors != null ) {
            return mAppExecutors;
        } else {
            mAppExecutors = new AppExecutors();
            mDatabase = AppDatabase.getInstance(this, getAppExecutors());
            return mAppExecutors;
        }
    }

    /**
     * Returns without subscribing when the activity is gone or fine location permission is
     * missing. Both providers report to the same listener.
     */
    public void initLocationManager() {
        MainActivity ma = mainActivityRef.get();
        if (ma != null) {
            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (ActivityCompat.checkSelfPermission(ma, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (mLocationManager != null) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_UPDATE_INTERVAL, GPS_UPDATE_DISTANCE, mLocationListener);
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, GPS_UPDATE_INTERVAL, GPS_UPDATE_DISTANCE, mLocationListener);
                // With auto_location on and both providers off, the user sees a message and is
                // sent to the system location settings through the activity.
                boolean autologger = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("auto_location", false);
                if (autologger) {
                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                            !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        Toast.makeText(ma, getResources().getString(R.string.geodisabled), Toast.LENGTH_LONG).show();
                        ma.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }
            }
        }
    }

    /**
     * Each fix from either provider goes to SettingsFragment with the application context; status
     * and provider changes are ignored.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            SettingsFragment.updatePosition(location, getApplicationContext());

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // provider enabled
        }

        @Override
        public void onProviderDisabled(String provider) {
            // provider disabled
        }
    };


    /**
     * Keeps only the first non-null driver and its first port, then asks for USB permission with a
     * broadcast for the action android.got.permission. device and mUsbSerialPort keep their
     * previous values when no driver is found.
     */
    @SuppressLint("MissingPermission")
    public void getUsbDevices() {
        mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
        devices = UsbSerialProber.getDefaultProber().findAllDrivers(mUsbManager);
        for (UsbSerialDriver driver : devices) {
            if (driver != null) {
                mUsbSerialPort = driver.getPorts().get(0);
                device = driver;
                PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("android.got.permission"), 0);
                mUsbManager.requestPermission(driver.getDevice(), mPendingIntent);
                break;
            }
        }
    }

    /**
     * Clears the flag and stops the serial I/O manager.
     */
    public void closeSerialPort() {
        otgConnected = false;
        stopIoManager();
    }

    public static Typeface getCustomTypeFace() {
        return tf;
    }

    public static Typeface getCustomTypeFaceBold() {
        return tf_bold;
    }

    /**
     * Acts only on a real change. It rescans devices, stops the I/O manager and, when connecting,
     * starts a new one. Polling is requested again if a listener is set, which does nothing while
     * a poller is running.
     */
    public void setOtgConnected(boolean connected) {
        if (otgConnected != connected) {
            otgConnected = connected;
            getUsbDevices();
            onDeviceStateChange(connected);
            if (transiverDataExchangesListener != null) {
                startStateUpdate(1000);
            }
        }
    }

    public MainActivity getMainActivity() {
        return mainActivityRef.get();
    }

    /**
     * onNewData runs on the I/O manager's thread. Each chunk is decoded with the platform default
     * charset and forwarded as it arrives, without joining chunks.
     */
    private final SerialInputOutputManager.Listener mListener = new SerialInputOutputManager.Listener() {

        @Override
        public void onRunError(Exception e) {
        }

        @Override
        public void onNewData(final byte[] data) {
            String received = new String(data, 0, data.length);
            if (transiverDataExchangesListener != null) {
                transiverDataExchangesListener.dataRecieved(received);
            }
        }
    };

    /**
     * Nulling the field is what lets startIoManager create a new manager later.
     */
    private void stopIoManager() {
        if (mSerialIoManager != null) {
            mSerialIoManager.stop();
            mSerialIoManager = null;
        }
    }

    /**
     * At most one manager exists at a time. It needs a port, runs on a new thread and gets a
     * reference back to this application.
     */
    private void startIoManager() {
        if (mSerialIoManager != null) {
            return;
        }
        if (mUsbSerialPort != null) {
            mSerialIoManager = new SerialInputOutputManager(mUsbSerialPort, mListener);
            mSerialIoManager.mSerialApplication = this;
            new Thread(mSerialIoManager).start();
        }
    }

    /**
     * Always stops first, so a second connect restarts the manager instead of keeping the old one.
     */
    public void onDeviceStateChange(boolean state) {
        stopIoManager();
        if (state) {
            startIoManager();
        }
    }

    public void setMainActivityRef(WeakReference<MainActivity> mMainActivityRef) {
        this.mainActivityRef = mMainActivityRef;
    }


    /**
     * Setting a listener starts polling at a 1000 ms interval; passing null stops it.
     */
    public void setTransiverDataExchangesListener(TransiverDataExchange listener) {
        this.transiverDataExchangesListener = listener;
        if (listener != null) {
            startStateUpdate(1000);
        } else {
            stopStateUpdate();
        }
    }

    /**
     * Lets callers outside the USB path pass received text to the same listener.
     */
    public void TransiverDataExchangesListenerDataReceived(String data) {
        if (transiverDataExchangesListener != null) {
            transiverDataExchangesListener.dataRecieved(data);
        }
    }

    /**
     * Synchronized so the poller thread and calling threads see the same mRun.
     */
    public synchronized boolean isRunning() {
        return mRun;
    }

    private synchronized void setRunning(boolean status) {
        mRun = status;
    }

    /**
     * Only one poller runs at a time, guarded by mRun. The free build never polls. A failed
     * request stops the loop, because interrupt makes the next sleep throw, and clears mRun so
     * polling can start again.
     */
    private void startStateUpdate(final int intervalValue) {
        // A new thread is built on every call but started only when no poller is running.
        Thread thrd = new Thread() {
            public void run() {
                try {
                    if (isFree()) {
                        return;
                    }
                    setRunning(true);
                    while (isRunning()) {
                        // Because the loop sleeps first, the first request goes out one interval,
                        // 1000 ms, after starting.
                        sleep(intervalValue);
                        try {
                            requestTransiverState("");
                        } catch (Exception e) {
                            this.interrupt();
                        }
                    }
                } catch (InterruptedException e) {
                    setRunning(false);
                }
            }
        };
        if (!isRunning()) {
            thrd.start();
        }
    }

    /**
     * Only clears the flag; the loop sees it after its current sleep ends, up to one interval
     * later.
     */
    public void stopStateUpdate() {
        setRunning(false);
    }

    /**
     * An empty command becomes the default query, and "ID;" is appended while the model is
     * unknown, so with both empty the bytes sent are "IF;FB;SM0;ID;". The command goes to the USB
     * manager when connected and also to the BLE port when one is set, so both can receive it.
     */
    public void requestTransiverState(String command) {
        if ("".equals(command)) {
            command = "IF;FB;SM0;";
        }
        if ("".equals(model)) {
            command += "ID;";
        }
        if (otgConnected) {
            if (mSerialIoManager != null) {
                mSerialIoManager.writeAsync(command.getBytes());
            }
        }
        if (serialPort != null) {
            serialPort.send(command.getBytes());
        }
    }

    /**
     * Decided by the package name: for example "ru.gallezo.ewlog.free" contains "free" and counts
     * as the free build.
     */
    public boolean isFree() {
        return getPackageName().contains("free");
    }
}
