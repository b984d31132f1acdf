/*
 * Shows a four-page welcome introduction in a ViewPager and lets a next control step through it.
 * onCreate binds the views, registers the activity with MyApplication, installs the adapter and
 * adds a page listener. The listener hides the next control on page index 3, and the click handler
 * advances only while the index is 2 or less, so both checks stop at the last page. Each page is a
 * WelcomeFragment that receives a "Welcome" argument chosen by its position.
 */
package com.android.newjetson.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.fragment.WelcomeFragment;
import com.android.newjetson.utils.MyApplication;

public class WelcomeIntroductionActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.welcome_next_btn)
    TextView welcome_next_btn;
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_introduction);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);

        viewPager.setAdapter(new MyViewPager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last of the four pages counted by getCount. INVISIBLE hides the
                // control but keeps its layout space.
                if (position == 3) {
                    welcome_next_btn.setVisibility(View.INVISIBLE);
                } else {
                    welcome_next_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    class MyViewPager extends FragmentPagerAdapter {
        /**
         * Its length of 4 fixes the page count that getCount returns. Each slot holds the latest
         * fragment created for that position.
         */
        private Fragment[] fragment = new Fragment[4];

        public MyViewPager() {
            // Uses this activity's support FragmentManager, so the pager's fragments are attached
            // to this activity.
            super(getSupportFragmentManager());
        }


        @Override
        public Fragment getItem(int position) {
            String welcome_str = "";
            switch (position) {
                case 0:
                    welcome_str = "One";
                    break;
                case 1:
                    welcome_str = "Two";
                    break;
                case 2:
                    welcome_str = "Three";
                    break;
                case 3:
                    welcome_str = "Four";
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("Welcome", welcome_str);

            // Each call makes a new fragment and replaces whatever the slot held before.
            fragment[position] = new WelcomeFragment();
            fragment[position].setArguments(bundle);
            return fragment[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            return object;
        }

        @Override
        public int getCount() {
            return fragment.length;
        }
    }

    @OnClick(R.id.welcome_next_btn)
    public void onViewClicked() {
        currentItem = viewPager.getCurrentItem();
        // On page 2 this moves to page 3; on page 3 nothing happens, which matches the hidden
        // control.
        if (currentItem <= 2) {
            viewPager.setCurrentItem(currentItem + 1);
        }
    }


}
