/*
 * Shows a list of picture paths full screen in a ViewPager. onCreate reads the paths and the start
 * index from the intent and hands the paths to ImagePagerAdapter. Only then does it move the pager
 * to the index. The adapter builds one ImageDetailFragment per path when the pager asks for that
 * page.
 */
package com.android.newjetson.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

import java.util.ArrayList;

/**
 * A post's pictures full size, one ImageDetailFragment a page, opened on the tapped one and swiped
 * to the others. Started by CircleListItemAdapter.imageBrower and DynDetailActivity with the
 * picture paths under EXTRA_IMAGE_URLS and the tapped index under EXTRA_IMAGE_INDEX.
 */
public class ImagePagerActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @BindView(R.id.image_pager)
    ViewPager imagePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing paths extra becomes an empty list. getCount then returns 0 and the pager stays
        // blank rather than failing on null.
        imagePager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(),
                urls == null ? new ArrayList<String>() : urls));
        imagePager.setCurrentItem(getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0));
    }

    /**
     * Static, so it holds no reference to the activity. FragmentStatePagerAdapter keeps only the
     * fragments near the current page and saves the state of the others.
     */
    private static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<String> urls;

        ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(urls.get(position));
        }
    }
}
