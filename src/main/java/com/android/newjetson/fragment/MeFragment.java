/*
 * Shows the signed-in user's profile screen with name, avatar and this week's distance and top
 * speed, and lets the user change the avatar. Each onResume rereads the shared preferences in
 * initView. Then initEvent wires the clicks and loads the avatar from a saved local path or,
 * failing that, a remote URL. Only after that does postWeekInfo ask the server for the week's
 * figures, using the id that initEvent read. Tapping the avatar checks the read-storage permission
 * and opens an image picker; onActivityResult saves the chosen path, decodes it with getPic, shows
 * it and hands the bitmap to UploadTask for a multipart POST.
 */
package com.android.newjetson.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.newjetson.R;
import com.android.newjetson.loginandregister.LoginRegisterActivity;
import com.android.newjetson.map.HistoryMapActivity;
import com.android.newjetson.me.AccountSettingActivity;
import com.android.newjetson.me.PersonalActivity;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.GlideLoader;
import com.android.newjetson.utils.MultipartEntity;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment implements View.OnClickListener{
    /**
     * Request code for the system gallery pick used from Android N on; onActivityResult matches
     * the gallery result against this value.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    private View rootView;
    private ImageView mImage_setting;
    private SharedPreferences.Editor editor;
    private LinearLayout mLin_personal;
    private LinearLayout mLin_activitis;
    private CircleImageView mImage_account;
    private TextView mText_name;
    /**
     * Paths handed to the library picker as its preselection; refilled from the picker result and
     * cleared once a new avatar has been decoded and shown.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private static final String TAG = "MeFragment";
    private String name;
    private String email;
    private String pic_path;
    private SharedPreferences preferences;
    private boolean isLogin;
    /**
     * Avatar file path last read from or saved to the preferences under "picture path"; UploadTask
     * only logs it.
     */
    private String path;
    private String token;
    private TextView mText_distance;
    private TextView mText_speed;
    private String path_internet;
    /**
     * Endpoint of the last postWeekInfo call, rebuilt from Constants.MY_BASE_URL on each call.
     */
    String url;
    /**
     * Form fields for postWeekInfo, rebuilt on each call and returned by the request's getParams.
     */
    Map<String , String > map ;
    private String id;

    /**
     * Factor applied to the server's distance and speed: 0.62 when the "per" preference selects
     * miles and MPH, 1.0 for km and KMH; initView sets it again on every resume.
     */
    private double num=0.62;

    private Typeface fontFace;
    private TextView total_distance_text;
    private TextView top_speed_text;
    private TextView activities_text;
    private TextView person_record_text;
    private TextView this_week_text1;
    private TextView this_week_text2;
    private TextView miles_per;
    private TextView MPH_per;

    /**
     * Request code for the library picker opened by setPhoto; onActivityResult reads its
     * "select_result" list under this value.
     */
    public static final int REQUEST_CODE = 1000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views and preference values are looked up again on every resume, so changes made in the
        // settings or personal screens show when the user comes back. initView must run first
        // because initEvent uses the views and isLogin it sets.
        initView();
        initEvent();

        // The id is read from the preferences inside initEvent, so the request below only has it
        // after that call.
        if (isLogin) {
            postWeekInfo();
        }
    }

    /**
     * Wires the four click targets and fills in the name and avatar. A locally saved avatar path
     * wins over the remote one. The remote image is fetched with Volley at full size in RGB_565,
     * and a failed fetch leaves the current image. When logged out, the name is blanked and the
     * default avatar is shown.
     */
    private void initEvent() {
        mImage_setting.setOnClickListener(this);
        mLin_activitis.setOnClickListener(this);
        mLin_personal.setOnClickListener(this);
        mImage_account.setOnClickListener(this);
        if (isLogin) {
            if (!TextUtils.isEmpty(name)) {
                mText_name.setText(name);
            }
            path = preferences.getString("picture path", "");
            id = preferences.getString("id", "");

            Log.d(TAG, "mmmmmm-------me=" + path);
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap = getPic(path);
                if (bitmap != null) {
                    mImage_account.setImageBitmap(bitmap);
                    // The avatar is shown, so any preselection left for the picker is dropped.
                    pathList.clear();
                }
            } else {
                path_internet = preferences.getString("picture path internet", "");
                Log.d(TAG, "mmmmmm-------me=" + path_internet);
                if (!TextUtils.isEmpty(path_internet)) {
                    ImageRequest imageRequest = new ImageRequest(path_internet, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            mImage_account.setImageBitmap(response);
                        }
                    }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    MyApplication.queue.add(imageRequest);
                }
            }
        } else {
            mText_name.setText("");
            mImage_account.setImageResource(R.mipmap.me_account);
        }

    }

    /**
     * Binds every view from rootView, applies the bundled font and reads the login state, name,
     * email and token from MyApplication.preferences. The "per" flag defaults to true, so with no
     * saved setting the screen shows miles and MPH.
     */
    private void initView() {
        mImage_setting = (ImageView) rootView.findViewById(R.id.main_top_setting);
        mLin_personal = (LinearLayout) rootView.findViewById(R.id.me_lin_personal);
        mLin_activitis = (LinearLayout) rootView.findViewById(R.id.me_lin_activity);
        mImage_account = (CircleImageView) rootView.findViewById(R.id.me_account);
        mText_name = (TextView) rootView.findViewById(R.id.me_name);
        total_distance_text = (TextView) rootView.findViewById(R.id.total_distance_text);
        top_speed_text = (TextView) rootView.findViewById(R.id.top_speed_text);
        activities_text = (TextView) rootView.findViewById(R.id.activities_text);
        person_record_text = (TextView) rootView.findViewById(R.id.person_record_text);
        this_week_text1 = (TextView) rootView.findViewById(R.id.this_week_text1);
        this_week_text2 = (TextView) rootView.findViewById(R.id.this_week_text2);
        miles_per = (TextView) rootView.findViewById(R.id.miles_per);
        MPH_per = (TextView) rootView.findViewById(R.id.MPH_per);

        preferences = MyApplication.preferences;
        editor = preferences.edit();
        name = preferences.getString("name", "");
        email = preferences.getString("emil", "");
        token = preferences.getString("token", "");
        isLogin = preferences.getBoolean("islogin", false);

        mText_distance = (TextView) rootView.findViewById(R.id.total_distance);
        mText_speed = (TextView) rootView.findViewById(R.id.top_speed);

        fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro.ttf");
        total_distance_text.setTypeface(fontFace);
        top_speed_text.setTypeface(fontFace);
        activities_text.setTypeface(fontFace);
        person_record_text.setTypeface(fontFace);
        this_week_text1.setTypeface(fontFace);
        this_week_text2.setTypeface(fontFace);
        miles_per.setTypeface(fontFace);
        MPH_per.setTypeface(fontFace);

        mText_distance.setTypeface(fontFace);
        mText_speed.setTypeface(fontFace);

        boolean is_mph = preferences.getBoolean("per", true);
        if (is_mph) {
            num = 0.62;
            miles_per.setText("miles");
            MPH_per.setText("MPH");
        } else {
            num = 1.0;
            miles_per.setText("km");
            MPH_per.setText("KMH");
        }

    }

    /**
     * Each target except the avatar opens its screen only when logged in; otherwise it opens the
     * login screen and finishes the host activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent ;
        switch (id) {
            case R.id.main_top_setting:
                if (isLogin) {
                    startActivity(new Intent(getActivity(), AccountSettingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.me_account:
                // Without read-storage permission no picker opens; the permission request uses
                // code 1, which onRequestPermissionsResult checks.
                int permission = ContextCompat.checkSelfPermission(getActivity(),
                        "android.permission.READ_EXTERNAL_STORAGE");
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有读文件的权限，去申请，系统会弹出权限许可对话框
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    Log.d(TAG, "申请权限！--onClick");
                } else {
                    if (isLogin) {

                        // Below Android N the library picker (with crop) is used and its result
                        // comes back under REQUEST_CODE. From N on, the system gallery is used and its
                        // result comes back under REQUEST_CODE_PICK_IMAGE.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            setPhoto();
                        } else {
                            Intent intent_album = new Intent(Intent.ACTION_PICK);
                            intent_album.setType("image/*");
                            startActivityForResult(intent_album, REQUEST_CODE_PICK_IMAGE);
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
                        getActivity().finish();
                    }
                }
                break;
            case R.id.me_lin_activity:
                if (isLogin) {
                    intent = new Intent(getActivity(), HistoryMapActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.me_lin_personal:
                if (isLogin) {
                    startActivity(new Intent(getActivity(), PersonalActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * POSTs id and method=getWeekRecords as form fields to user.php. On status "0" the
     * totalDistance and topSpeed strings are scaled by num and shown, and an empty field leaves
     * the previous text. Any other status shows the server's error text as a toast while the
     * fragment is attached. Network errors are only logged.
     */
    private void postWeekInfo() {
        url = Constants.MY_BASE_URL + "user.php";
        map = new HashMap<>();
        map.put("id",id);
        map.put("method","getWeekRecords");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====s"+s);
                try {
                    JSONObject info = new JSONObject(s);
                    if(info.getString("status").equals("0")){
                        String totalDistance_string = info.getString("totalDistance"); //初始化得到的json对象，然后用getString获取到里面的参数
                        Log.v("totalDistance_string", "totalDistance_string="+totalDistance_string);

                        if(!TextUtils.isEmpty(totalDistance_string)){
                            //Double.valueOf String-->>double
                            float totalDistance = (float) (Double.valueOf(totalDistance_string)*num*0.001);
                            mText_distance.setText(String.format("%.2f",totalDistance));
                        }

                        String topSpeed_string = info.getString("topSpeed");
                        if(!TextUtils.isEmpty(topSpeed_string)){
                            //Double.valueOf String-->>double
                            float topSpeed = (float) (Double.valueOf(topSpeed_string)*num*3.6);
                            mText_speed.setText(String.format("%.1f",topSpeed));
                        }
                    }else if (getActivity() != null){
                        Toast.makeText(getActivity(),info.getString("error"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror","erro2");
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Decodes the file downscaled to roughly 320×480. The first pass reads only the dimensions,
     * and inSampleSize becomes the larger of the two integer ratios. Example: 3200×4800 gives
     * ratios 10 and 10, and 1000×1000 gives 3 and 2, so it asks for 3. Images smaller than 320×480
     * give 0, which BitmapFactory treats as 1. Returns null for an empty path or an undecodable
     * file.
     */
    public Bitmap getPic(String path) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int height = options.outHeight;
            int width = options.outWidth;
            options.inSampleSize = 1;
            int w = 320;
            int h = 480;
            int widthScale = options.outWidth / w;
            int heightScale = options.outHeight / h;
            options.inSampleSize = Math.max(widthScale, heightScale);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }

    /**
     * Opens the image-selector library in single-select mode with cropping and a camera entry,
     * with pathList as its preselection; the result comes back to onActivityResult under
     * REQUEST_CODE.
     */
    private void setPhoto() {

        ImageConfig imageConfig
                = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.blue))
                .titleBgColor(getResources().getColor(R.color.blue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                // 开启单选   （默认为多选）
                .singleSelect()
                // 开启裁剪
                .crop()
                // 多选时的最大数量
                .mutiSelectMaxSize(9)
                .pathList(pathList)
                .filePath("/ImageSelector/Pictures")   // 保存文件的路径
                .showCamera()
                .requestCode(REQUEST_CODE)
                .build();
        ImageSelector.open(this, imageConfig);   // 开启图片选择器
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        // Code 1 is the storage request made in onClick; when it is granted, setPhoto opens the
        // library picker.
        if(requestCode == 1){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setPhoto();
            }
        } else {
            // Reached only for request codes other than 1; a denial of code 1 does nothing.
            Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
        }
    }

    /**
     * Handles both pickers. The gallery branch turns the returned URI into a file path with
     * getPath and saves it as "picture path" before decoding, then shows the bitmap and starts
     * UploadTask. Any exception there, including from a null data intent, is caught and logged.
     * The library branch takes the last path in "select_result" as the avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // -1 is the value of Activity.RESULT_OK.
            if (resultCode == -1) {
                Uri uri = null;
                try {
                    uri = data.getData();
                    String path = getPath(getActivity(), uri);
                    Bitmap bitmap = getPic(path);
                    // The path is saved even if decoding fails; initEvent then gets null from
                    // getPic on the next resume and keeps the current image instead of trying the
                    // remote one.
                    editor.putString("picture path", path);
                    editor.commit();

                    Log.i("xuanzezhaopian", "path=" + bitmap);
                    if (bitmap != null) {
                        new UploadTask().execute(bitmap);
                        mImage_account.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("tag", e.getMessage());
                }
            } else {
                Log.i("liang", "失败");
            }
        }

        if( requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("select_result");
                for (String path : pathList) {
                    Log.i("ImagePathList", path);
                }

                this.pathList.clear();
                this.pathList.addAll(pathList);
                Log.d(TAG, "pathList.size()=" + pathList.size());

                if (pathList.size() > 0) {
                    // With an empty list, path keeps its earlier value, which is then written back
                    // unchanged.
                    path = pathList.get(pathList.size() - 1);
                }
                editor.putString("picture path", path);
                editor.commit();

                Bitmap bitmap = getPic(path);

                if (bitmap != null) {
                    new UploadTask().execute(bitmap);
                    mImage_account.setImageBitmap(bitmap);
                    // The preselection is cleared after a successful decode, as initEvent does.
                    this.pathList.clear();
                    Log.i("ImagePathList", "zzzzzzzzzzzz");
                }
            }
        }
    }

    /**
     * Turns a picker URI into a file path. A URI with no scheme or a file scheme yields its own
     * path, and a content URI is resolved through the MediaStore _data column; any other scheme
     * returns null. Document URIs on KitKat and later are looked up by MediaStore id: a document
     * id such as "image:42" is split on ':' and 42 is used as _id. Returns null when uri is null
     * or, for a document, no row matches.
     */
    public static String getPath(final Activity context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        final String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        }
        // File
        else if ("file".equals(scheme)) {
            path = uri.getPath();
        }
        else if ("content".equals(scheme)) {
            final String column = "_data";
            final String[] projection = { column };
            Cursor cursor;
            // DocumentProvider: look the image up in MediaStore by its id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String selection = "_id=?";
                // split[1] requires the document id to contain a ':'; without one this throws
                // ArrayIndexOutOfBoundsException.
                final String[] selectionArgs = new String[] { split[1] };
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndex(column);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
                cursor.close();
            }
            // MediaStore (general)
            else {
                // The URI itself is queried here; getColumnIndexOrThrow throws when the provider
                // has no _data column, and an empty result makes getString throw.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(column);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }
            // Only the general branch arrives here with an open cursor; the document branch has
            // already closed its own.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Encodes the bitmap and POSTs it to upload.php as multipart form data in the field "upfile",
     * named after the current time in milliseconds with a .png suffix; the token is the first
     * addPart argument. Returns the response body as a string, or null when the bitmap is null,
     * the request fails or the body can't be read. onPostExecute only logs the result.
     */
    private class UploadTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... bitmap) {
            Bitmap image = null;

            if (bitmap[0] == null) {
                return null;
            }
            int quality = 100;
            image = bitmap[0];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first encoding is lossless PNG, for which the quality argument is ignored.
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The size is compared in whole megabytes, so the image is re-encoded as JPEG at
            // quality 90, 80 and so on only while that count is above 150; anything smaller keeps
            // the PNG bytes.
            while (true) {
                if (baos.size() / 1024 / 1024 > 150) {
                    quality = quality - 10;
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }else {
                    break;
                }
            }
            ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Constants.MY_BASE_URL+"upload.php");
            httppost.setHeader("Content-Type", "multipart/form-data; boundary=AaB03x");
            MultipartEntity reqEntity = new MultipartEntity();
            Log.d(TAG, "path=" + path);
            reqEntity.addPart(token,"upfile",System.currentTimeMillis() + ".png", in);
            httppost.setEntity(reqEntity);
            Log.i(TAG, "request " + httppost.getRequestLine());
            HttpResponse response = null;
            try {
                response = httpclient.execute(httppost);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null) {
                Log.i(TAG, "response " + response.getStatusLine().toString());
                try {
                    InputStream is = response.getEntity().getContent();
                    StringBuffer out = new StringBuffer();
                    byte[] b = new byte[4096];
                    // Each chunk is turned into text with the platform's default charset.
                    for (int n; (n = is.read(b)) != -1; ) {
                        out.append(new String(b, 0, n));
                    }
                    Log.d(TAG, "------"+out.toString());
                    return out.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG, "result=" + result);
        }
    }
}
