// Stand-in for the usb-serial-for-android library: only the members this app calls. run() writes
// the queued bytes and hands what the port reads to the listener until stop() is called.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import ru.gallezo.EWLogApplication;

public class SerialInputOutputManager implements Runnable {

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    private static final int TIMEOUT = 100;

    // Set by the app; not read here.
    public EWLogApplication mSerialApplication;

    private final UsbSerialPort port;
    private final Listener listener;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private volatile boolean running = true;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public void stop() {
        running = false;
    }

    public void writeAsync(byte[] data) {
        synchronized (pending) {
            pending.write(data, 0, data.length);
        }
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            while (running) {
                byte[] out;
                synchronized (pending) {
                    out = pending.toByteArray();
                    pending.reset();
                }
                if (out.length > 0) {
                    port.write(out, TIMEOUT);
                }
                int n = port.read(buffer, TIMEOUT);
                if (n > 0 && running) {
                    listener.onNewData(Arrays.copyOf(buffer, n));
                }
            }
        } catch (Exception e) {
            if (running) {
                listener.onRunError(e);
            }
        }
    }
}
