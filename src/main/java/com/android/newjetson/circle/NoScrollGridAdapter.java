/*
 * Gives the grid one ImageView per picture path. getView reuses a recycled view or builds one of
 * full column width and fixed height. It then has Universal Image Loader's singleton fetch the
 * picture into it. The form of the path decides whether it is used as it is or prefixed.
 */
package com.android.newjetson.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.newjetson.R;
import com.android.newjetson.utils.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures of a post in the feed's NoScrollGridView: one square image per picture path, loaded
 * from the server's picture folder (Constants.PIC_URL) unless the path is already a full URL.
 */
public class NoScrollGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> imageUrls;

    public NoScrollGridAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing and never asks getItem or getView
        // for a row.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Converts 100 dp to pixels: at density 2.0 this is 200 px, and the picture is cropped
            // to fill that height.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.mipmap.circle_info_image);
        }
        String url = imageUrls.get(position);
        // A path starting with "http" (which includes "https") is used unchanged. Any other path
        // is taken as relative and appended to Constants.PIC_URL.
        ImageLoader.getInstance().displayImage(url.startsWith("http") ? url : Constants.PIC_URL + url, imageView);
        return imageView;
    }
}
