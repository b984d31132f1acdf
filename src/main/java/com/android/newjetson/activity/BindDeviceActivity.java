/*
 * Shows the current user's bound vehicles in a list and lets the user unbind one. On create it
 * reads the stored user id and fetches the list through the NetLink Retrofit call. A reply with
 * status "0" and a non-empty vehicle array replaces arrayList and attaches the adapter; anything
 * else shows the empty-state text. Each row offers an expand toggle and an unbind button. The
 * unbind button opens a dialog that checks the typed password against the row's password, then
 * posts an unbind request through Volley and removes that row on success. arrayList is the state
 * shared by the fetch, the adapter and the unbind callback.
 */
package com.android.newjetson.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bean.BindBean;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.NetLink;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//已经绑定的设备列表界面
public class BindDeviceActivity extends AppCompatActivity {
    /**
     * Log tag used only for the raw unbind response.
     */
    private static String TAG = BindDeviceActivity.class.getName();

    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.bind_listview)
    ListView bindListview;
    /**
     * Backing list the adapter reads by position; getBindInfo fills it and unBindVehicle shrinks
     * it, and each change is followed by notifyDataSetChanged so the ListView stays in step.
     */
    private ArrayList<BindBean.VehicleArrBean> arrayList;
    private MyListViewAdapter myListViewAdapter;
    /**
     * Set once in initView and sent again with every unbind request.
     */
    private String uid;
    @BindView(R.id.unbind_text)
    TextView unbind_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        MyApplication.addActivity(this);
        // Must follow setContentView because the bindings look views up in the inflated layout,
        // and must precede initView, which uses the bound fields.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        topActionTitle.setText(R.string.setting_set_bind_device_text);
        arrayList = new ArrayList<>();
        // Created before the fetch so the response callback has an adapter to attach.
        myListViewAdapter= new MyListViewAdapter();
        // An empty string is used when no "id" is stored, and the request is still sent with it.
        uid = MyApplication.preferences.getString("id", "");
        // 0 is passed as limit and 100 as size, in the order the NetLink call declares them.
        getBindInfo(uid, 0, 100, "getBleInfo");
    }

    @OnClick(R.id.top_action_back)
    public void onViewClicked() {
        finish();
    }

    private void getBindInfo(String uid, int limit, int size, String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<BindBean> call = netLink.getBindInfo(uid, limit, size, method);
        // Asynchronous; the callbacks touch views directly, which relies on Retrofit delivering
        // them on the Android main thread.
        call.enqueue(new Callback<BindBean>() {
            @Override
            public void onResponse(Call<BindBean> call, Response<BindBean> response) {
                Log.d("ttt", "response=" + response.body());
                // All four checks must pass. A null body, a status other than "0", or a null or
                // empty array shows the empty-state text and leaves any earlier list contents
                // untouched.
                if (response.body() != null && response.body().getStatus().equals("0") && response.body().getVehicleArr() != null && response.body().getVehicleArr().size() > 0) {
                    List<BindBean.VehicleArrBean> vehicleArr = response.body().getVehicleArr();
                    // Clearing first makes a repeated fetch replace the rows rather than append
                    // duplicates.
                    arrayList.clear();
                    arrayList.addAll(vehicleArr);
                    bindListview.setAdapter(myListViewAdapter);
                    myListViewAdapter.notifyDataSetChanged();
                    // Same view as the bound unbind_text field, looked up again by id.
                    findViewById(R.id.unbind_text).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.unbind_text).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BindBean> call, Throwable t) {

                Log.d("ttt", "Throwable=" + t.getMessage());
            }
        });
    }


    /**
     * Reads arrayList from the enclosing activity, so it needs no data of its own.
     */
    class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the beans carry no separate key here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BindBean.VehicleArrBean vehicleArr = arrayList.get(position);
            ViewHolder viewHolder = null;
            // a new row view is always inflated; recycled views are not reused
            if (0 == 0) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(BindDeviceActivity.this).inflate(R.layout.bind_listview_item, null);
                viewHolder.bind_down_image_btn = (ImageView) convertView.findViewById(R.id.bind_down_image_btn);
                viewHolder.bind_un_image_btn = (ImageView) convertView.findViewById(R.id.bind_un_image_btn);
                viewHolder.bind_device_text = (TextView) convertView.findViewById(R.id.bind_device_text);
                viewHolder.bind_device_pwd_text = (TextView) convertView.findViewById(R.id.bind_device_pwd_text);
                viewHolder.bind_device_tiem = (LinearLayout) convertView.findViewById(R.id.bind_device_tiem);
                viewHolder.bind_lock_text= (TextView) convertView.findViewById(R.id.bind_lock_text);
                viewHolder.dyu_relate= (RelativeLayout) convertView.findViewById(R.id.dyu_relate);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // For example, a bleName of "Bike" and a mac of "AB:CD" display as "Bike(AB:CD)".
            viewHolder.bind_device_text.setText(vehicleArr.getBleName() + "(" + vehicleArr.getMac() + ")");
            viewHolder.bind_device_pwd_text.setText(vehicleArr.getPassword());
            // Copied into finals so the click listeners below can capture them.
            final String ser_mac = vehicleArr.getMac();
            final String password = vehicleArr.getPassword();
            final String lockCarPassword=vehicleArr.getLockCarPassword();
            // A null or empty lock password hides the lock block. Because every row is freshly
            // inflated, the block never needs to be made visible again in the else branch.
            if(TextUtils.isEmpty(lockCarPassword)) {
                viewHolder.dyu_relate.setVisibility(View.GONE);
            }else{
                // The empty-string concatenation turns the value into a String before setText.
                viewHolder.bind_lock_text.setText(""+lockCarPassword);
            }
            // A one-element array lets the anonymous listener flip a per-row flag. It starts false
            // on every getView, so a redrawn row always starts collapsed.
            final boolean[] isFlag = {false};
            final ViewHolder finalViewHolder = viewHolder;
            final ViewHolder finalViewHolder1 = viewHolder;
            // The first tap shows the detail section and swaps in the up arrow; the next tap hides
            // it and restores the down arrow.
            viewHolder.bind_down_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFlag[0]) {
                        isFlag[0] = false;
                        finalViewHolder.bind_device_tiem.setVisibility(View.GONE);
                        finalViewHolder1.bind_down_image_btn.setImageResource(R.mipmap.bind_down_image);
                    } else {
                        isFlag[0] = true;
                        finalViewHolder.bind_device_tiem.setVisibility(View.VISIBLE);
                        finalViewHolder1.bind_down_image_btn.setImageResource(R.mipmap.bind_up_image);
                    }
                }
            });

            // The row's mac, password and render-time position go to the dialog, and that position
            // later selects the row to remove.
            viewHolder.bind_un_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unBindDialog(ser_mac, password, position);
                }
            });
            return convertView;
        }


        public class ViewHolder {
            public ImageView bind_down_image_btn;
            public ImageView bind_un_image_btn;
            public TextView bind_device_text;
            public TextView bind_device_pwd_text;
            public LinearLayout bind_device_tiem;
            public TextView bind_lock_text;
            public RelativeLayout dyu_relate;
        }
    }

    // 解绑dialog
    private void unBindDialog(final String ser_mac, final String password, final int position) {
        // Uses the myStyle theme. Touching outside does not cancel it, so it closes only through
        // its buttons or a successful match.
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.bind_un_dialog);
        dialog.show();

        // The window attributes are edited after show, then reapplied through
        // onWindowAttributesChanged.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;

        // Full width with wrap-content height; FILL_PARENT is the older name for MATCH_PARENT.
        wl.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(wl);

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = ((EditText) dialog.findViewById(R.id.bind_un_edit)).getText().toString().trim();
                // The trimmed input must be non-empty and equal to the row's password. On a
                // mismatch the dialog stays open and a toast is shown. The password itself is
                // checked only here and is never posted.
                if (!TextUtils.isEmpty(pwd) && pwd.equals(password)) {
                    // The dialog is dismissed right after the request is queued, before the server
                    // answers.
                    unBindVehicle(uid, ser_mac, "unbind", position);
                    dialog.dismiss();
                } else {
                    Toast.makeText(BindDeviceActivity.this, R.string.un_bind_mac_error_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 解绑接口
    private void unBindVehicle(String uid, String mac, String method, final int pos) {
        // The request goes to user.php under the shared base URL.
        String url = Constants.MY_BASE_URL + "user.php";
        // Final so the getParams override below can return it as the form-encoded POST body of
        // uid, mac and method.
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "unBindVehicle=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Only status "0" counts as success, and any other status shows the failure
                    // toast. Malformed JSON or a missing status key throws JSONException, which is
                    // only printed.
                    if (status.equals("0")) {
                        Toast.makeText(BindDeviceActivity.this, R.string.un_bind_success_toast, Toast.LENGTH_SHORT).show();
                        // Removes the row locally instead of fetching the list again.
                        arrayList.remove(pos);
                        myListViewAdapter.notifyDataSetChanged();
                        // The empty-state text follows the remaining count. For example, removing
                        // the only row leaves size 0 and shows the text.
                        if (arrayList.size() > 0){
                            findViewById(R.id.unbind_text).setVisibility(View.GONE);
                        }else{
                            findViewById(R.id.unbind_text).setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(BindDeviceActivity.this, R.string.un_bind_fail_toast, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only logged; the user gets no toast.
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Queued on the app-wide Volley queue, with this activity passed as the context.
        VolleySingleton.getVolleySingleton(BindDeviceActivity.this).addToRequestQueue(stringRequest);
    }
}
