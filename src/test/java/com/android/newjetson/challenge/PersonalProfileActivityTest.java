/*
 * Checks that tapping the only row of the Friends tab opens that friend's profile with figures the
 * server derived from what his phone posted: a ride upload sets top speed and total distance, and
 * the challenges he created set the per-type counts. Everything is posted over HTTP before the app
 * logs in, so the profile shows it on its first load.
 */
package com.android.newjetson.challenge;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A row of the Friends tab opens that friend's profile with the honours from userHonor. */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActivityTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void aFriendsProfile() throws Exception {
        Host.register("Ann", "ann@example.com", "secret", "5550001");
        Host.register("Bob", "bob@example.com", "secret", "5550002");
        Host.befriend("ann@example.com", "bob@example.com", "secret");
        String bob = Host.session("bob@example.com", "secret").getString("token");
        // One ride of 5000 m at a top speed of 10 m/s; the profile shows 3.1 miles (5000 / 1609.34
        // ≈ 3.11) and 22.3 mph (10 m/s ≈ 22.37 mph).
        Host.post("activityRoute.php", "method=upload&token=" + bob + "&time=" + System.currentTimeMillis() / 1000
                + "&timeLong=600&distance=5000&topSpeed=10&carNum=2&location=[]");
        // uid=[] invites nobody and "+" encodes the space; two daily distance, one weekly speed
        // and one mile give the counts 2, 0, 0, 1, 0, 1 checked below.
        for (String type : new String[]{"daily+distance", "daily+distance", "weekly+speed", "mile"}) {
            Host.post("challenge.php", "method=createChallenge&uid=[]&beginTime=now&challengeType=" + type + "&token=" + bob);
        }
        Activity main = Host.login("ann@example.com", "secret");
        Host.click(main, R.id.main_bottom_friend);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ListView list = main.findViewById(R.id.friends_listview);
        Host.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        final Activity profile = Host.next(main);
        Host.idleUntil(() -> "Bob".equals(text(profile, R.id.person_profile_name)));
        assertEquals(R.mipmap.person_boy, shadowOf(((ImageView) profile.findViewById(R.id.person_profile_sex)).getDrawable()).getCreatedFromResId());
        // Expects 1990 as the rider's birth year, so the age follows the current year.
        assertEquals("Age: " + (Calendar.getInstance().get(Calendar.YEAR) - 1990), text(profile, R.id.person_profile_age));
        assertEquals("Top speed: 22.3mph", text(profile, R.id.person_profile_top_speed));
        assertEquals("Total distance: 3.1miles", text(profile, R.id.person_profile_distance));
        int[] counts = {R.id.dialy_ditance_ranking_num, R.id.dialy_speed_ranking_num, R.id.weekly_ditance_ranking_num,
                R.id.weekly_speed_ranking_num, R.id.instant_feet_ranking_num, R.id.instant_mile_ranking_num};
        String[] expected = {"2", "0", "0", "1", "0", "1"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(expected[i] + " times", text(profile, counts[i]));
        }
    }
}
