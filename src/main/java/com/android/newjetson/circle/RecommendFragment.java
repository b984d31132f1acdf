/*
 * Pages the feed into items and shows it through one CircleListItemAdapter. load asks NetLink for
 * a page and, in the reply, replaces or extends items and redraws. Pull-to-refresh and onResume
 * call it with offset 0; the scroll listener calls it with the current item count. The static
 * is_view_photo decides on each onResume whether to reload. openedPosition carries the opened row
 * across that reload.
 */
package com.android.newjetson.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The circle's feed, page 0 of CircleFragment's ViewPager: the posts from
 * NetLink.getUserAllDynamics ("allDynamics") in a ListView through CircleListItemAdapter, newest
 * first, a page at a time as the list is scrolled to its end. Pulling down reloads it.
 */
public class RecommendFragment extends Fragment {

    private static final String TAG = RecommendFragment.class.getName();
    /**
     * Also the test for the end of the feed: a page shorter than this means there are no more
     * pages.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * true: the feed reloads the next time it shows. Screens that leave the feed as it was (the
     * picture viewer, a post's detail, the notices) set it false before they open or close, so
     * the list keeps its place; a screen that changes a post (a comment, like or deletion in
     * DynDetailActivity, a new post in PublierActivity) sets it true again.
     */
    public static boolean is_view_photo = true;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private final ArrayList<ShowUserAllDynamics.DynamicArrBean> items = new ArrayList<>();
    /**
     * True while a request is out. load returns at once in that state, so the many onScroll calls
     * near the end queue only one request.
     */
    private boolean loading;
    private boolean lastPage;
    /** The row whose post was opened last, kept in view when the feed reloads on return. */
    private int openedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.recommend_refresh);
        listView = (ListView) view.findViewById(R.id.recommend_listview);
        CircleListItemAdapter adapter = new CircleListItemAdapter(getContext(), items);
        // The adapter opens the post itself, then reports the row here.
        adapter.addItemClickListener(new CircleListItemAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openedPosition = position;
            }
        });
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(0);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page once the last row shows.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !lastPage) {
                    load(items.size());
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // True reloads from the top. False keeps the list and drops openedPosition, which only a
        // reload uses. The flag is then set back to true, so a screen must clear it each time it
        // wants the list kept.
        if (is_view_photo) {
            load(0);
        } else {
            openedPosition = -1;
        }
        is_view_photo = true;
    }

    /**
     * Asks for PAGE_SIZE posts from offset limit; offset 0 replaces the list, any other appends.
     */
    private void load(final int limit) {
        if (loading) {
            return;
        }
        loading = true;
        refreshLayout.setRefreshing(true);
        String uid = MyApplication.preferences.getString("id", "");
        // limit is sent as the offset and PAGE_SIZE as the count. With 40 posts shown, the call
        // asks for posts 40 to 59.
        Call<ShowUserAllDynamics> call = MyApplication.getNetLink().getUserAllDynamics(uid, limit, PAGE_SIZE, "allDynamics");
        call.enqueue(new Callback<ShowUserAllDynamics>() {
            @Override
            public void onResponse(Call<ShowUserAllDynamics> call, Response<ShowUserAllDynamics> response) {
                // Cleared before the view check, so a reply arriving after the view is gone still
                // lets the next load run.
                loading = false;
                // The view can be destroyed before the reply arrives. refreshLayout and listView
                // are then not touched.
                if (getView() == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                ShowUserAllDynamics body = response.body();
                // An empty body or any status other than "0" keeps the list as it was and only
                // logs the HTTP code.
                if (body == null || !"0".equals(body.getStatus())) {
                    Log.d(TAG, "allDynamics: " + response.code());
                    return;
                }
                List<ShowUserAllDynamics.DynamicArrBean> page = body.getDynamicArr();
                // The list is cleared only here, after a good reply, so a failed reload leaves the
                // old posts on screen.
                if (limit == 0) {
                    items.clear();
                }
                if (page != null) {
                    items.addAll(page);
                }
                // With pages of 20, 20 and 7 posts, the third page sets lastPage. A null page also
                // ends paging.
                lastPage = page == null || page.size() < PAGE_SIZE;
                ((CircleListItemAdapter) listView.getAdapter()).notifyDataSetChanged();
                if (limit == 0 && openedPosition >= 0 && !items.isEmpty()) {
                    // Clamped to the last row, because a reload returns only one page. A post
                    // opened at row 25 brings row 19 into view.
                    listView.setSelection(Math.min(openedPosition, items.size() - 1));
                }
                openedPosition = -1;
            }

            @Override
            public void onFailure(Call<ShowUserAllDynamics> call, Throwable t) {
                loading = false;
                if (getView() == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
