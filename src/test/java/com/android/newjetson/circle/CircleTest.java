package com.android.newjetson.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;

import static com.android.newjetson.Host.post;
import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle in the Challenges tab, from the login on, against the back-end stand-in with two
 * riders: Ann uses the app, Bob's phone (his posts, comments, likes and friend request) is
 * played over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();
    private JSONObject annSession, bobSession;
    private String annToken, bobToken;
    private MainActivity main;
    private ListView feed;

    @Before
    public void setUp() throws Exception {
        Host.register("Ann", "ann@example.com", "secret1", "5550001");
        Host.register("Bob", "bob@example.com", "secret2", "5550002");
        annSession = Host.session("ann@example.com", "secret1");
        bobSession = Host.session("bob@example.com", "secret2");
        annToken = annSession.getString("token");
        bobToken = bobSession.getString("token");
        // A new process starts with the feed due to load.
        RecommendFragment.is_view_photo = true;
    }

    /** Publishes a post with pictures of these widths over HTTP; returns its id. */
    private static String publish(String token, String text, int... widths) throws Exception {
        StringBuilder pictures = new StringBuilder();
        for (int width : widths) {
            pictures.append(pictures.length() == 0 ? "[\"" : ",\"").append(Base64.encodeToString(png(width), Base64.NO_WRAP)).append('"');
        }
        String form = "method=publish&token=" + token + "&dContent=" + URLEncoder.encode(text, "UTF-8")
                + (widths.length == 0 ? "" : "&pictures=" + URLEncoder.encode(pictures + "]", "UTF-8"));
        return post("dynamic.php", form).getString("did");
    }

    private static byte[] png(int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Ann logs in through the app and opens the Challenges tab, whose page 0 is the feed. */
    private void openCircle() throws Exception {
        main = Host.login("ann@example.com", "secret1");
        Host.click(main, R.id.main_bottom_challenges);
        feed = main.findViewById(R.id.recommend_listview);
        Host.idleUntil(() -> !refreshing());
    }

    private boolean refreshing() {
        return ((SwipeRefreshLayout) main.findViewById(R.id.recommend_refresh)).isRefreshing();
    }

    private View row(int position) {
        return feed.getChildAt(position - feed.getFirstVisiblePosition());
    }

    /** Pulls the feed down as a finger does, then waits for the reload. */
    private void pullToRefresh() throws Exception {
        Host.pullDown(main.findViewById(R.id.recommend_refresh));
        Host.idleUntil(() -> !refreshing());
    }

    @Test
    public void feedShowsMyAndMyFriendsPostsAndPullingReloadsIt() throws Exception {
        publish(bobToken, "Bob rode 20 km", 40);
        publish(annToken, "Ann's first ride");
        openCircle();
        assertEquals(1, feed.getAdapter().getCount());
        assertEquals("Ann", text(row(0), R.id.circle_list_item_name));
        assertEquals("Ann's first ride", text(row(0), R.id.circle_list_item_text));

        Host.befriend(bobSession, annSession);
        pullToRefresh();
        assertEquals(2, feed.getAdapter().getCount());
        View bob = row(1);
        assertEquals("Bob", text(bob, R.id.circle_list_item_name));
        assertEquals(main.getString(R.string.circle_publier_item_time_hint_1), text(bob, R.id.circle_list_item_time));
        assertEquals("Bob rode 20 km", text(bob, R.id.circle_list_item_text));
        assertEquals(1, ((GridView) bob.findViewById(R.id.circle_list_item_gridview)).getAdapter().getCount());
        assertEquals("0", text(bob, R.id.circle_list_item_zan_num));
        assertEquals("0", text(bob, R.id.circle_list_item_commend_num));
        Host.screenshot(main, "circle-feed");
    }

    @Test
    public void publishingTextAndAPictureFromThePhoneShowsThePostInTheFeed() throws Exception {
        openCircle();
        Host.click(main, R.id.circle_dao_hang);
        PublierActivity publier = Host.next(main);
        ((EditText) publier.findViewById(R.id.publier_text)).setText("Sunset ride");
        Host.click(publier, R.id.publier_add_picture);
        Activity picker = Host.next(publier);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png(64));
        }
        Intent choose = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        shadowOf(picker).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(publier).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        GridView preview = publier.findViewById(R.id.publier_gridview);
        assertEquals(1, preview.getAdapter().getCount());
        Host.idleUntil(() -> preview.getChildCount() == 1 && ((ImageView) preview.getChildAt(0)).getDrawable() != null);
        Host.click(publier, R.id.circle_publier_btn);
        Host.idleUntil(publier::isFinishing);

        Host.backToFront(main);
        Host.idleUntil(() -> feed.getAdapter().getCount() == 1 && !refreshing());
        assertEquals("Sunset ride", text(row(0), R.id.circle_list_item_text));
        String url = (String) ((GridView) row(0).findViewById(R.id.circle_list_item_gridview)).getAdapter().getItem(0);
        assertEquals(64, javax.imageio.ImageIO.read(new URL(Constants.PIC_URL + url)).getWidth());
    }

    @Test
    public void likingAPostRaisesItsCountOnceAndTheCountStaysAfterAReload() throws Exception {
        Host.befriend(bobSession, annSession);
        String did = publish(bobToken, "Bob's climb");
        openCircle();
        Host.click(main, R.id.circle_list_item_liner_zan);
        Host.idleUntil(() -> "1".equals(post("dynamic.php", "method=dynDetail&uid=&did=" + did)
                .getJSONObject("dynamicArr").getString("fabulousNum")));
        assertEquals("1", text(row(0), R.id.circle_list_item_zan_num));
        assertEquals(R.mipmap.circle_zan_yes, resource((ImageView) row(0).findViewById(R.id.circle_list_item_zan_image)));
        // Scrolled off and back, the row is drawn again from its post and keeps the like.
        View again = feed.getAdapter().getView(0, null, feed);
        assertEquals("1", text(again, R.id.circle_list_item_zan_num));
        assertEquals(R.mipmap.circle_zan_yes, resource((ImageView) again.findViewById(R.id.circle_list_item_zan_image)));
        Host.click(main, R.id.circle_list_item_liner_zan);
        assertEquals("1", text(row(0), R.id.circle_list_item_zan_num));
        pullToRefresh();
        assertEquals("1", text(row(0), R.id.circle_list_item_zan_num));
        // Opened again, the post shows as liked.
        openCircle();
        assertEquals(R.mipmap.circle_zan_yes, resource((ImageView) row(0).findViewById(R.id.circle_list_item_zan_image)));
    }

    @Test
    public void postDetailShowsCommentsAndLikesTakesACommentAndDeletesMine() throws Exception {
        String did = publish(annToken, "Ann's loop");
        post("dynamic.php", "method=comment&token=" + bobToken + "&did=" + did + "&cContent=Nice&toUid=");
        post("dynamic.php", "method=fabulousDynamics&token=" + bobToken + "&did=" + did);
        openCircle();
        Host.click(main, R.id.circle_list_item);
        DynDetailActivity detail = Host.next(main);
        MyListView comments = detail.findViewById(R.id.dyn_detail_listview);
        Host.idleUntil(() -> comments.getAdapter().getCount() == 1);
        assertEquals("Ann's loop", text(detail, R.id.circle_list_item_text));
        assertEquals("1", text(detail, R.id.circle_list_item_zan_num));
        assertEquals("1", text(detail, R.id.circle_list_item_commend_num));
        assertEquals("Bob", text(comments.getChildAt(0), R.id.dyn_comment_name));
        assertEquals("Nice", text(comments.getChildAt(0), R.id.dyn_comment_text));

        ((EditText) detail.findViewById(R.id.dyn_detail_text)).setText("Thanks");
        Host.click(detail, R.id.dyn_detail_commend_btn);
        Host.idleUntil(() -> comments.getAdapter().getCount() == 2);
        assertEquals("Thanks", text(comments.getChildAt(1), R.id.dyn_comment_text));
        comments.performItemClick(comments.getChildAt(1), 1, 1);
        Host.click(detail, R.id.dyn_delect_image_btn);
        Host.idleUntil(() -> comments.getAdapter().getCount() == 1);

        Host.click(detail, R.id.delect_dyn_btn);
        Host.click(detail, R.id.dyn_delect_image_btn);
        Host.idleUntil(detail::isFinishing);
        Host.backToFront(main);
        Host.idleUntil(() -> feed.getAdapter().getCount() == 0 && !refreshing());
    }

    @Test
    public void aFriendsPostIsAnsweredAndReportedButNotDeleted() throws Exception {
        Host.befriend(bobSession, annSession);
        String did = publish(bobToken, "Bob's jump");
        post("dynamic.php", "method=comment&token=" + bobToken + "&did=" + did + "&cContent=Who joins?&toUid=");
        openCircle();
        Host.click(main, R.id.circle_list_item);
        DynDetailActivity detail = Host.next(main);
        MyListView comments = detail.findViewById(R.id.dyn_detail_listview);
        Host.idleUntil(() -> comments.getAdapter().getCount() == 1);
        assertEquals(View.GONE, detail.findViewById(R.id.delect_dyn_btn).getVisibility());

        comments.performItemClick(comments.getChildAt(0), 0, 0);
        assertEquals(View.GONE, detail.findViewById(R.id.dyn_delect_liner).getVisibility());
        ((EditText) detail.findViewById(R.id.dyn_detail_text)).setText("Me");
        Host.click(detail, R.id.dyn_detail_commend_btn);
        Host.idleUntil(() -> comments.getAdapter().getCount() == 2);
        assertEquals("Ann @Bob", text(comments.getChildAt(1), R.id.dyn_comment_name));

        Host.click(detail, R.id.dyn_jian_ban_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        Host.idleUntil(() -> backend.server.getReports().size() == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(did, backend.server.getReports().get(0).get("did"));
        assertEquals("Spam", backend.server.getReports().get(0).get("reason"));
    }

    @Test
    public void aTappedPictureOpensFullSizeAndSwipesToTheOthers() throws Exception {
        publish(annToken, "Three views", 40, 50, 60);
        openCircle();
        GridView grid = row(0).findViewById(R.id.circle_list_item_gridview);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ImagePagerActivity pager = Host.next(main);
        ViewPager pages = pager.findViewById(R.id.image_pager);
        assertEquals(1, pages.getCurrentItem());
        Host.idleUntil(() -> pictureWidth(pages, 1) == 50);
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent event = MotionEvent.obtain(now, now += 50, step[0], step[1], 300, 0);
            pages.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(2, pages.getCurrentItem());
        Host.idleUntil(() -> pictureWidth(pages, 2) == 60);
    }

    @Test
    public void commentsAndLikesOnMyPostLightTheNoticeIconListOpenAndClear() throws Exception {
        String did = publish(annToken, "Ann's loop");
        openCircle();
        ImageView icon = main.findViewById(R.id.circle_info_state);
        Host.click(main, R.id.circle_info_state);
        assertEquals(main.getString(R.string.circle_view_dynamic_toast), ShadowToast.getTextOfLatestToast());

        post("dynamic.php", "method=comment&token=" + bobToken + "&did=" + did + "&cContent=Nice&toUid=");
        post("dynamic.php", "method=fabulousDynamics&token=" + bobToken + "&did=" + did);
        Host.idleUntil(() -> resource(icon) == R.mipmap.circle_info_image_yes);
        Host.click(main, R.id.circle_info_state);
        InfoHintActivity notices = Host.next(main);
        ListView rows = notices.findViewById(R.id.info_hint_listview);
        Host.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("Comments:1", text(rows.getChildAt(0), R.id.info_hint_item_name));
        assertEquals("Likes:1", text(rows.getChildAt(0), R.id.info_hint_item_type));
        assertEquals("Ann's loop", text(rows.getChildAt(0), R.id.info_hint_item_text));
        Host.click(notices, R.id.info_hint_item);
        DynDetailActivity detail = Host.next(notices);
        Host.idleUntil(() -> "Ann's loop".equals(text(detail, R.id.circle_list_item_text)));

        Host.click(notices, R.id.circle_publier_btn);
        Host.idleUntil(notices::isFinishing);
        Host.idleUntil(() -> resource(icon) == R.mipmap.circle_info_image);
    }

    @Test
    public void theNoticeIconKeepsPollingWhenTheCircleViewIsMadeAgain() throws Exception {
        String did = publish(annToken, "Ann's loop");
        openCircle();
        Fragment circle = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CircleFragment) circle = fragment;
        }
        main.getSupportFragmentManager().beginTransaction().detach(circle).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(circle).commitNow();
        post("dynamic.php", "method=comment&token=" + bobToken + "&did=" + did + "&cContent=Nice&toUid=");
        ImageView icon = main.findViewById(R.id.circle_info_state);
        Host.idleUntil(() -> resource(icon) == R.mipmap.circle_info_image_yes);
    }

    /** The width of the picture shown on that page, 0 while none is loaded. */
    private static int pictureWidth(ViewPager pages, int page) {
        Fragment fragment = (Fragment) pages.getAdapter().instantiateItem(pages, page);
        ImageView view = fragment.getView().findViewById(R.id.image_detail);
        return view.getDrawable() instanceof BitmapDrawable && resource(view) == 0
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static int resource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
