/*
 * Feeds a list of ride activities grouped under sticky day headers, with a SectionIndexer over the
 * same day groups. The constructor finds where each calendar day starts in the list
 * (getLocationDate) and then the timeInterval string at each start (getDate); the section methods
 * read these two arrays, clear empties them and restore rebuilds them. getView shows each ride's
 * top speed and distance in miles or kilometres with an icon and label chosen by a vehicle type
 * code. Clicking a row packs the ride's values and its location points, as a JSON text, into a
 * Bundle and starts TrackHistoryActivity. getHeaderId keys headers by the same formatted date that
 * drives the grouping, and getHeaderView shows that date and its weekday.
 */
package com.android.newjetson.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.utils.ChangeToHour;
import com.android.newjetson.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyListViewAdapters extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so restore sees changes the caller makes to this list in
     * place; clear swaps in a new empty list instead.
     */
    private List<ActivitiesInfo.ActivitiesBean> mList;
    private int[] mDate_location;  //每个日期分组在列表中的起始位置
    private String[] mDate_list;  //用来获取日期
    /**
     * Rebuilt from scratch on each row click, so points from an earlier click never leak into the
     * next one.
     */
    private JSONArray mLocationArray;
    /**
     * Holds the last point built in the click loop; it is only used right after being set.
     */
    private JSONObject jsonObject;
    /**
     * Unit factor applied to every speed and distance: 0.62 turns kilometres into miles, 1 leaves
     * kilometres.
     */
    private double num = 0.62;
    /**
     * Read once when the adapter is built, defaulting to miles; a later change to the "per"
     * preference only shows up in a new adapter.
     */
    private final boolean is_mph = MyApplication.preferences.getBoolean("per", true);

    public MyListViewAdapters(Context context, List<ActivitiesInfo.ActivitiesBean> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        // Must run before getDate, which indexes mList with the group starts computed here.
        this.mDate_location = getLocationDate();
        mDate_list = getDate();
        mLocationArray = new JSONArray();
        // Sets the factor from the preference read above, so num and the unit label always agree.
        if (is_mph){
            num = 0.62;
        }else {
            num = 1;
        }
    }

    //根据位置获取日期数
    private String[] getDate() {
        // Parallel to mDate_location: entry i is the raw timeInterval string of the first item of
        // group i, not a formatted date.
        String[] Array = new String[mDate_location.length];
        for (int i = 0; i < mDate_location.length; i++) {
            Array[i] = mList.get(mDate_location[i]).getTimeInterval();
        }
        return Array;
    }

    //获取日期位置
    private int[] getLocationDate() {
        // Timestamps are epoch seconds, multiplied by 1000 for millisecond date formatting. Item 0
        // always opens the first group, so the list must not be empty here.
        ArrayList<Integer> list = new ArrayList<>();
        String date_string = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(0).getTimeInterval()) * 1000);
        list.add(0);
        for (int i = 1; i < mList.size(); i++) {
            // A new group starts only when the date differs from the previous item's. For days A,
            // A, B, A the starts are 0, 2, 3: a day that comes back later gets a second group.
            if (!ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i).getTimeInterval()) * 1000).equals(date_string)) {
                date_string = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i).getTimeInterval()) * 1000);
                list.add(i);
            }
        }
        int[] Array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Array[i] = list.get(i);
        }
        return Array;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activities_listview_item, parent, false);
            viewHolder.car_type = (ImageView) convertView.findViewById(R.id.car_type);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.listview_item_distance);
            viewHolder.listview_item_top_speed = (TextView) convertView.findViewById(R.id.listview_item_top_speed);
            viewHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every position the list passes in is non-negative, so the whole body runs for each row.
        if (position >= 0) {
            ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);
            // Both text fields of each row use the bundled MyriadPro font loaded from assets.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/MyriadPro.ttf");
            viewHolder.tv_distance.setTypeface(typeface);
            viewHolder.listview_item_top_speed.setTypeface(typeface);
            // Distance is treated as metres: each branch below scales it by 0.001 to kilometres,
            // then by num. For "2500" that gives 2.50 km, or 2.5 × 0.62 = 1.55 mi.
            String distance_result = activitiesBean.getDistance();
            Log.d("MyListViewAdapters","distance_result=="+distance_result);
            String topSpeed = activitiesBean.getTopSpeed();
            if (is_mph){
                // Speed is scaled by 3.6, which turns metres per second into km/h, and then by
                // num. For "5" that gives 18.00 km/h, or 18 × 0.62 = 11.16 miles/h.
                viewHolder.listview_item_top_speed.setText(String.format("%.2f", Double.valueOf(topSpeed) * num * 3.6) +"miles/h(top speed)");
            }else {
                viewHolder.listview_item_top_speed.setText(String.format("%.2f", Double.valueOf(topSpeed) * num * 3.6) +"km/h(top speed)");
            }
            //获取电动车的类型
            String jetsonCarType = activitiesBean.getJetsonCarType();
            //根据不同的类型加载不同的图片
            if (jetsonCarType.equals("4")) {
                // Each code string picks an icon and a label. Several codes share a branch
                // ("2"/"15", "29"/"30", "12"/"20"), "21" reuses the Z12 icon with its own label,
                // and any code that matches none falls through to Off Road.
                viewHolder.car_type.setImageResource(R.mipmap.car_scooter);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Electric Scooter)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Electric Scooter)");
                }
            } else if (jetsonCarType.equals("1")) {
                viewHolder.car_type.setImageResource(R.mipmap.car_v5);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Jetson v5)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Jetson v5)");
                }
            } else if (jetsonCarType.equals("2") || jetsonCarType.equals("15")) {
                viewHolder.car_type.setImageResource(R.mipmap.car_v6);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Jetson v6)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Jetson v6)");
                }
            } else if (jetsonCarType.equals("6")) {
                viewHolder.car_type.setImageResource(R.mipmap.hoverboard_z5);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Z5 Eclipse)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Z5 Eclipse)");
                }
            } else if (jetsonCarType.equals("5")) {
                viewHolder.car_type.setImageResource(R.mipmap.car_v12);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(v12)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(v12)");
                }
            } else if (jetsonCarType.equals("18")) {
                viewHolder.car_type.setImageResource(R.mipmap.car_z12);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Z12)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Z12)");
                }
            } else if (jetsonCarType.equals("19")) {
                viewHolder.car_type.setImageResource(R.mipmap.rave_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(RAVE)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(RAVE)");
                }
            } else if (jetsonCarType.equals("28")) {
                viewHolder.car_type.setImageResource(R.mipmap.astro_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(ASTRO)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(ASTRO)");
                }
            } else if (jetsonCarType.equals("29") || jetsonCarType.equals("30")) {
                viewHolder.car_type.setImageResource(R.mipmap.m5_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(M5)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(M5)");
                }
            } else if (jetsonCarType.equals("21")) {
                viewHolder.car_type.setImageResource(R.mipmap.car_z12);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Flash)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Flash)");
                }
            } else if (jetsonCarType.equals("7")) {
                viewHolder.car_type.setImageResource(R.mipmap.adventrue_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Journey)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Journey)");
                }
            } else if (jetsonCarType.equals("11")) {
                viewHolder.car_type.setImageResource(R.mipmap.jetway_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Quest)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Quest)");
                }
            } else if (jetsonCarType.equals("17")) {
                viewHolder.car_type.setImageResource(R.mipmap.map_jetson_ion_icon);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Jetson ION)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Jetson ION)");
                }
            } else if (jetsonCarType.equals("13")) {
                viewHolder.car_type.setImageResource(R.mipmap.phantom_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Phantom)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Phantom)");
                }
            } else if (jetsonCarType.equals("12") || jetsonCarType.equals("20")) {
                viewHolder.car_type.setImageResource(R.mipmap.dyu_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Bolt)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Bolt)");
                }
            } else if (jetsonCarType.equals("10")) {
                viewHolder.car_type.setImageResource(R.mipmap.x10_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(X10)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(X10)");
                }
            } else if (jetsonCarType.equals("14")) {
                viewHolder.car_type.setImageResource(R.mipmap.nitro_image);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Nitro)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Nitro)");
                }
            } else if (jetsonCarType.equals("16")) {
                viewHolder.car_type.setImageResource(R.mipmap.capsule_icon);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Capsule)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Capsule)");
                }
            } else{
                viewHolder.car_type.setImageResource(R.mipmap.car_off_road);
                if (is_mph) {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " mi(Off Road)");
                } else {
                    viewHolder.tv_distance.setText(String.format("%.2f", Double.valueOf(distance_result) * num * 0.001) + " km(Off Road)");
                }
            }
            String time_string = activitiesBean.getTime();
            // Integer.valueOf throws NumberFormatException if the ride time is not a whole number,
            // so this field must hold digits.
            Integer integer =Integer.valueOf(time_string);  //将time_string转换为整数值
            ChangeToHour.change(integer);  //将时间转成时间格式

            // Set again on every bind, which replaces the listener a recycled view carried, so the
            // captured position always matches the row now shown.
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("aaa","1111111111111111"+position);
                    // The listener is only attached to rl_item, so this is the only id that
                    // reaches the switch.
                    switch (v.getId()) {
                        case R.id.rl_item:
                            ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);
                            Intent intent = new Intent();
                            intent.setClass(mContext, TrackHistoryActivity.class);
                            // If TrackHistoryActivity is already in the task, the activities above
                            // it are closed and it is brought forward rather than stacked again.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            // Values go into the Bundle as the raw strings from the bean, in
                            // metres and seconds, without the unit scaling used for display.
                            bundle.putString("distance", activitiesBean.getDistance());
                            bundle.putString("topSpeed", activitiesBean.getTopSpeed());
                            bundle.putString("ride_time", activitiesBean.getTime());
                            bundle.putString("start_time", activitiesBean.getTimeInterval());

                            List<ActivitiesInfo.ActivitiesBean.LocationBean> location = activitiesBean.getLocation();
                            // The detail screen opens only when the ride has a location list. A
                            // null list makes the click do nothing, while an empty one still opens
                            // it with "[]".
                            if (location != null) {
                                mLocationArray = new JSONArray();
                                for (int i = 0; i < location.size(); i++) {
                                    ActivitiesInfo.ActivitiesBean.LocationBean locationBean = location.get(i);
                                    double altitude = Double.valueOf(locationBean.getAltitude());
                                    double longitude = Double.valueOf(locationBean.getLongitude());
                                    double latitude = Double.valueOf(locationBean.getLatitude());
                                    // The altitude, longitude and latitude strings must parse as
                                    // doubles, or Double.valueOf throws and the click stops before
                                    // the activity starts.
                                    jsonObject = changeDataToJson(altitude, longitude, latitude);

                                    mLocationArray.put(jsonObject);
                                    Log.d("MyListViewAdapters", "location==" + activitiesBean.getTimeInterval());
                                }
                                String s = changeJsonToData(mLocationArray);
                                bundle.putString("JsonArray", s);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }
        return convertView;
    }

    //将JSONArray拼接成字符串
    public String changeJsonToData(JSONArray jsonArray) {
        // Builds the JSON text by hand in the same key order that changeDataToJson uses, instead
        // of calling JSONArray.toString.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Each element is expected to be a JSONObject with the three keys that
                // changeDataToJson writes.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String altitude = jsonObject.getString("altitude");
                String longitude = jsonObject.getString("longitude");
                String latitude = jsonObject.getString("latitude");
                // The closing bracket is written together with the last element, or on its own for
                // an empty array. Values come from getString and are appended without quotes, so
                // numbers stay JSON numbers.
                // For example, one point (12.5, 120.5, 30.25) gives
                // [{"altitude":12.5,"longitude":120.5,"latitude":30.25}].
                if (i == jsonArray.length() - 1) {
                    stringBuilder.append("{\"altitude\"" + ':' + altitude + "," + "\"longitude\"" + ':' + longitude + "," + "\"latitude\"" + ':' + latitude + "}]");
                } else {
                    stringBuilder.append("{\"altitude\"" + ':' + altitude + "," + "\"longitude\"" + ':' + longitude + "," + "\"latitude\"" + ':' + latitude + "}" + ',');
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() == 0) {
            stringBuilder.append("]");
        }
        return stringBuilder.toString();
    }

    //将坐标数据转成JSONObject
    public JSONObject changeDataToJson(double altitude, double longitude, double latitude) {
        // org.json rejects NaN and infinite doubles with a JSONException, and such a key is then
        // left out of the returned object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("altitude", altitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and stored as its tag, so
     * recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView tv_distance;
        public ImageView car_type;
        public RelativeLayout rl_item;
        public TextView listview_item_top_speed;
    }

    /**
     * Same caching for header views, which getHeaderView stores in the header's own tag.
     */
    class HeaderViewHolder {
        public TextView tv_date;
        public TextView tv_week;
    }

    @Override
    public Object[] getSections() {
        // Gives the fast-scroll sections as the raw timeInterval strings from getDate, in group
        // order.
        return mDate_list;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // No groups (after clear) maps every section to row 0.
        if (mDate_location.length == 0) {
            return 0;
        }
        // Out-of-range indexes are clamped. With starts [0, 3, 7], section 5 becomes 2 and gives
        // row 7, and section -1 becomes 0 and gives row 0.
        if (sectionIndex >= mDate_location.length) {
            sectionIndex = mDate_location.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mDate_location[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Linear scan for the first group start past the position; the group before it holds the
        // row. With starts [0, 3, 7], position 5 stops at i = 2 and returns 1.
        for (int i = 0; i < mDate_location.length; i++) {
            if (position < mDate_location[i]) {
                return i - 1;
            }
        }
        // Positions at or beyond the last start, such as 9 with starts [0, 3, 7], belong to the
        // last group. With no groups this returns -1.
        return mDate_location.length - 1;
    }

    public void clear() {
        // A new empty list is assigned, so the list the caller passed in keeps its items.
        mList = new ArrayList<>();
        mDate_location = new int[0];
        mDate_list = new String[0];
        notifyDataSetChanged();
    }

    public void restore() {
        // Rebuilds the group starts and section values from whatever mList holds now, then
        // redraws.
        mDate_location = getLocationDate();
        mDate_list = getDate();
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.activities_listview_head, parent, false);
            headerViewHolder.tv_week = (TextView) convertView.findViewById(R.id.listview_item_week);
            headerViewHolder.tv_date = (TextView) convertView.findViewById(R.id.listview_item_date);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The date and weekday come from the row's epoch-seconds timestamp, scaled to milliseconds
        // as in getLocationDate.
        ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);
        String timeInterval = activitiesBean.getTimeInterval();
        String date_result = ChangeToHour.changeTimeToDate(Long.valueOf(timeInterval) * 1000);
        String s = ChangeToHour.changeTimeToWeek(Long.valueOf(timeInterval) * 1000);
        headerViewHolder.tv_week.setText(s);
        headerViewHolder.tv_date.setText(date_result);
        return convertView;
    }

    @Override
    public String getHeaderId(int position) {
        // Rows that format to the same date string share one header. The formatting matches
        // getLocationDate, so headers line up with the index sections when each day's rides are
        // adjacent.
        ActivitiesInfo.ActivitiesBean bean = mList.get(position);
        String dateString = ChangeToHour.changeTimeToDate(Long.valueOf(bean.getTimeInterval()) * 1000);
        return dateString;
    }
}
