/*
 * Checks the Challenges tab as the first rider sees it, using ChallengesTest helpers to open the
 * tab, create challenges and accept them. With no challenges, the six type cards show and the
 * badge is the "no" image. Four challenges are then created, and the second rider accepts only the
 * first of them. After a fresh login, the badge switches to "yes" and three rows show, whose
 * content, members and time texts are checked. Clicking each row and the view-all control then
 * shows which toast or screen each kind of challenge leads to.
 */
package com.android.newjetson.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.challenge.ChallengeViewAllActivity;
import com.android.newjetson.challenge.InstantActivity;
import com.android.newjetson.challenge.OptionActivity;
import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.newjetson.Host.text;
import static com.android.newjetson.challenge.ChallengesTest.acceptAll;
import static com.android.newjetson.challenge.ChallengesTest.openChallengesTab;
import static com.android.newjetson.challenge.ChallengesTest.create;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Challenges tab (MainActivity's fourth tab) of a logged-in rider. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeFragmentTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    /**
     * The badge is compared by the resource id its drawable was created from, so tests match
     * mipmap ids rather than pixels.
     */
    private static int badge(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.challenge_xiao_xi)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void challengesTab() throws Exception {
        // ann and bob are the JSON records that create and acceptAll take for each rider.
        JSONObject ann = Host.rider("Ann", "5550001"), bob = Host.rider("Bob", "5550002");
        MainActivity main = openChallengesTab(Host.login("Ann@x.com", "secret1"));
        assertTrue("the six type cards", main.findViewById(R.id.challenge_fragment_instant_mile1).isShown());
        assertEquals(R.mipmap.show_xin_xi_no, badge(main));

        create(ann, "[1,2]", "daily distance", "now");
        // acceptAll runs between the creations, so the second rider accepts only the first
        // challenge and the later ones stay pending.
        acceptAll(bob);
        create(ann, "[1]", "feet", "now");
        create(ann, "[1]", "weekly speed", "tomorrow");
        create(bob, "[2,1]", "mile", "now");
        // The tab is reopened through a new login, so the badge and list are loaded again with all
        // four challenges present.
        main = openChallengesTab(Host.login("Ann@x.com", "secret1"));
        assertEquals(R.mipmap.show_xin_xi_yes, badge(main));
        ListView list = main.findViewById(R.id.challenge_fragment_listview);
        // Four challenges exist but three rows show. The one the second rider created is not
        // listed, and the shown rows run from the last created to the first.
        assertEquals(3, list.getChildCount());
        View tomorrow = list.getChildAt(0), feet = list.getChildAt(1), distance = list.getChildAt(2);
        assertEquals(main.getString(R.string.weekly_challenge_by_speed), text(tomorrow, R.id.challenge_fragment_content));
        // A challenge that starts tomorrow shows a countdown to its start in hours and minutes
        // instead of time left.
        assertTrue(text(tomorrow, R.id.challenge_fragment_left_time).matches("Will start in \\d+ h \\d+ m"));
        assertEquals(main.getString(R.string.instant_challenge_by_feet), text(feet, R.id.challenge_fragment_content));
        assertEquals(main.getString(R.string.daily_challenge_by_distance), text(distance, R.id.challenge_fragment_content));
        assertEquals("Ann、Bob", text(distance, R.id.challenge_fragment_member));
        // The regex accepts 22, 23 or 24 hours, which leaves room for the clock to move on while
        // the test runs.
        assertTrue(text(distance, R.id.challenge_fragment_left_time).matches("2[234] HOURS LEFT"));

        // A row opens by the challenge's start and type.
        list.performItemClick(tomorrow, 0, 0);
        assertEquals(main.getString(R.string.challenge_state_not_start), ShadowToast.getTextOfLatestToast());
        list.performItemClick(feet, 1, 1);
        assertEquals(InstantActivity.class.getName(), Host.started(main));
        list.performItemClick(distance, 2, 2);
        assertEquals(OptionActivity.class.getName(), Host.started(main));
        Host.click(main, R.id.challenge_view_all);
        assertEquals(ChallengeViewAllActivity.class.getName(), Host.started(main));
    }
}
