/*
 * Shows two pager pages, RecommendFragment and ChallengeFragment, under a tab strip, with a header
 * icon that lights up when the server reports something new and a button that opens
 * PublierActivity. onCreateView binds the views, then onActivityCreated runs initView before
 * initEven, because the adapter's tab titles and the preferences are filled in initView. initEven
 * starts a background loop that runs while the static is_Load_circle flag is true. Every three
 * seconds it asks the server, for a logged-in user, about the current page, and the response
 * handler sets the icon and isInfo. onDestroyView clears the flag, and that ends the loop.
 */
package com.android.newjetson.circle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.challenge.ChallengeXiaoXiActivity;
import com.android.newjetson.fragment.ChallengeFragment;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleFragment extends Fragment {

    private static String TAG=CircleFragment.class.getName();

    /**
     * Tab titles, filled in initView and read by getPageTitle; index i titles fragment[i].
     */
    private String tab[] = new String[2];
    /**
     * Both pages are created once with this fragment and handed out by the adapter. Position 0
     * also selects the dynamic.php query in post, and position 1 the challenge.php one.
     */
    private Fragment fragment[] = {new RecommendFragment(), new ChallengeFragment()};
    private SharedPreferences preferences;
    /**
     * Set by the poll response when the server reports something for the current page, and cleared
     * on resume when logged out. A tap on the info icon opens a list only when this is true;
     * otherwise it shows a toast.
     */
    private boolean isInfo = false;
    /**
     * The selected page, written by the page listener and read by the poll thread as the type
     * argument of post, so it is always 0 or 1.
     */
    private int page_position;
    /**
     * Loop condition of poll. It is true from onCreateView until onDestroyView, and being static
     * it is shared by every instance of this fragment.
     */
    public static boolean is_Load_circle = false;
    private boolean is_hide = false;
    /**
     * Refreshed in onResume; decides whether the compose button opens PublierActivity or shows a
     * toast.
     */
    private boolean is_login;
    /**
     * These fields are filled, and the two click handlers wired, by CircleFragment_ViewBinding
     * during ButterKnife.bind.
     */
    @BindView(R.id.circle_info_state)
    ImageView circleInfoState;
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.circle_dao_hang)
    ImageView circleDaoHang;
    @BindView(R.id.circle_tab)
    TabLayout circleTab;
    @BindView(R.id.circle_view_pager)
    ViewPager circleViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        ButterKnife.bind(this, view);
        // Set before initEven runs, so the poll loop started there keeps going rather than exiting
        // at once.
        is_Load_circle = true;
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEven();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initEven() {
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        MyViewPager adapter = new MyViewPager(getChildFragmentManager());
        circleViewPager.setAdapter(adapter);
        // The tab titles come from the adapter's getPageTitle, so tab must already hold strings,
        // which initView guarantees.
        circleTab.setupWithViewPager(circleViewPager);
        circleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The compose button shows only on page 0, and the stored index also switches the
                // poll query on its next pass.
                page_position = position;
                if (page_position == 0) {
                    circleDaoHang.setVisibility(View.VISIBLE);
                } else {
                    circleDaoHang.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Other screens open MainActivity with fragment 3 to show the challenges, this page 1.
        if (getActivity().getIntent().getIntExtra("fragment", 0) == 3) circleViewPager.setCurrentItem(1);
        // Polling starts only after the adapter and page listener are set. A view made again
        // finds the thread still polling, or ended: a new one starts only then.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(poll);
            thread.start();
        }
    }

    private void initView() {
        tab[0] = getString(R.string.circle_tab_1);
        tab[1] = getString(R.string.main_challenge);
        circleInfoState.setImageResource(R.mipmap.circle_info_image);
        circleDaoHang.setImageResource(R.mipmap.circle_write_image);
        circleBarTitle.setText(R.string.main_club);
        // onResume and the poll loop both read preferences. onResume runs after onActivityCreated,
        // so the reference is set by then.
        preferences = MyApplication.preferences;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        is_hide = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a logout made elsewhere resets the icon and isInfo here.
        // While logged in, the icon keeps its last state until the next poll answers.
        is_login = preferences.getBoolean("islogin", false);
        if (!is_login) {
            circleInfoState.setImageResource(R.mipmap.circle_info_image);
            isInfo = false;
        }
    }

    @OnClick({R.id.circle_info_state, R.id.circle_dao_hang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_info_state:
                // Which list opens depends on the page. Page 0 opens InfoHintActivity and page 1
                // opens ChallengeXiaoXiActivity.
                if (isInfo) {
                    if (page_position == 0) {
                        startActivity(new Intent(getContext(), InfoHintActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), ChallengeXiaoXiActivity.class));
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.circle_view_dynamic_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.circle_dao_hang:
                if (is_login) {
                    startActivity(new Intent(getContext(), PublierActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.no_login_toast, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Type 0 posts uid and method selectCommentAndFabulous to dynamic.php. Type 1 posts id, limit
     * 0, size 1 and method addChallengeShow to challenge.php. For example, a user id sent with
     * type 1 asks for at most one entry starting at offset 0.
     */
    private void post(String uid,int type) {
        String url;
        final HashMap<String, String> map = new HashMap<>();
        if(type==0){
            url = Constants.MY_BASE_URL + "dynamic.php";
            map.put("uid", uid);
            map.put("method","selectCommentAndFabulous");
        }else{
            url = Constants.MY_BASE_URL + "challenge.php";
            map.put("id", uid);
            map.put("limit","0");
            map.put("size","1");
            map.put("method","addChallengeShow");

        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // type is the enclosing parameter, captured by this listener, so each response is
                // judged by the page that was current when the request was sent.
                Log.d(TAG,"tag=circle"+s+"   "+type);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (type == 0) {
                        // For the dynamic query, a status of "0" means there is something to show;
                        // any other status switches the icon back to the plain image.
                        if (jsonObject.getString("status").equals("0")) {
                            circleInfoState.setImageResource(R.mipmap.circle_info_image_yes);
                            isInfo = true;
                        } else {
                            circleInfoState.setImageResource(R.mipmap.circle_info_image);
                            isInfo = false;
                        }
                    } else {
                        // The array is compared as JSON text, so any element at all, for example
                        // [{...}], counts as news, while an empty array reads exactly "[]".
                        if (!jsonObject.getJSONArray("userArrs").toString().equals("[]")) {
                            circleInfoState.setImageResource(R.mipmap.circle_info_image_yes);
                            isInfo = true;
                        } else {
                            circleInfoState.setImageResource(R.mipmap.circle_info_image);
                            isInfo = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Failures are ignored; the next pass of the loop asks again three seconds later.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams to form-encode these fields into the POST body.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(stringRequest);

    }

    //子线程
    private Thread thread;
    /**
     * Each pass calls post with the stored id, defaulting to an empty string, and the current
     * page, if the user is logged in, then sleeps 3000 ms. An interrupt is logged and the loop
     * goes on. Once the flag is cleared, the loop ends at its next check, up to three seconds
     * later.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            while (is_Load_circle) {
                try {
                    if (preferences.getBoolean("islogin",false)){
                        String uid = preferences.getString("id", "");
                        post(uid, page_position);
                    }
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only clears the flag. The thread is not joined, so one request may still be sent after
        // the view is gone.
        is_Load_circle=false;
    }

    /**
     * Serves the fixed fragment array, so getCount is 2 and each position maps to the same
     * fragment object every time.
     */
    class MyViewPager extends FragmentPagerAdapter {

        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragment[position];
        }

        @Override
        public int getCount() {
            return fragment.length;
        }
    }
}
