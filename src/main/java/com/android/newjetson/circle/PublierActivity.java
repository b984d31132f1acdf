/*
 * Collects a post's text and picked picture paths and sends them in one POST. Pictures come from
 * ImageSelector; its result returns in onActivityResult and is merged into pathList.
 * PictureAdapter draws pathList in the grid, and a tap on a cell removes that path. publish copies
 * the current state, disables the send button and queues a Volley request. The request body is
 * built in getParams, where encode and decode scale and encode each path.
 */
package com.android.newjetson.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.newjetson.R;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.GlideLoader;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yancy.imageselector.ImageSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a post (CircleFragment's write icon): text and up to nine pictures picked from the
 * phone, sent to dynamic.php "publish" (token, dContent, and pictures as a JSON array of base64
 * JPEGs). On success it closes and the feed reloads.
 */
public class PublierActivity extends AppCompatActivity {
    private static final String TAG = PublierActivity.class.getName();
    /**
     * Tells this picker's result apart in onActivityResult; it reaches ImageSelector through
     * requestCode.
     */
    private static final int REQUEST_CODE = 1003;
    /**
     * The limit is kept in three places. pickPictures refuses when nine are held, the picker is
     * offered only the free slots, and onActivityResult drops any extra.
     */
    private static final int MAX_PICTURES = 9;
    /** Longest side a picture is scaled down to before it is sent. */
    private static final int MAX_SIDE = 1280;

    private EditText publierText;
    private TextView publierBtn;
    /**
     * The picked file paths in grid order. Grid positions are indexes into this list, which the
     * remove-on-tap listener relies on.
     */
    private final ArrayList<String> pathList = new ArrayList<>();
    private PictureAdapter pictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publier);
        MyApplication.addActivity(this);
        ((ImageView) findViewById(R.id.circle_bar_image)).setImageResource(R.mipmap.circle_back_image);
        ((TextView) findViewById(R.id.circle_bar_title)).setText(R.string.circle_view_dynamic);
        publierText = (EditText) findViewById(R.id.publier_text);
        publierBtn = (TextView) findViewById(R.id.circle_publier_btn);
        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.publier_gridview);
        pictureAdapter = new PictureAdapter();
        gridView.setAdapter(pictureAdapter);
        // A tap on a picked picture takes it out again.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the pathList index, because PictureAdapter draws pathList in order.
                // Without the notify, the grid would still show the removed picture.
                pathList.remove(position);
                pictureAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.circle_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.publier_add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPictures();
            }
        });
        publierBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void pickPictures() {
        if (pathList.size() >= MAX_PICTURES) {
            Toast.makeText(this, "At most " + MAX_PICTURES + " pictures", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picker may return only the free slots. With 4 pictures held, mutiSelectMaxSize is 9
        // - 4 = 5, and the result comes back under REQUEST_CODE.
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.blue))
                .titleBgColor(getResources().getColor(R.color.blue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelectMaxSize(MAX_PICTURES - pathList.size())
                .filePath("/ImageSelector/Pictures")
                .requestCode(REQUEST_CODE)
                .build();
        ImageSelector.open(this, imageConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
            if (picked != null) {
                for (String path : picked) {
                    // Skips paths already held and stops adding at nine, so picking a file twice
                    // or receiving more than asked never exceeds the limit. With 7 held and 3 new
                    // paths returned, the first two are added and the third is dropped.
                    if (!pathList.contains(path) && pathList.size() < MAX_PICTURES) {
                        pathList.add(path);
                    }
                }
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    private void publish() {
        // The text is trimmed, so a post of only spaces counts as empty.
        final String content = publierText.getText().toString().trim();
        if (content.isEmpty() && pathList.isEmpty()) {
            Toast.makeText(this, "Write something or add a picture first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks a second tap while the request is out. Every outcome except success turns the
        // button back on; success closes the screen instead.
        publierBtn.setEnabled(false);
        final String token = MyApplication.preferences.getString("token", "");
        // A copy, because getParams runs later on Volley's thread while a tap in the grid can
        // still remove entries from pathList.
        final ArrayList<String> paths = new ArrayList<>(pathList);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.MY_BASE_URL + "dynamic.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "publish=" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status "0" counts as success. It sets
                            // RecommendFragment.is_view_photo before closing, so the feed reloads
                            // when it shows again.
                            if ("0".equals(object.getString("status"))) {
                                RecommendFragment.is_view_photo = true;
                                finish();
                                return;
                            }
                            // Any other status shows the reply's "error" text; optString gives an
                            // empty string when that key is missing.
                            Toast.makeText(PublierActivity.this, object.optString("error"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        publierBtn.setEnabled(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(PublierActivity.this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                publierBtn.setEnabled(true);
            }
        }) {
            /** Volley asks for the body on its network thread, so the pictures are encoded there. */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("dContent", content);
                map.put("method", "publish");
                JSONArray pictures = new JSONArray();
                for (String path : paths) {
                    // Paths that cannot be read come back null and are left out, so the post goes
                    // on with the pictures that could be encoded.
                    String picture = encode(path);
                    if (picture != null) {
                        pictures.put(picture);
                    }
                }
                // With no readable picture, the "pictures" key is not sent at all, rather than
                // sent as an empty array.
                if (pictures.length() > 0) {
                    map.put("pictures", pictures.toString());
                }
                return map;
            }
        };
        // One try only, with time for the pictures: a retry would publish the post twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    /**
     * The picture file as base64 JPEG, scaled down to MAX_SIDE, or null when it can't be read.
     */
    private static String encode(String path) {
        // First pass: inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
        // The second decode then uses the chosen sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side divided by it fits. For a 4000 x 3000
        // photo: 4000 > 1280, 2000 > 1280, then 1000 ≤ 1280, so inSampleSize is 4 and the result
        // is about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            Log.d(TAG, "unreadable picture " + path);
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG at quality 80, whatever the source format. The bitmap is recycled right away
        // because only the bytes are kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Opens the file, decodes with the given options and always closes the stream. A file that
     * cannot be opened gives null. In the bounds-only pass a null return is normal, and only the
     * options are read.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The picked pictures, square, in the grid under the text. */
    private class PictureAdapter extends BaseAdapter {
        private final GlideLoader loader = new GlideLoader();

        @Override
        public int getCount() {
            return pathList.size();
        }

        @Override
        public Object getItem(int position) {
            return pathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(PublierActivity.this);
                // Converts 96 dp to pixels for the cell height: 288 px at density 3.0. The width
                // fills the column.
                int size = (int) (96 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Reads pathList on every call, so after a removal the remaining pictures move up one
            // cell.
            loader.displayImage(PublierActivity.this, pathList.get(position), imageView);
            return imageView;
        }
    }
}
