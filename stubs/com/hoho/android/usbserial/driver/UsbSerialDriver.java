// Stand-in for the usb-serial-for-android library: only the members this app calls. One CDC-ACM
// port per device: data moves over the first bulk IN and OUT endpoints, and the line settings go
// to interface 0 as the CDC SET_LINE_CODING request.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class UsbSerialDriver {

    private final UsbDevice device;
    private final UsbSerialPort port = new CdcAcmPort();

    UsbSerialDriver(UsbDevice device) {
        this.device = device;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private class CdcAcmPort implements UsbSerialPort {

        private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;
        private static final int SET_LINE_CODING = 0x20;

        private UsbDeviceConnection connection;
        private UsbInterface control;
        private UsbEndpoint in;
        private UsbEndpoint out;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null || device.getInterfaceCount() == 0) {
                throw new IOException("no connection to the device");
            }
            // Interface 0 takes the line settings; the bulk endpoints may sit on it or on a later
            // (data) interface. Each interface used is claimed.
            control = device.getInterface(0);
            in = null;
            out = null;
            for (int i = 0; i < device.getInterfaceCount() && (in == null || out == null); i++) {
                UsbInterface intf = device.getInterface(i);
                boolean used = i == 0;
                for (int e = 0; e < intf.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = intf.getEndpoint(e);
                    if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        continue;
                    }
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN && in == null) {
                        in = endpoint;
                        used = true;
                    } else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT && out == null) {
                        out = endpoint;
                        used = true;
                    }
                }
                if (used && !connection.claimInterface(intf, true)) {
                    throw new IOException("could not claim interface " + i);
                }
            }
            if (in == null || out == null) {
                throw new IOException("no bulk endpoints");
            }
            this.connection = connection;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            // Line coding (CDC PSTN subclass): rate (4 bytes, little-endian), stop bits (0 = 1,
            // 2 = 2), parity (0 = none, the same numbers as the library's constants), data bits.
            byte[] lineCoding = {
                    (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                    (byte) (stopBits == STOPBITS_1 ? 0 : 2), (byte) parity, (byte) dataBits};
            if (connection == null || connection.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, SET_LINE_CODING,
                    0, control.getId(), lineCoding, lineCoding.length, 1000) < 0) {
                throw new IOException("SET_LINE_CODING failed");
            }
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (connection == null) {
                throw new IOException("port not open");
            }
            long start = System.nanoTime();
            int n = connection.bulkTransfer(in, dest, dest.length, timeout);
            if (n < 0) {
                // A failure well before the timeout means the device is gone; otherwise it timed out.
                if ((System.nanoTime() - start) / 1000000 < timeout / 2) {
                    throw new IOException("connection lost");
                }
                return 0;
            }
            return n;
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (connection == null) {
                throw new IOException("port not open");
            }
            int offset = 0;
            while (offset < src.length) {
                int n = connection.bulkTransfer(out, src, offset, src.length - offset, timeout);
                if (n <= 0) {
                    throw new IOException("write failed");
                }
                offset += n;
            }
        }
    }
}
