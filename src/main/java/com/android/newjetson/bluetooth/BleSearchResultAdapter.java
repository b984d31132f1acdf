/*
 * Supplies list rows for Bluetooth devices found in a scan, showing each device's name and a
 * vehicle image. For each row, getView inflates the layout, then vehicle_type queries
 * MacInfoService for saved MAC-to-type rows and picks an image for the device's address. The
 * device list is kept by reference rather than copied, so changes the caller makes to it appear
 * when rows are next requested.
 */
package com.android.newjetson.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.utils.MacInfoService;

import java.util.ArrayList;

/**
 * 搜索设备adapter
 */
public class BleSearchResultAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Public and held by reference, so the owner can add or remove devices directly; getCount
     * treats a null list as empty.
     */
    public ArrayList<BluetoothDevice> BleDevices;

    /**
     * Created once per adapter and queried again for every row drawn.
     */
    private final MacInfoService macInfoService;

    public BleSearchResultAdapter(Context context, ArrayList<BluetoothDevice> BleDevice) {
        this.mContext = context;
        this.BleDevices = BleDevice;
        inflater = LayoutInflater.from(mContext);
        macInfoService = new MacInfoService(context);
    }


    @Override
    public int getCount() {
        return BleDevices == null ? 0 : BleDevices.size();
    }


    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard and expects a position within the current list
        // size.
        return BleDevices.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay attached to a device when the
        // list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // a new row view is inflated on every call
        if (viewHolder == null) {
            convertView = inflater.inflate(R.layout.search_result_item, null);
            viewHolder = new ViewHolder();
            viewHolder.blue_connect_btn = (ImageView) convertView.findViewById(R.id.blue_connect_btn);
            viewHolder.blue_name_item = (TextView) convertView.findViewById(R.id.blue_name_item);
            viewHolder.default_vehicle_image = (ImageView) convertView.findViewById(R.id.default_vehicle_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BluetoothDevice device = BleDevices.get(position);
        // The image is set before the name; if no saved row matches this address, the layout's
        // default image stays.
        vehicle_type(viewHolder.default_vehicle_image, device.getAddress());
        String deviceName = device.getName();
        // Devices that report no name, or an empty one, show the unknown_device string instead.
        if (deviceName != null && deviceName.length() > 0)
            viewHolder.blue_name_item.setText(deviceName);
        else
            viewHolder.blue_name_item.setText(R.string.unknown_device);
        return convertView;
    }

    /**
     * Reads every saved row and compares column 1 with the device address; on a match, column 2 is
     * the vehicle type code that selects an image. The scan does not stop at the first match, so
     * with duplicate addresses the last matching row decides the image. Several codes share an
     * image, for example "2" and "15" both give car_v6, and "18" and "21" both give car_z12; any
     * other code falls back to car_off_road.
     */
    private void vehicle_type(ImageView default_vehicle_image, String address) {
        Cursor mCursor = macInfoService.select();
        // A null or empty cursor leaves the image untouched.
        if (mCursor != null && mCursor.getCount() > 0) {
            while (mCursor.moveToNext()) {
                Log.i("mac_save", "mac_save=" + mCursor.getString(1) + "   " + mCursor.getString(2));
                if (address.equals(mCursor.getString(1))) {
                    String vehicle_type = mCursor.getString(2);
                    if ("4".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.car_scooter);
                    } else if ("1".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.car_v5);
                    } else if ("2".equals(vehicle_type) || "15".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.car_v6);
                    } else if ("6".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.hoverboard_z5);
                    } else if ("5".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.car_v12);
                    } else if ("18".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.car_z12);
                    } else if ("19".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.rave_image);
                    } else if ("28".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.astro_image);
                    } else if ("29".equals(vehicle_type) || "30".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.m5_image);
                    } else if ("21".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.car_z12);
                    } else if ("7".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.adventrue_image);
                    } else if ("11".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.jetway_image);
                    } else if ("17".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.map_jetson_ion_icon);
                    } else if ("13".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.phantom_image);
                    } else if ("12".equals(vehicle_type) || "20".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.dyu_image);
                    } else if ("10".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.x10_image);
                    } else if ("14".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.nitro_image);
                    } else if ("40".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.car40_icon);
                    } else if ("16".equals(vehicle_type)) {
                        default_vehicle_image.setImageResource(R.mipmap.capsule_icon);
                    } else {
                        default_vehicle_image.setImageResource(R.mipmap.car_off_road);
                    }
                }

            }
        }
        // Closed on every path, including an empty cursor, since a new cursor is opened for each
        // row.
        if (mCursor != null) {
            mCursor.close();
        }
    }


    /**
     * Holds the child views looked up once per inflated row and stored as that row's tag.
     */
    private static class ViewHolder {
        ImageView blue_connect_btn;
        TextView blue_name_item;
        ImageView default_vehicle_image;  //默认车车的图片
    }
}
