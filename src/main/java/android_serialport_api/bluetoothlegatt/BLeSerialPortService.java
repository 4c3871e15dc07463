/*
 * Runs a bound Android service that uses one BLE GATT service (SERIAL_SERVICE_UUID) as a serial
 * link. A client binds through LocalBinder, calls setContext, registers Callback listeners, then
 * either connects a given device or scans and connects the first device whose advertisement lists
 * the serial service. The GATT callback drives the rest in order: connection, service discovery,
 * picking up the tx and rx characteristics, enabling rx notifications, then reporting onConnected.
 * After that, incoming notifications are passed on as onReceive. Writes go through send, which
 * blocks until the write callback clears the shared writeInProgress flag or two seconds pass.
 */
package android_serialport_api.bluetoothlegatt;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BLeSerialPortService extends Service implements BluetoothAdapter.LeScanCallback {

    public static final UUID SERIAL_SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID TX_CHAR_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_CHAR_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    /**
     * The Bluetooth stack calls these methods outside the caller's thread, which is why
     * writeInProgress is volatile and readQueue is a concurrent queue.
     */
    public BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // Вызывается, когда подключение к GATT-серверу устройства изменилось.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            // Service discovery is requested only after a successful connect; if the request
            // cannot even be started, failure is reported at once, otherwise onConnecting is sent
            // and the result arrives in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (status == BluetoothGatt.GATT_SUCCESS) { // успешное подключение
                    if (!gatt.discoverServices()) connectFailure(); // через устройство считываются все его службы и характеристики
                    else notifyOnConnecting(context);
                } else {
                    connectFailure(); // не удалось
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clearing both characteristics makes isConnected false and turns send into a
                // no-op until the next successful discovery.
                rx = null;
                tx = null;
                notifyOnDisconnected(context);
            }
        }

        // Вызывается при обнаружении новых услуг.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // A failed discovery and a device that lacks the serial service are both treated as a
            // failed connection.
            if (status != BluetoothGatt.GATT_SUCCESS || gatt.getService(SERIAL_SERVICE_UUID) == null) {
                connectFailure(); // не удалось
                return;
            } else { // успешное подключение и считывание всех служб и характеристик
                BluetoothGattService item = gatt.getService(SERIAL_SERVICE_UUID);
                tx = item.getCharacteristic(TX_CHAR_UUID);
                rx = item.getCharacteristic(RX_CHAR_UUID);
                // onConnected is reported as soon as the descriptor write has been issued; the
                // result of that write, which arrives in onDescriptorWrite, is not awaited.
                if (enableRXNotification(item)) {
                    notifyOnConnected(context);
                } else {
                    connectFailure();
                }
            }
        }

        // Вызывается при изменении характеристик записи GATT, которые были включены для получения уведомлений с устройства
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            notifyOnReceive(context, characteristic);
        }

        // Вызывается, когда запрашиваемая характеристика считана.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Reads are chained because Android's GATT client runs one request at a time: each
            // successful read issues the next queued one, and the empty queue marks device info as
            // available. A failed read stops the chain and leaves disAvailable false.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattCharacteristic item = readQueue.poll();
                if (item != null) {
                    gatt.readCharacteristic(item);
                } else {
                    disAvailable = true;
                    notifyOnDeviceInfoAvailable();
                }
            }
        }

        // Вызывается, когда было выполнено запрошенная операция записи характеристики.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // On success, the written value's text and its length go to every callback's
            // onCommunicationError.
            if (status == BluetoothGatt.GATT_SUCCESS)
                notifyOnCommunicationError(characteristic.getStringValue(0).length(), characteristic.getStringValue(0));
            // Cleared whatever the status, so the wait loop in send(byte[]) also ends after a
            // failed write.
            writeInProgress = false;
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        // Вызывается, когда результаты записи дескриптора стали доступны
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        // Вызывается, когда надежная транзакция записи была завершена
        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        // Вызывается, когда прочитана удаленная RSSI
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        // Обратный вызов, указывающий, что MTU для данного устройства изменился.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }
    };
    /**
     * Set through setContext before connecting; passed to connectGatt and handed to every
     * Callback.
     */
    private Context context;
    /**
     * Callbacks are weak keys, so a listener that nothing else references drops out on its own;
     * the values are unused nulls.
     */
    private WeakHashMap<Callback, Object> callbacks = new WeakHashMap<>();
    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothGatt gatt = null;
    private BluetoothGattCharacteristic tx = null;
    private BluetoothGattCharacteristic rx = null;
    private BluetoothGattCharacteristic disManuf = null;
    private BluetoothGattCharacteristic disModel = null;
    private BluetoothGattCharacteristic disSWRev = null;
    /**
     * Becomes true only when the read chain in onCharacteristicRead empties readQueue.
     */
    private boolean disAvailable = false;
    /**
     * Set by connectFirstAvailable and consumed by the first matching scan result in onLeScan.
     */
    private boolean connectFirst = false;
    /**
     * Set by send before each write and cleared by onCharacteristicWrite; this pair is the only
     * handshake between them.
     */
    private volatile boolean writeInProgress = false;
    private Queue<BluetoothGattCharacteristic> readQueue = new ConcurrentLinkedQueue<>();
    public BluetoothGatt getGatt() {
        return gatt;
    }
    public BLeSerialPortService setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * True only between a successful discovery and the next disconnect or failure, because those
     * paths clear both fields.
     */
    public boolean isConnected() {
        return (tx != null && rx != null);
    }

    /**
     * Returns an empty string unless the device-info read chain has finished and all three
     * device-information characteristics are set.
     */
    public String getDeviceInfo() {
        String info = "";
        if (tx != null && disAvailable && disManuf != null && disModel != null && disSWRev != null) {
            info = "Manufacturer : " + disManuf.getStringValue(0) + "\n"
                    + "Model        : " + disModel.getStringValue(0) + "\n"
                    + "Firmware     : " + disSWRev.getStringValue(0) + "\n";
        }
        return info;
    }

    public boolean deviceInfoAvailable() {
        return disAvailable;
    }

    /**
     * Does nothing when not connected or when data is null or empty. Otherwise it busy-waits on
     * the calling thread until the write callback fires or SEND_TIME_OUT_MILLIS passes; a timeout
     * reports COMMUNICATION_TIMEOUT with null data.
     */
    public void send(byte data[]) {
        long start = System.currentTimeMillis();
        if (tx == null || data == null || data.length == 0) {
            return;
        }
        tx.setValue(data); // данные для рассылки
        writeInProgress = true;
        gatt.writeCharacteristic(tx); // записывает данные на удаленное устройство

        while (writeInProgress) {
            long finish = System.currentTimeMillis();
            if (finish - start > CommunicationStatus.SEND_TIME_OUT_MILLIS)  {
                notifyOnCommunicationError(CommunicationStatus.COMMUNICATION_TIMEOUT ,null);
                break;
            }
        }
    }

    /**
     * Splits the text into pieces of at most 20 characters, the payload of one write at the
     * default ATT MTU of 23. For example, 45 characters go out as 20, 20 and 5. Each piece waits
     * for its own write to finish, so the pieces arrive in order. An empty string sends nothing.
     */
    public void send(String data) {
        int data_len = data.length();
        int copy_len = 0;
        int last_index = 0;
        StringBuilder buffer = new StringBuilder();
        while (data_len != 0 )  {
            buffer.setLength(0);
            if (data_len >= 20 ) {
                copy_len = 20;
                buffer.append(data.toCharArray(), last_index, copy_len);
                data_len -= copy_len;
                last_index += copy_len;
            }
            else {
                copy_len = data_len;
                buffer.append(data.toCharArray(), last_index, copy_len);
                data_len = 0;
            }
            send(buffer.toString().getBytes()); // send in chunks of up to 20 characters
        }
    }

    public void readCharacteristic(BluetoothGattCharacteristic item) {
        if (gatt != null) gatt.readCharacteristic(item);
    }

    // Включает или отключает уведомления / уведомления для заданной характеристики.
    // После включения приложение будет ожидать уведомления об изменении характеристик. Значение счетчика
    // изменение в локальной базе данных, но оно не отправляется непосредственно в собственное приложение.
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic item, boolean enabled) {
        // With an adapter and a client, notifications are switched locally and the choice is
        // written to the characteristic's Client Characteristic Configuration descriptor, so the
        // device itself starts or stops sending. The method returns false if the local switch
        // fails or the descriptor is missing. With no adapter or client, it returns true.
        if (adapter != null && gatt != null) {
            if (gatt.setCharacteristicNotification(item, enabled)) {
                BluetoothGattDescriptor descriptor = item.getDescriptor(CLIENT_UUID);
                if (descriptor != null && descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    gatt.writeDescriptor(descriptor);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public boolean enableRXNotification(BluetoothGattService service) {
        // Looks up RX_CHAR_UUID in the given service; returns false for a null service or a
        // missing characteristic.
        if (service == null) return false;

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(RX_CHAR_UUID);
        if (characteristic == null) return false;

        return setCharacteristicNotification(characteristic, true);
    }

    public BLeSerialPortService registerCallback(Callback callback) {
        // Null and duplicate registrations are ignored; returns this so calls can be chained.
        if (!callbacks.containsKey(callback) && callback != null) {
            callbacks.put(callback, null);
        }
        return this;
    }

    public BLeSerialPortService unregisterCallback(Callback callback) {
        if (callbacks.containsKey(callback) && callback != null) {
            callbacks.remove(callback);
        }
        return this;
    }

    public void disconnect() {
        // After this, isConnected is false and send does nothing; no disconnect callback is needed
        // for that.
        if (gatt != null) {
            gatt.disconnect(); // Инициировать отключение
            gatt.close(); // the client is dropped below, so it is released here
        }
        gatt = null;
        tx = null;
        rx = null;
    }

    // После использования, данное приложение всегда должно вызывать эту функцию, чтобы убедиться, что ресурс освобожден корректно.
    public BLeSerialPortService close() {
        if (gatt != null) {
            // Keeps its own reference because disconnect() sets gatt to null before the second
            // close call.
            BluetoothGatt closingGatt = gatt;
            disconnect();
            closingGatt.close(); // закрытие подключение и сброс кэша устройства.
            gatt = null;
        }
        return this;
    }

    // Останавливает сканирование.
    public void stopScan() {
        if (adapter != null) adapter.stopLeScan(this);
    }

    // Начинает сканирование по BLE устройствам
    public void startScan() {
        if (adapter != null) adapter.startLeScan(this);
    }

    public BLeSerialPortService connectFirstAvailable() {
        // Any current link and scan are stopped before the flag is set, so the first matching
        // device found by the new scan is the one connected.
        disconnect();
        stopScan();
        connectFirst = true;
        startScan();
        return this;
    }

    public BLeSerialPortService connect(BluetoothDevice device) {
        disconnect();
        // autoConnect false asks for a direct connection attempt now. The scan path instead passes
        // true, which waits for the device to become available.
        gatt = device.connectGatt(this.context, false, mGattCallback);
        return this;
    }

    // Обратный вызов результатов сканирования для сканирования устройств Bluetooth,
    // когда используется устаревший метод сканирования Bluetooth startLeScan (android.bluetooth.BluetoothAdapter.LeScanCallback).
    // Возвращает сведения об удаленном устройстве Bluetooth.
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Runs for every advertisement received. Every device that lists the serial service is
        // reported, but only the first match after connectFirstAvailable is connected, because the
        // flag is cleared there.
        if (parseUUIDs(scanRecord).contains(SERIAL_SERVICE_UUID)) {
            notifyOnDeviceFound(device);
            if (connectFirst) {
                stopScan();
                connectFirst = false;
                gatt = device.connectGatt(this.context, true, mGattCallback);
            }
        }
    }

    /**
     * Each notifyOn method walks the weakly held listener set and forwards one event to every live
     * callback.
     */
    private void notifyOnConnected(Context context) {
        for (Callback callback : callbacks.keySet()) {
            if (callback != null) {
                callback.onConnected(context);
            }
        }
    }

    private void notifyOnConnecting(Context context) {
        for (Callback callback : callbacks.keySet()) {
            if (callback != null) {
                callback.onConnecting(context);
            }
        }
    }

    private void notifyOnConnectFailed(Context context) {
        for (Callback callback : callbacks.keySet()) {
            if (callback != null) {
                callback.onConnectFailed(context);
            }
        }
    }

    private void notifyOnDisconnected(Context context) {
        for (Callback callback : callbacks.keySet()) {
            if (callback != null) {
                callback.onDisconnected(context);
            }
        }
    }

    private void notifyOnReceive(Context context, BluetoothGattCharacteristic rx) {
        for (Callback callback : callbacks.keySet()) {
            if (callback != null) {
                callback.onReceive(context, rx);
                // The received text is logged once for each registered callback.
                showMessage(rx.getStringValue(0));
            }
        }
    }

    private void notifyOnDeviceFound(BluetoothDevice device) {
        for (Callback callback : callbacks.keySet()) {
            if (callback != null) {
                callback.onDeviceFound(device);
            }
        }
    }

    private void notifyOnDeviceInfoAvailable() {
        for (Callback callback : callbacks.keySet()) {
            if (callback != null) {
                callback.onDeviceInfoAvailable();
            }
        }
    }

    /**
     * Serves both the write echo from onCharacteristicWrite and the send timeout, where length is
     * COMMUNICATION_TIMEOUT and the data is null.
     */
    private void notifyOnCommunicationError(int length, String receivedData) {
        for (Callback callback : callbacks.keySet()) {
            if (callback != null) {
                callback.onCommunicationError(length, receivedData);
            }
        }
    }

    /**
     * Clearing tx and rx first means listeners already see isConnected false when they are told
     * about the failure.
     */
    private void connectFailure() {
        rx = null;
        tx = null;
        notifyOnConnectFailed(context);
    }

    // парсинг уникальных идентификаторов служб GATT, заявленных устройством BLE.
    private List<UUID> parseUUIDs(final byte[] advertisedData) {
        // Walks the advertising AD structures: a length byte, then a type byte, then length-1 data
        // bytes. A zero length or a structure that overruns the array ends the walk.
        List<UUID> uuids = new ArrayList<>();
        int offset = 0;
        while (offset < (advertisedData.length - 2)) {
            int len = advertisedData[offset++] & 0xFF;
            if (len == 0) break;
            if (offset + len > advertisedData.length) break;
            int type = advertisedData[offset++]; // Тип блока данных
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    while (len > 2) {
                        // 16-bit UUIDs are stored little-endian: bytes E0 FF give 0xE0 + (0xFF <<
                        // 8) = 0xFFE0, which formats as 0000ffe0-0000-1000-8000-00805f9b34fb, the
                        // same value as SERIAL_SERVICE_UUID.
                        int uuid16 = advertisedData[offset++] & 0xFF; // чтение уникальных UUID
                        uuid16 += ((advertisedData[offset++] & 0xFF) << 8);
                        len -= 2;
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16)));
                    }
                    // len now counts only the type byte and any stray odd byte, so this skips the
                    // leftover; with len 1 it adds nothing.
                    offset += (len - 1);
                    break;
                case 0x06:// Partial list of 128-bit UUIDs
                case 0x07:// Complete list of 128-bit UUIDs
                    // Loop через 128-битные UUID и добавить их в список.
                    while (len > 16) {
                        try {
                            // Примечание LSB / MBS.
                            ByteBuffer buffer = ByteBuffer.wrap(advertisedData, offset++, 16).order(ByteOrder.LITTLE_ENDIAN);
                            long mostSigBits = buffer.getLong();
                            long leastSigBits = buffer.getLong();
                            uuids.add(new UUID(leastSigBits, mostSigBits));
                        } catch (IndexOutOfBoundsException e) {
                            // Defensive programming.
                            continue;
                        } finally {
                            // Переходим к следующему элементу
                            offset += 15;
                            // offset++ above plus 15 here advances offset by exactly 16 per UUID,
                            // even when a read fails; a structure with len 17 yields one UUID and
                            // leaves len 1.
                            len -= 16;
                        }
                    }
                    offset += (len - 1);
                    break;
                default:
                    // The type byte has already been read, so len-1 skips exactly the data of an
                    // unhandled structure.
                    offset += (len - 1);
                    break;
            }
        }
        return uuids;
    }

    private void showMessage(String msg) {
        Timber.e(msg);
    }

    /**
     * All events are delivered from the GATT or scan callbacks, apart from the timeout error,
     * which comes from the thread that called send.
     */
    public interface Callback {
        void onConnecting(Context ctx);
        void onConnected(Context ctx);
        void onConnectFailed(Context ctx);
        void onDisconnected(Context ctx);
        void onReceive(Context ctx, BluetoothGattCharacteristic rx);
        void onDeviceFound(BluetoothDevice device);
        void onDeviceInfoAvailable();
        void onCommunicationError(int length, String receivedData);
    }

    /**
     * Returned by onBind, so a client bound in the same process gets the service instance
     * directly.
     */
    public class LocalBinder extends Binder {
        public BLeSerialPortService getService() {
            return BLeSerialPortService.this;
        }
    }

    /**
     * Communication status
     */
    public static class CommunicationStatus {
        static final int  COMMUNICATION_TIMEOUT = -1;

        /**
         * Bounds how long send(byte[]) spins waiting for one write to be acknowledged.
         */
        static final long SEND_TIME_OUT_MILLIS = TimeUnit.SECONDS.toMillis(2);
    }
}
