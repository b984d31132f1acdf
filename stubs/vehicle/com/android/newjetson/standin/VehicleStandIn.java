/*
 * Stand-in for the rider's vehicle (hoverboard, scooter or e-bike) that the app reaches over
 * Bluetooth LE. No vehicle can be had here, so this plugs into Robolectric's Bluetooth shadows and
 * lets LFBluetootService's own code path run: scan, connect, service discovery, notifications on,
 * writes and notifications. It is a stand-in, not a vehicle: it keeps a few settings, answers the
 * queries the screens send and notifies the status frames that a test or the start asks for.
 */
package com.android.newjetson.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.LFBluetootService;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One vehicle in range of the phone: {@code VehicleStandIn.install(address, name, password, id)}.
 * It offers LFBluetootService's GATT service (SERVICE_UUID with CHARACTERISTIC_UUID, write and
 * notify, and its CLIENT_CONFIG_UUID descriptor), records every frame written to it
 * ({@link #getWritten()}) and notifies one reply per write, once notifications are on.
 *
 * <p>What it answers:
 * <ul>
 * <li>{@code CODE=xxxxxx}: {@code CODE=xxxxxx} (the same text) when xxxxxx is its password, else
 * {@code CODE=ERROR}, the password replies LFBluetootService reads; {@code SC+xxxxxx} sets a new
 * password (no reply).</li>
 * <li>{@code GETDEVID}: its id, e.g. {@code imoogoo-js16}; {@code SN+name} renames it and answers
 * {@code SETNAMEOK}.</li>
 * <li>The queries {@code +UNIT=?}, {@code +MODE=?} (and {@code +MODE?}), {@code +LOCK=?},
 * {@code HLGT=?}, {@code LGHH+MODE?}, {@code LGHH+S?}, {@code +ZSST=?}, {@code +CRZE=?},
 * {@code +TIM=L?}: the key with its value, e.g. {@code +UNIT=0}, {@code LGHH+MODE1},
 * {@code +TIM=L3}; the matching setters ({@code +UNIT=1}, {@code +TIM=L5}, ...) store the value and
 * get no reply, as do {@code LGHH+ON} and {@code LGHH+OFF}, which set {@code LGHH+S} to 1 and 0.</li>
 * <li>{@code +INS?}: the e-bike settings frame {@code 3A 1A 1F b3..b10 s1 s2 0D 0A}; a
 * {@code 3A 1A 1F} frame written to it stores its b3..b10.</li>
 * <li>The lock password frame {@code AA 16 0B p1..p6 x BB}: {@code AA A5 0C r p1..p6 x BB}, r = 00
 * when p1..p6 is {@link #lockPassword}, else 01.</li>
 * <li>The scooter light frames {@code AA 1B v z BB} (headlight), {@code AA 3B v z BB} (tail light)
 * and {@code AA 2B v z BB} (atmosphere level) set the lights that {@link #sendBoardLock} reports
 * (no reply); the headlight starts off, the tail light on and the atmosphere light at level 1.
 * The bolt light frame {@code AA 07 06 v x BB} switches the light that {@link #sendLockState}
 * reports (no reply).</li>
 * <li>The lock password changes {@code AA 17 11 o1..o6 n1..n6 x BB} and {@code AA 06 0D o1..o4
 * n1..n4 x BB}: when o is {@link #lockPassword} it becomes n and r = 00, else r = 01; answered
 * {@code AA A6 06 r x BB} and {@code AA 07 0A r n1..n4 x BB}.</li>
 * <li>The hoverboard settings {@code AA 6F v z BB} (speed, 06..14 for 6..20 km/h), {@code AA 5F v z
 * BB} (force 0..6) and {@code AA 7F v z BB} (sensitivity 1..10) are stored and answered with
 * {@link #sendBoardMode()}; the auto-off time {@code AA BF m z BB} (minutes) with {@code AA FA m 00
 * z BB}; the calibration {@code AA DF v z BB} with {@code AA F5 v 00 z BB} (done); the self-check
 * {@code AA 8F 01 z BB} with {@link #sendSelfCheck()}.</li>
 * <li>The start-up mode {@code AA 12 06 m x BB} (0 zero start, 1 kick start) is stored and
 * answered with the A3 frame of {@link #sendCruise(boolean, int)}.</li>
 * </ul>
 * Every other frame is only recorded.
 *
 * <p>Check bytes of the frames it notifies (the app checks only the ends):
 * {@code AA cmd len data x BB} (A1..A5): x is the XOR of every byte before it, len the whole
 * length, as in the app's own AA frames, except A4, whose byte 8 is the bolt light; {@code AA cmd h l z BB} (F1 .. FA): z counts the zero bits of
 * cmd, h and l, as in the app's {@code AA0F000CBB}; {@code 3A 1A cmd data s1 s2 0D 0A}: s is the
 * 16-bit sum of the bytes from 1A to the last data byte, low byte first, as AdvanceSettingActivity
 * computes it.
 *
 * <p>Robolectric calls it relies on: ShadowBluetoothAdapter.setEnabled, getRemoteDevice's device
 * cache; ShadowBluetoothDevice.setName and setGattConnectionInterceptor;
 * ShadowBluetoothLeScanner.addScanResult and getScanCallbacks; ShadowBluetoothGatt
 * addDiscoverableService, allowCharacteristicNotification, getGattCallback/setGattCallback (to see
 * the writes), notifyConnection, notifyDisconnection and isConnected.
 */
public class VehicleStandIn {

    private static final int RSSI = -60;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    public final String address;
    public String name;
    public final String id;
    public String password;
    /** Checked by the AA16 lock frame; the Bluetooth password unless a test sets another. */
    public String lockPassword;
    /** Versions it reports (F9, A3), read as digit.digit: 12 is shown as 1.2. */
    public int hardware = 12, software = 15;
    /** Fault flags it reports: A3's byte 3, and bit i as item i + 1 of the self-check frame. */
    public int faults;

    /** Setting values by query key ("+UNIT=" holds "0" for {@code +UNIT=0}). */
    private final Map<String, String> settings = new LinkedHashMap<>();
    /** b3..b10 of the +INS? frame: starting and assist thresholds, magnets, speed limit and wheel. */
    private final int[] ebikeSettings = {0, 5, 3, 6, 0, 0, 0, 25 << 3 | 3};
    /** Scooter lights by the command that sets them: 1B headlight, 3B tail light, 2B atmosphere. */
    private final Map<Integer, Integer> lights = new LinkedHashMap<>();
    /** Last AA6F speed value, AA5F force and AA7F sensitivity; the AA12 start-up mode. */
    private int boardSpeed = 8, boardForce = 1, boardSensitivity = 3, startup;
    /** The bolt light (type 20's AA07 frame): 1 on, 0 off. */
    private int boltLight;
    private final List<byte[]> written = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic characteristic;
    private boolean notifying;

    private VehicleStandIn(String address, String name, String password, String id) {
        this.address = address;
        this.name = name;
        this.password = password;
        this.lockPassword = password;
        this.id = id;
        for (String key : new String[]{"+UNIT=", "+MODE=", "+LOCK=", "HLGT=", "LGHH+MODE", "LGHH+S", "+ZSST=", "+CRZE="}) {
            settings.put(key, "0");
        }
        settings.put("+MODE=", "1");
        settings.put("+TIM=L", "3");
        lights.put(0x1B, 0);
        lights.put(0x3B, 1);
        lights.put(0x2B, 1);
    }

    /** A vehicle put in range of the phone at once. */
    public static VehicleStandIn install(String address, String name, String password, String id) {
        return new VehicleStandIn(address, name, password, id).inRange();
    }

    /**
     * Switches the phone's Bluetooth on and advertises: the present scans and every later one find
     * this vehicle, and connecting to it reaches {@link #connected(BluetoothGatt)}.
     */
    private VehicleStandIn inRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::connected);
        ScanResult result = new ScanResult(device, null, RSSI, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    /** A new GATT client: offer the service, watch the client's writes, then accept the link. */
    private void connected(BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService service = new BluetoothGattService(LFBluetootService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(LFBluetootService.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        ch.addDescriptor(new BluetoothGattDescriptor(LFBluetootService.CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ch);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(ch);

        gatt = newGatt;
        characteristic = ch;
        notifying = false;
        final BluetoothGattCallback client = shadow.getGattCallback();
        app = client;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                client.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                client.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                client.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] frame = c.getValue().clone();
                client.onCharacteristicWrite(g, c, status);
                answer(frame);
            }
        });
        main.post(() -> shadow.notifyConnection(address));
    }

    /** Records a written frame and answers it (screens also write from their own threads). */
    private synchronized void answer(byte[] frame) {
        written.add(frame);
        String text = new String(frame, ASCII);
        int head = frame.length > 0 ? frame[0] & 0xff : 0;
        if (head == 0xAA) {
            int command = frame.length > 2 ? frame[1] & 0xff : 0;
            if (frame.length == 11 && command == 0x16) {
                boolean ok = new String(frame, 3, 6, ASCII).equals(lockPassword);
                send(aaFrame(0xA5, ok ? 0 : 1, frame[3], frame[4], frame[5], frame[6], frame[7], frame[8]));
            } else if (frame.length == 5 && lights.containsKey(command)) {
                lights.put(command, frame[2] & 0x0f);
            } else if (frame.length == 17 && command == 0x17 || frame.length == 13 && command == 0x06) {
                int n = (frame.length - 5) / 2;
                boolean ok = new String(frame, 3, n, ASCII).equals(lockPassword);
                if (ok) lockPassword = new String(frame, 3 + n, n, ASCII);
                send(n == 6 ? aaFrame(0xA6, ok ? 0 : 1) : aaFrame(0x07, ok ? 0 : 1, frame[7], frame[8], frame[9], frame[10]));
            } else if (frame.length == 6 && command == 0x07) {
                boltLight = frame[3];
            } else if (frame.length == 6 && command == 0x12) {
                startup = frame[3];
                sendCruise("1".equals(settings.get("+CRZE=")), 0);
            } else if (frame.length == 5) {
                int value = frame[2] & 0xff;
                if (command == 0x6F) boardSpeed = value;
                if (command == 0x5F) boardForce = value;
                if (command == 0x7F) boardSensitivity = value;
                if (command == 0x6F || command == 0x5F || command == 0x7F) sendBoardMode();
                if (command == 0xBF) send(boardFrame(0xFA, value, 0));
                if (command == 0xDF) send(boardFrame(0xF5, value, 0));
                if (command == 0x8F && value == 1) sendSelfCheck();
            }
        } else if (head == 0x3A) {
            if (frame.length == 15 && (frame[2] & 0xff) == 0x1F) {
                for (int i = 0; i < ebikeSettings.length; i++) {
                    ebikeSettings[i] = frame[3 + i];
                }
            }
        } else if (text.startsWith("CODE=")) {
            reply(text.equals("CODE=" + password) ? text : "CODE=ERROR");
        } else if (text.equals("GETDEVID")) {
            reply(id);
        } else if (text.equals("LGHH+ON") || text.equals("LGHH+OFF")) {
            settings.put("LGHH+S", text.equals("LGHH+ON") ? "1" : "0");
        } else if (text.startsWith("SC+")) {
            password = text.substring(3);
        } else if (text.startsWith("SN+")) {
            name = text.substring(3);
            ((ShadowBluetoothDevice) Shadow.extract(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))).setName(name);
            reply("SETNAMEOK");
        } else if (text.equals("+INS?")) {
            send(ebikeFrame(0x1F, ebikeSettings));
        } else if (text.endsWith("?")) {
            String key = text.substring(0, text.length() - 1);
            if (key.equals("+MODE")) {
                key = "+MODE=";
            }
            if (settings.containsKey(key)) {
                reply(key + settings.get(key));
            }
        } else {
            for (Map.Entry<String, String> setting : settings.entrySet()) {
                if (text.startsWith(setting.getKey()) && text.length() > setting.getKey().length()) {
                    setting.setValue(text.substring(setting.getKey().length()));
                    break;
                }
            }
        }
    }

    /** Every frame written to the vehicle: as text when all printable, else upper-case hex. */
    public synchronized List<String> getWritten() {
        List<String> frames = new ArrayList<>();
        for (byte[] frame : written) {
            boolean printable = frame.length > 0;
            for (byte b : frame) {
                printable &= b >= 0x20 && b < 0x7F;
            }
            frames.add(printable ? new String(frame, ASCII) : BytesUtils.BytesToString(frame));
        }
        return frames;
    }

    private void reply(String text) {
        send(text.getBytes(ASCII));
    }

    /** Notifies one frame on the main looper, if connected with notifications on. */
    public void send(final byte[] frame) {
        main.post(() -> {
            if (gatt == null || !notifying || !((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected()) {
                return;
            }
            characteristic.setValue(frame);
            app.onCharacteristicChanged(gatt, characteristic, frame);
        });
    }

    // ---- status frames, in the forms MainFragment reads ----

    /** AA A1 (scooters): battery %, speed in 0.1 km/h, and the lock flag in b6. */
    public synchronized void sendSpeed(int battery, int speedTenths) {
        send(aaFrame(0xA1, battery, speedTenths >> 8, speedTenths, "1".equals(settings.get("+LOCK=")) ? 1 : 0, 0));
    }

    /** AA A2: the odometer in 0.1 km, three bytes. */
    public void sendOdometer(int tenths) {
        send(aaFrame(0xA2, 0, 0, tenths >> 16, tenths >> 8, tenths));
    }

    /**
     * AA A3: the fault flags, the hardware and software versions, the start-up mode (high digit)
     * with the cruise flag (low digit), and the minutes ridden.
     */
    public synchronized void sendCruise(boolean on, int minutes) {
        send(aaFrame(0xA3, faults, hardware, software, startup << 4 | (on ? 1 : 0), minutes));
    }

    /** AA F6 (hoverboards): force (low digit of h), sensitivity and speed step 1..15 (digits of l). */
    private synchronized void sendBoardMode() {
        send(boardFrame(0xF6, boardForce & 0x0F, boardSensitivity << 4 | (boardSpeed - 5) & 0x0F));
    }

    /** AA F9 (hoverboards): the hardware and software versions. */
    public void sendVersions() {
        send(boardFrame(0xF9, hardware, software));
    }

    /** The self-check report: AA, one byte per item (1 faulty, from {@link #faults}), BB. */
    public void sendSelfCheck() {
        byte[] frame = new byte[12];
        frame[0] = (byte) 0xAA;
        for (int i = 0; i < 10; i++) {
            frame[1 + i] = (byte) (faults >> i & 1);
        }
        frame[11] = (byte) 0xBB;
        send(frame);
    }

    /**
     * AA A4: the voltage in 0.1 V, the lock flag (1 locked) and the bolt light in byte 8's high
     * digit; also the +LOCK= setting.
     */
    public synchronized void sendLockState(boolean locked, int voltageTenths) {
        settings.put("+LOCK=", locked ? "1" : "0");
        byte[] frame = aaFrame(0xA4, voltageTenths >> 8, voltageTenths, 0, 0, locked ? 1 : 0);
        frame[8] = (byte) (boltLight << 4);
        send(frame);
    }

    /** AA F1 (hoverboards): battery % and speed in 0.1 km/h, one byte each. */
    public void sendBoardStatus(int battery, int speedTenths) {
        send(boardFrame(0xF1, battery, speedTenths));
    }

    /**
     * AA F7 (hoverboards): the power/lock digit, 1 locked and 2 unlocked as type 4 reads it, under
     * the scooter lights: headlight and atmosphere level in h's digits, tail light in l's high one.
     */
    public synchronized void sendBoardLock(boolean locked) {
        send(boardFrame(0xF7, lights.get(0x1B) << 4 | lights.get(0x2B), lights.get(0x3B) << 4 | (locked ? 1 : 2)));
    }

    /** 3A 1A 20 (e-bikes): battery %, speed, trip and odometer in tenths. */
    public void sendEbikeStatus(int battery, int speedTenths, int tripTenths, int odometerTenths) {
        send(ebikeFrame(0x20, 0, battery, speedTenths >> 8, speedTenths, tripTenths >> 8, tripTenths,
                odometerTenths >> 16, odometerTenths >> 8, odometerTenths));
    }

    /** AA A1 as the "dyu" scooters (types 12, 20) send it: the current in b6, the temperature in °C in b7. */
    public void sendDyuStatus(int battery, int speedTenths, int amps, int celsius) {
        send(aaFrame(0xA1, battery, speedTenths >> 8, speedTenths, amps, celsius));
    }

    /** 3A 1A 52 (e-bikes): the current in amperes in b5, padded to the status frame's length. */
    public void sendEbikeCurrent(int amps) {
        send(ebikeFrame(0x52, 0, 0, amps, 0, 0, 0, 0, 0, 0));
    }

    /** Switched off (or out of range): the link drops. */
    public void switchOff() {
        main.post(() -> ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(address));
    }

    private static byte[] aaFrame(int command, int... data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) command;
        frame[2] = (byte) frame.length;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        int x = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            x ^= frame[i];
        }
        frame[frame.length - 2] = (byte) x;
        frame[frame.length - 1] = (byte) 0xBB;
        return frame;
    }

    private static byte[] boardFrame(int command, int high, int low) {
        int zeros = 24 - Integer.bitCount(command & 0xff) - Integer.bitCount(high & 0xff) - Integer.bitCount(low & 0xff);
        return new byte[]{(byte) 0xAA, (byte) command, (byte) high, (byte) low, (byte) zeros, (byte) 0xBB};
    }

    private static byte[] ebikeFrame(int command, int... data) {
        byte[] frame = new byte[data.length + 7];
        frame[0] = 0x3A;
        frame[1] = 0x1A;
        frame[2] = (byte) command;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        int sum = 0;
        for (int i = 1; i < data.length + 3; i++) {
            sum += frame[i] & 0xff;
        }
        frame[frame.length - 4] = (byte) sum;
        frame[frame.length - 3] = (byte) (sum >> 8);
        frame[frame.length - 2] = 0x0D;
        frame[frame.length - 1] = 0x0A;
        return frame;
    }
}
