/*
 * Builds one full-size picture page for ImagePagerActivity from a single path. newInstance stores
 * the path in the fragment's arguments, so it is still there when the system recreates the
 * fragment. onCreateView reads it back and either loads it as a full URL or prefixes the picture
 * folder. The ButterKnife binding made in onCreateView is released in onDestroyView, because a
 * pager can keep the fragment after destroying its view.
 */
package com.android.newjetson.circle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.newjetson.R;
import com.android.newjetson.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of ImagePagerActivity: a picture full size, loaded from the server's picture folder
 * (Constants.PIC_URL) unless its path is already a full URL.
 */
public class ImageDetailFragment extends Fragment {
    private static final String ARG_URL = "url";

    @BindView(R.id.image_detail)
    ImageView imageDetail;
    private Unbinder unbinder;

    /**
     * The only way the path reaches the page; constructing the fragment directly leaves it without
     * arguments.
     */
    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A missing argument falls back to the default instead of returning null.
        String url = getArguments().getString(ARG_URL, "");
        // The launcher icon stands in while loading and on failure. Memory and disk caching let
        // revisited pages show at once.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Paths beginning with "http" are used as they are; any other path is treated as relative
        // to the picture folder.
        ImageLoader.getInstance().displayImage(url.startsWith("http") ? url : Constants.PIC_URL + url, imageDetail, options);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field so the page's view is not held after it is destroyed.
        unbinder.unbind();
    }
}
