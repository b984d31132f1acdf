/*
 * Draws each row from the shared device list on every bind. After the list or rssiMap changes, a
 * call to notifyDataSetChanged is all it takes to refresh. The connected mark is worked out from
 * the running service's state at bind time and is not stored per row.
 */
package com.android.newjetson.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.newjetson.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DiscoverActivity's device list over LFBluetootService's BleDevices (the service makes it, see
 * getBleDevicesAdapter): each row shows the name, the address, the signal from {@link #rssiMap}
 * and a mark on the connected vehicle; its info button calls {@link Click_info#click_show(int)}.
 */
public class BleDevicesAdapter extends BaseAdapter {

    /** Signal strength in dBm by address, from the latest scan result. */
    public final HashMap<String, Integer> rssiMap = new HashMap<>();
    /**
     * The same list object the service fills and clears, not a copy; changes show at the next
     * notifyDataSetChanged.
     */
    private final ArrayList<BluetoothDevice> devices;
    private Click_info click_info;

    /** Told which row's info button was tapped. */
    public interface Click_info {
        void click_show(int i);
    }

    public BleDevicesAdapter(ArrayList<BluetoothDevice> devices) {
        this.devices = devices;
    }

    public void Click_info(Click_info click_info) {
        this.click_info = click_info;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when a device above is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts, so every field below is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_devices_item, parent, false);
        }
        BluetoothDevice device = devices.get(position);
        String name = device.getName();
        TextView nameView = (TextView) convertView.findViewById(R.id.ble_device_name);
        if (name != null && name.length() > 0) {
            nameView.setText(name);
        } else {
            // Used for a null or empty name.
            nameView.setText(R.string.unknown_device);
        }
        ((TextView) convertView.findViewById(R.id.ble_device_address)).setText(device.getAddress());
        // A device not yet in rssiMap shows an empty signal field; a known one shows, for example,
        // "-67 dBm".
        Integer rssi = rssiMap.get(device.getAddress());
        ((TextView) convertView.findViewById(R.id.ble_device_rssi)).setText(rssi == null ? "" : rssi + " dBm");

        LFBluetootService service = LFBluetootService.getInstent();
        // The mark shows only when the service exists, reports STATE_CONNECTED and holds this
        // address. While a connection is still being made, connectedAddress is already set but the
        // mark stays hidden.
        boolean connected = service != null && service.connectionState == BluetoothProfile.STATE_CONNECTED
                && device.getAddress().equals(service.getConnectedAddress());
        convertView.findViewById(R.id.ble_device_connected).setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind, so a reused row reports its current position
        // rather than the one it was first drawn for.
        convertView.findViewById(R.id.ble_device_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click_info != null) {
                    click_info.click_show(position);
                }
            }
        });
        return convertView;
    }
}
