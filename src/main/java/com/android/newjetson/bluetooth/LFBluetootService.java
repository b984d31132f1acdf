/*
 * Keeps one connection at a time in shared fields that closeGatt resets together. After initialize
 * starts a scan, connect opens a GATT, and the callbacks then run in a fixed chain: connected,
 * services discovered, descriptor written, password sent or asked for, replies handled in
 * received. Each callback first checks that its gatt is still the current one, so events from a
 * closed connection change nothing. The timeouts run on a main-thread handler, and results reach
 * the screens as broadcasts.
 */
package com.android.newjetson.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.newjetson.utils.Utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The Bluetooth LE service every vehicle screen talks through. BlueSearchConnectActivity and
 * DiscoverActivity bind it ({@link LocalBinder#getService()}); every other screen reaches it with
 * {@link #getInstent()}. It scans for vehicles, connects to one by address, finds the vehicle's
 * service, turns its notifications on, runs the password exchange, writes the screens' commands
 * and broadcasts every notified reply.
 *
 * <p>The vehicle offers one GATT service with one characteristic used both ways, like a serial
 * line: the phone writes commands to it and the vehicle notifies its replies and status frames on
 * it.
 * <ul>
 * <li>service {@link #SERVICE_UUID} 0000ffe0-0000-1000-8000-00805f9b34fb</li>
 * <li>characteristic {@link #CHARACTERISTIC_UUID} 0000ffe1-0000-1000-8000-00805f9b34fb (write,
 * notify)</li>
 * <li>its client configuration descriptor {@link #CLIENT_CONFIG_UUID}
 * 00002902-0000-1000-8000-00805f9b34fb, written to enable the notifications</li>
 * </ul>
 *
 * <p>Password exchange: once notifications are on, an address with no accepted password gets
 * {@link #ACTION_BLE_REQUEST_PASSWORD}; the screen sets {@link #password} and sends
 * {@code CODE=xxxxxx}. The vehicle answers {@code CODE=xxxxxx} (the same text) when it accepts the
 * password and {@code CODE=ERROR} when it refuses it. On acceptance the password is remembered for
 * that address and {@link #ACTION_BLE_CODE_OK} goes out; on refusal
 * {@link #ACTION_BLE_REQUEST_PASSWORD_AGAIN}. A later connection to an address with a remembered
 * password sends it by itself and so goes straight to CODE_OK. Either reply is also broadcast as
 * {@link #ACTION_DATA_AVAILABLE}, like every notification.
 */
@SuppressLint("NewApi")
public class LFBluetootService extends Service {

    /**
     * Plain action strings. Every broadcast here except ACTION_DATA_AVAILABLE goes out without a
     * target package, so receivers register for these exact strings.
     */
    public static final String ACTION_GATT_CONNECTED = "com.android.newjetson.bluetooth.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.android.newjetson.bluetooth.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.android.newjetson.bluetooth.ACTION_GATT_SERVICES_DISCOVERED";
    /** One notification from the vehicle, its bytes in {@link #EXTRA_DATA}. */
    public static final String ACTION_DATA_AVAILABLE = "com.android.newjetson.bluetooth.ACTION_DATA_AVAILABLE";
    public static final String ACTION_BLE_REQUEST_PASSWORD = "com.android.newjetson.bluetooth.ACTION_BLE_REQUEST_PASSWORD";
    public static final String ACTION_BLE_REQUEST_PASSWORD_AGAIN = "com.android.newjetson.bluetooth.ACTION_BLE_REQUEST_PASSWORD_AGAIN";
    public static final String ACTION_BLE_CODE_OK = "com.android.newjetson.bluetooth.ACTION_BLE_CODE_OK";
    public static final String ACTION_START_SCAN = "com.android.newjetson.bluetooth.ACTION_START_SCAN";
    public static final String ACTION_STOP_SCAN = "com.android.newjetson.bluetooth.ACTION_STOP_SCAN";
    /** The connected vehicle has notified nothing for {@link #NO_DATA_PERIOD} ms. */
    public static final String ACTION_BLE_NO_DATA = "com.android.newjetson.bluetooth.ACTION_BLE_NO_DATA";
    public static final String EXTRA_DATA = "com.android.newjetson.bluetooth.EXTRA_DATA";

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** A scan stops by itself after this many ms. */
    public static final long SCAN_PERIOD = 10000;
    /**
     * Restarted by each notification, so ACTION_BLE_NO_DATA means this many ms of silence since
     * the last one.
     */
    public static final long NO_DATA_PERIOD = 10000;

    private static final Charset ASCII = Charset.forName("US-ASCII");
    /**
     * Set in onCreate and cleared in onDestroy only if it still points here. getInstent may
     * therefore return null, and callers must check.
     */
    private static LFBluetootService instance;

    /** The vehicles found by the scans, shown by BlueSearchConnectActivity and DiscoverActivity. */
    public final ArrayList<BluetoothDevice> BleDevices = new ArrayList<>();
    public BluetoothManager bluetoothManager;
    /** The password last sent with {@code CODE=}; the screens set it before sending. */
    public String password;
    /** {@link BluetoothProfile#STATE_DISCONNECTED}, STATE_CONNECTING or STATE_CONNECTED (2). */
    public int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    private final IBinder binder = new LocalBinder();
    /**
     * On the main looper, so the scan timeout and the silence timer run on the main thread,
     * whatever thread the Bluetooth callbacks use.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The current connection, or null; every GATT callback is checked against it by identity.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Set only after service discovery finds the vehicle's characteristic; write returns false
     * until then.
     */
    private BluetoothGattCharacteristic characteristic;
    /**
     * Set when connect starts, before the link is up, and cleared by closeGatt.
     */
    private String connectedAddress;
    private boolean scanning;
    /**
     * True once the vehicle has echoed the password on this connection; after that, received no
     * longer reads CODE= frames.
     */
    private boolean codeOk;
    private BleDevicesAdapter bleDevicesAdapter;
    /** Accepted passwords by address. */
    private SharedPreferences passwords;

    public class LocalBinder extends Binder {
        public LFBluetootService getService() {
            return LFBluetootService.this;
        }
    }

    /** The running service, or null before it is created. */
    public static LFBluetootService getInstent() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Keys are device addresses and values are the accepted passwords, kept in this app's
        // private preferences.
        passwords = getSharedPreferences("ble_passwords", MODE_PRIVATE);
        // Built over BleDevices itself, so scan results and clears reach the list without copying.
        bleDevicesAdapter = new BleDevicesAdapter(BleDevices);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Stops the scan and drops the connection before the instance is released, so no timer or
        // callback runs against a destroyed service.
        stopScan();
        closeGatt();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Takes the phone's adapter and starts scanning if Bluetooth is on; false without one. */
    public boolean initialize() {
        // Returns false without touching the adapter when the phone has no Bluetooth. True does
        // not mean a scan began, since startScan does nothing while Bluetooth is off.
        if (bluetoothManager == null || bluetoothManager.getAdapter() == null) {
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        startScan();
        return true;
    }

    public BleDevicesAdapter getBleDevicesAdapter() {
        return bleDevicesAdapter;
    }

    // ---- scanning ----

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            bleDevicesAdapter.rssiMap.put(device.getAddress(), result.getRssi());
            // BluetoothDevice compares by address, so repeated results for one vehicle leave a
            // single entry while its signal is updated.
            if (!BleDevices.contains(device)) {
                BleDevices.add(device);
            }
            bleDevicesAdapter.notifyDataSetChanged();
        }
    };

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private BluetoothLeScanner scanner() {
        return bluetoothAdapter == null || !bluetoothAdapter.isEnabled() ? null : bluetoothAdapter.getBluetoothLeScanner();
    }

    /** Scans for {@link #SCAN_PERIOD} ms, between ACTION_START_SCAN and ACTION_STOP_SCAN. */
    public void startScan() {
        BluetoothLeScanner scanner = scanner();
        // A second start while scanning does nothing and does not extend the time limit.
        if (scanning || scanner == null) {
            return;
        }
        scanning = true;
        sendBroadcast(new Intent(ACTION_START_SCAN));
        scanner.startScan(scanCallback);
        // stopScan removes this timeout, so a manual stop leaves no stray one behind.
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        sendBroadcast(new Intent(ACTION_STOP_SCAN));
    }

    public boolean isScanning() {
        return scanning;
    }

    /** The device at a list position, or null past the end. */
    public BluetoothDevice getDevice(int position) {
        return position >= 0 && position < BleDevices.size() ? BleDevices.get(position) : null;
    }

    public void removeDevice(int position) {
        if (position >= 0 && position < BleDevices.size()) {
            // The device's signal entry goes with it, so a later scan result starts fresh.
            bleDevicesAdapter.rssiMap.remove(BleDevices.remove(position).getAddress());
            bleDevicesAdapter.notifyDataSetChanged();
        }
    }

    /** Empties the list; a running scan starts over so the vehicles in range come back. */
    public void clear() {
        clearButDevices(new ArrayList<BluetoothDevice>());
    }

    /** Leaves only the given devices (the connected ones) in the list. */
    public void clearButDevices(List<BluetoothDevice> devices) {
        BleDevices.clear();
        BleDevices.addAll(devices);
        bleDevicesAdapter.notifyDataSetChanged();
        BluetoothLeScanner scanner = scanner();
        // The restart does not repost scanTimeout, so the scan still ends SCAN_PERIOD after
        // startScan; when no scan is running, nothing restarts.
        if (scanning && scanner != null) {
            scanner.stopScan(scanCallback);
            scanner.startScan(scanCallback);
        }
    }

    // ---- connection ----

    /**
     * Connects to the vehicle at this address, leaving any other. The address already connected
     * with an accepted password only broadcasts ACTION_BLE_CODE_OK again.
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // Same address with a live GATT: no new connection is made. If the password is not yet
        // accepted, it returns true with no broadcast, and the pending exchange goes on.
        if (address.equals(connectedAddress) && bluetoothGatt != null) {
            if (codeOk) {
                sendBroadcast(new Intent(ACTION_BLE_CODE_OK));
            }
            return true;
        }
        // Noted before closeGatt nulls the field, so ACTION_GATT_DISCONNECTED goes out only when a
        // connection really existed.
        boolean wasConnected = bluetoothGatt != null;
        closeGatt();
        if (wasConnected) {
            sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
        }
        // Set before the link is up, because onDescriptorWrite and received key the passwords by
        // it.
        connectedAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        // autoConnect false asks for a direct connection now; getRemoteDevice throws
        // IllegalArgumentException for a malformed address.
        bluetoothGatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
        return bluetoothGatt != null;
    }

    /** Drops the connection if it is to this address (or to any, with null). */
    public void disconnect(String address) {
        // With null, any current connection is dropped. With an address that is not the connected
        // one, nothing happens.
        if (bluetoothGatt == null || (address != null && !address.equals(connectedAddress))) {
            return;
        }
        closeGatt();
        // The only disconnect broadcast for this link, because closeGatt has nulled bluetoothGatt
        // and any later callback from it is ignored.
        sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
    }

    /** The address connected or being connected, else null. */
    public String getConnectedAddress() {
        return connectedAddress;
    }

    public BluetoothDevice getCurrentDevice() {
        return bluetoothGatt == null ? null : bluetoothGatt.getDevice();
    }

    /** The password this address last accepted, or null. */
    public String getPassword(String mac) {
        return passwords.getString(mac, null);
    }

    public void removePassword(String mac) {
        passwords.edit().remove(mac).apply();
    }

    /** Forgets the connection; callbacks from the closed GATT are ignored after this. */
    private void closeGatt() {
        // The field is cleared before disconnect and close are called, so any callback they
        // trigger already fails the identity check.
        BluetoothGatt gatt = bluetoothGatt;
        bluetoothGatt = null;
        characteristic = null;
        connectedAddress = null;
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        // Reset so that the next connection goes through the password exchange again.
        codeOk = false;
        handler.removeCallbacks(noData);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    private final Runnable noData = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent(ACTION_BLE_NO_DATA));
        }
    };

    @SuppressWarnings("deprecation")
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A callback from a GATT that has already been closed or replaced is dropped.
            if (gatt != bluetoothGatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = BluetoothProfile.STATE_CONNECTED;
                sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Any drop clears all connection state before the screens hear of it. Other states
                // are ignored, and status is not read.
                closeGatt();
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt != bluetoothGatt) {
                return;
            }
            sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            characteristic = service == null ? null : service.getCharacteristic(CHARACTERISTIC_UUID);
            if (characteristic == null) {
                // Not a vehicle.
                disconnect(connectedAddress);
                return;
            }
            // This only lets notifications through on the phone. The descriptor write below tells
            // the vehicle to send them, and its completion drives the password step.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (gatt != bluetoothGatt) {
                return;
            }
            // Notifications are on: the password step.
            String known = getPassword(connectedAddress);
            // A remembered password is sent with no screen involved; the vehicle's echo then ends
            // in ACTION_BLE_CODE_OK, as it does for a typed password.
            if (known != null) {
                password = known;
                sendString("CODE=" + known);
            } else {
                sendBroadcast(new Intent(ACTION_BLE_REQUEST_PASSWORD));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
            if (gatt == bluetoothGatt) {
                received(value);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
            if (gatt == bluetoothGatt) {
                received(ch.getValue());
            }
        }
    };

    /** Broadcasts one notification, then follows the password exchange. */
    private void received(byte[] value) {
        // The silence timer restarts here and nowhere else. Notifications at 0 s and 4 s lead to
        // ACTION_BLE_NO_DATA at 14 s unless more arrive, and a link that never notifies never gets
        // it.
        handler.removeCallbacks(noData);
        handler.postDelayed(noData, NO_DATA_PERIOD);
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        // The intent carries its own copy, detached from the array the callback handed over.
        intent.putExtra(EXTRA_DATA, value.clone());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // Bytes outside ASCII decode to replacement characters, so binary frames fail the CODE=
        // test unless they start with those five bytes.
        String text = new String(value, ASCII);
        // After acceptance, CODE= frames are only broadcast. Before it, every frame not starting
        // with CODE= is only broadcast too.
        if (codeOk || !text.startsWith("CODE=")) {
            return;
        }
        // With password "123456", the reply "CODE=123456" is accepted. "CODE=ERROR", any other
        // text, or a null password takes the refusal branch.
        if (password != null && text.equals("CODE=" + password)) {
            codeOk = true;
            passwords.edit().putString(connectedAddress, password).apply();
            sendBroadcast(new Intent(ACTION_BLE_CODE_OK));
        } else {
            // The remembered password is forgotten, so after a refusal the next connection asks
            // the screen instead of resending it.
            removePassword(connectedAddress);
            sendBroadcast(new Intent(ACTION_BLE_REQUEST_PASSWORD_AGAIN));
        }
    }

    // ---- writing ----

    /** Writes ASCII text, e.g. {@code GETDEVID}. */
    public boolean sendString(String text) {
        return write(text.getBytes(ASCII));
    }

    /** Writes the bytes of a hex string of either case, e.g. {@code AA0F000CBB}. */
    public boolean sendHexString(String hex) {
        return write(Utils.hexStringToBytes(hex));
    }

    @SuppressWarnings("deprecation")
    private synchronized boolean write(byte[] value) {
        BluetoothGatt gatt = bluetoothGatt;
        BluetoothGattCharacteristic ch = characteristic;
        // False before services are discovered or after the link has closed; nothing is queued for
        // later.
        if (gatt == null || ch == null) {
            return false;
        }
        ch.setValue(value);
        // The platform allows one GATT operation at a time, so a write issued while another is
        // pending can return false, and the caller gets that result.
        return gatt.writeCharacteristic(ch);
    }
}
