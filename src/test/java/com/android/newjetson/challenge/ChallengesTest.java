/*
 * Drives the challenge screens end to end: riders are registered and befriended through Host, some
 * act over HTTP on challenge.php as their phones would, and one logs into MainActivity and taps
 * through the tab, the invite list, the detail and the race screens. openChallengesTab, create,
 * acceptAll, invitations and tapFriend are the shared steps, and the tab must be opened before its
 * list or cards are read. The server-side helpers read the back-end afresh on each call, so they
 * can run before or after the app screens. Riders get ids in creation order from 1, which the
 * "[1,2]" uid lists and cid=1 rely on.
 */
package com.android.newjetson.challenge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.VehicleStandIn;
import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.android.newjetson.Host.befriend;
import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The challenge jobs from the Challenges tab: create, invitations, detail and ranking, the instant race. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {
    /**
     * JUnit makes a new test instance per test, so each test runs inside its own Backend rule.
     */
    @Rule
    public final Host.Backend backend = new Host.Backend();

    /**
     * Runs before any activity starts, so no permission prompt interrupts the flows the tests tap
     * through.
     */
    @Before
    public void grantPermissions() throws Exception {
        // What a rider who went through the start and the screens' requests has granted.
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Opens the Challenges tab, turns its circle to the challenges page (1) as its CHALLENGE tab does,
     * and waits for its list or type cards and for the badge.
     */
    public static MainActivity openChallengesTab(final MainActivity main) throws Exception {
        Host.click(main, R.id.main_bottom_challenges);
        ((ViewPager) main.findViewById(R.id.circle_view_pager)).setCurrentItem(1);
        // Either view ends the wait: challenge_mode is the list shown to a rider with challenges,
        // challenge_mode1 the type cards shown when there are none, as the invitations and detail
        // tests check.
        Host.idleUntil(() -> main.findViewById(R.id.challenge_mode).isShown() || main.findViewById(R.id.challenge_mode1).isShown());
        // Runs two simulated seconds of delayed posts, gives background threads real time to
        // answer, then runs what they posted back, so the badge has arrived before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Creates a challenge over HTTP as the rider's phone would; uids like "[1,2]"; returns its id. */
    public static String create(JSONObject rider, String uids, String type, String begin) throws Exception {
        // The token comes from the rider's JSON and the answer's challengeId is returned as a
        // string; every test passes beginTime "now".
        return Host.post("challenge.php", "method=createChallenge&token=" + rider.getString("token")
                + "&uid=" + uids + "&challengeType=" + type + "&beginTime=" + begin).getString("challengeId");
    }

    /** The rider accepts every invitation waiting, over HTTP as the rider's phone would. */
    public static void acceptAll(JSONObject rider) throws Exception {
        // addChallengeShow looks the rider up by id, not token, and lists each pending invitation
        // in userArrs with its mid.
        JSONArray waiting = Host.post("challenge.php", "method=addChallengeShow&id=" + rider.getString("id")).getJSONArray("userArrs");
        for (int i = 0; i < waiting.length(); i++) {
            // Each invitation is answered by its mid with choose=Y; an empty userArrs posts
            // nothing.
            Host.post("challenge.php", "method=acceptChallenge&token=" + rider.getString("token")
                    + "&mid=" + waiting.getJSONObject(i).getString("mid") + "&choose=Y");
        }
    }

    /** The invitations waiting for the rider, as "inviter type" lines. */
    private static String invitations(JSONObject rider) throws Exception {
        StringBuilder lines = new StringBuilder();
        JSONArray waiting = Host.post("challenge.php", "method=addChallengeShow&id=" + rider.getString("id")).getJSONArray("userArrs");
        // One line per invitation, first name then type text, so none gives "" and one from Ann
        // gives "Ann daily distance\n".
        for (int i = 0; i < waiting.length(); i++) {
            lines.append(waiting.getJSONObject(i).getString("firstName")).append(' ')
                    .append(waiting.getJSONObject(i).getString("challengeType")).append('\n');
        }
        return lines.toString();
    }

    /** Taps the shown friend row with that name on InviteFriendChallengeActivity. */
    private static void tapFriend(Activity screen, String name) throws Exception {
        ListView list = screen.findViewById(R.id.invite_listview);
        // Rows arrive once the list has loaded, so wait for a first child before scanning.
        Host.idleUntil(() -> list.getChildCount() > 0);
        // Only laid-out children are scanned, so the friend must be on screen; rows whose item
        // view is hidden, such as a contact who is not a friend, never match.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.invite_friends_item);
            if (row.isShown() && name.equals(text(row, R.id.invite_friends_item_name))) {
                row.performClick();
                // Idles so the click's handler, which may post an invitation or a toast, has run
                // before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no shown row carries the name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void createChallenge() throws Exception {
        JSONObject bob = Host.rider("Bob", "5550001"), ann = Host.rider("Ann", "5550002");
        JSONObject cat = Host.rider("Cat", "5550003");
        Host.rider("Dan", "5550004");
        // Riders 5 to 9 only fill ids, so Jay gets id 10, a two-digit id beside Bob's 1.
        for (int i = 5; i < 10; i++) Host.rider("Rider" + i, "555000" + i);
        JSONObject jay = Host.rider("Jay", "5550010");
        befriend(ann, bob);
        befriend(ann, jay);
        befriend(ann, cat);
        // Ann's address book: Cat, a friend, and Dan, a user who is not.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
            // The numbers are written unlike the registered "5550003" and "5550004"; column 0
            // holds the number, column 1 the name.
            private final String[][] rows = {{"+1 555-0003", "Cat"}, {"555 0004", "Dan"}};
            // Starts before the first row, so the first moveToNext gives row 0 and the third
            // returns false.
            private int row = -1;

            @Override
            public boolean moveToNext() {
                return ++row < rows.length;
            }

            @Override
            public int getColumnIndex(String column) {
                // Every column other than NUMBER maps to 1, so whichever name column the screen
                // asks for gets the name.
                return Phone.NUMBER.equals(column) ? 0 : 1;
            }

            @Override
            public String getString(int column) {
                return rows[row][column];
            }

            @Override
            public void close() {
            }
        });

        MainActivity main = openChallengesTab(Host.login("Ann@x.com", "secret1"));
        Host.click(main, R.id.challenge_fragment_daily_distance1);
        Activity screen = Host.next(main);
        // The title proves the daily distance card reached the start screen.
        assertEquals(main.getString(R.string.daily_challenge_by_distance), text(screen, R.id.start_challenge_title));
        Host.click(screen, R.id.start_challenge_now);
        screen = Host.next(screen);
        // Bob (id 1) and Jay (id 10) each on their own, then Bob off again; then Cat from the contacts.
        tapFriend(screen, "Bob");
        tapFriend(screen, "Jay");
        tapFriend(screen, "Bob");
        Host.click(screen, R.id.challenge_invite_contact);
        ListView list = screen.findViewById(R.id.invite_listview);
        // Waits until both contacts are listed and Dan's row, a user not befriended, is hidden;
        // only then is Cat's row the one tapFriend finds.
        Host.idleUntil(() -> list.getChildCount() == 2 && !list.getChildAt(1).findViewById(R.id.invite_friends_item).isShown());
        tapFriend(screen, "Cat");
        Host.click(screen, R.id.inivte_start_btn);
        // Starting goes back to MainActivity, which now shows the list because Ann has a
        // challenge.
        final MainActivity tab = Host.next(screen);
        Host.idleUntil(() -> tab.findViewById(R.id.challenge_mode).isShown());
        ListView challenges = tab.findViewById(R.id.challenge_fragment_listview);
        assertEquals(1, challenges.getChildCount());
        assertEquals(main.getString(R.string.daily_challenge_by_distance), text(challenges.getChildAt(0), R.id.challenge_fragment_content));
        // Bob, tapped on and off, got nothing; Jay and Cat each got one, Cat although she was
        // picked from the contacts.
        assertEquals("", invitations(bob));
        assertEquals("Ann daily distance\n", invitations(jay));
        assertEquals("Ann daily distance\n", invitations(cat));
    }

    @Test
    public void invitations() throws Exception {
        JSONObject ann = Host.rider("Ann", "5550001"), bob = Host.rider("Bob", "5550002");
        // Ann (id 1) invites herself and Bob (id 2) to two challenges, both pending for Bob.
        create(ann, "[1,2]", "weekly speed", "now");
        create(ann, "[1,2]", "mile", "now");
        MainActivity main = openChallengesTab(Host.login("Bob@x.com", "secret1"));
        // Pending invitations are not challenges yet, so Bob sees the type cards.
        assertTrue(main.findViewById(R.id.challenge_mode1).isShown());
        Host.click(main, R.id.challenge_xiao_xi);
        Activity messages = Host.next(main);
        final ListView list = messages.findViewById(R.id.xiao_xi_listview);
        // Both invitations are listed, in the order they were created.
        Host.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Ann", text(list.getChildAt(0), R.id.tv_name));
        assertEquals(main.getString(R.string.weekly_challenge_by_speed), text(list.getChildAt(0), R.id.textView2));
        assertEquals(main.getString(R.string.instant_challenge_by_mile), text(list.getChildAt(1), R.id.textView2));
        // Accepting one removes its row; refusing the other then empties the list.
        list.getChildAt(0).findViewById(R.id.add_friend_accept).performClick();
        Host.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.add_friend_refuse).performClick();
        Host.idleUntil(() -> list.getChildCount() == 0);

        // A second login builds a new MainActivity, so the tab reloads and shows only the accepted
        // challenge.
        main = openChallengesTab(Host.login("Bob@x.com", "secret1"));
        ListView challenges = main.findViewById(R.id.challenge_fragment_listview);
        assertEquals(1, challenges.getChildCount());
        assertEquals(main.getString(R.string.weekly_challenge_by_speed), text(challenges.getChildAt(0), R.id.challenge_fragment_content));
        // Member names are joined by the ideographic comma.
        assertEquals("Ann、Bob", text(challenges.getChildAt(0), R.id.challenge_fragment_member));
    }

    @Test
    public void challengeDetailAndRanking() throws Exception {
        JSONObject ann = Host.rider("Ann", "5550001"), bob = Host.rider("Bob", "5550002"), cat = Host.rider("Cat", "5550003");
        befriend(ann, bob);
        befriend(ann, cat);
        // Cat is befriended but left out of "[1,2]" so the detail can invite her later.
        String cid = create(ann, "[1,2]", "daily distance", "now");
        acceptAll(bob);
        // Each phone's minute upload, in the form MainActivity sends it: metres and metres per second.
        long now = System.currentTimeMillis() / 1000;
        Host.post("challenge.php", "method=updateActivityInfo&carNumber=2&token=" + ann.getString("token")
                + "&mileageArr={\"" + now + "\":{\"distance\":\"3000.0\",\"topSpeed\":8.3}}");
        Host.post("challenge.php", "method=updateActivityInfo&carNumber=2&token=" + bob.getString("token")
                + "&mileageArr={\"" + now + "\":{\"distance\":\"1500.0\",\"topSpeed\":9.1}}");

        MainActivity main = openChallengesTab(Host.login("Ann@x.com", "secret1"));
        ListView challenges = main.findViewById(R.id.challenge_fragment_listview);
        // Tapping position 0 opens OptionActivity for the only challenge.
        challenges.performItemClick(challenges.getChildAt(0), 0, 0);
        final OptionActivity detail = Host.next(main);
        // Two members, Ann and Bob; the wait covers the detail's load from the server.
        Host.idleUntil(() -> text(detail, R.id.challenge_person).equals("2"));
        assertEquals(main.getString(R.string.daily_challenge_by_distance), text(detail, R.id.options_title));
        assertEquals("Ann", text(detail, R.id.option_rank_item_name_me));
        // 3000 m is 3000 / 1609.34 ≈ 1.86 miles, shown to one decimal as 1.9; Bob's 1500 m ≈ 0.93
        // miles shows 0.9 and ranks him second.
        assertEquals("1.9miles", text(detail, R.id.option_rank_item_score_me));
        final ListView ranking = detail.findViewById(R.id.option_listview);
        Host.idleUntil(() -> ranking.getChildCount() == 2);
        assertEquals("Bob", text(ranking.getChildAt(1), R.id.option_rank_item_name));
        assertEquals("0.9miles", text(ranking.getChildAt(1), R.id.option_rank_item_score));
        String left = text(detail, R.id.option_left_time_num);
        // A daily challenge begun now has about a day left; the pattern accepts hours 22, 23 or
        // 24.
        assertTrue(left, left.matches("2[234]:\\d\\d:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One simulated second on the main looper must tick the countdown.
        assertNotEquals(left, text(detail, R.id.option_left_time_num));

        Host.click(detail, R.id.option_again_add_friend);
        Activity invite = Host.next(detail);
        // Opened from the detail, the invite screen hides its start button: a tapped friend is
        // invited to this challenge at once.
        assertFalse(invite.findViewById(R.id.inivte_start_btn).isShown());
        tapFriend(invite, "Cat");
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.challenge_again_friend_success_toast), ShadowToast.getTextOfLatestToast());
        // The server holds Cat's pending invitation to the same daily distance challenge.
        assertEquals("Ann daily distance\n", invitations(cat));

        Host.click(detail, R.id.top_setting);
        // top_setting opens a dialog whose OK button takes Ann out; back in MainActivity she has
        // no challenge, so the type cards show.
        Host.dialogWith(R.id.blt_set_ok_fix).findViewById(R.id.blt_set_ok_fix).performClick();
        final MainActivity tab = Host.next(detail);
        Host.idleUntil(() -> tab.findViewById(R.id.challenge_mode1).isShown());
        // The challenge still exists for rider 2, Bob: challengeScore counts it once after Ann has
        // left.
        assertEquals(1, Host.post("challenge.php", "method=challengeScore&uid=2&cid=" + cid).getInt("challengeCount"));
    }

    @Test
    public void instantRace() throws Exception {
        JSONObject ann = Host.rider("Ann", "5550001"), bob = Host.rider("Bob", "5550002");
        befriend(ann, bob);
        Host.login("Ann@x.com", "secret1");
        VehicleStandIn vehicle = VehicleStandIn.install("00:11:22:33:44:55", "Ebike", "123456", "imoogoo-js16");
        MainActivity main = openChallengesTab(Host.pair(vehicle));
        // The device search, still open, starts MainActivity again at each GETDEVID reply: skip those.
        while (shadowOf(main).getNextStartedActivity() != null) ;
        Host.click(main, R.id.challenge_fragment_instant_feet1);
        Activity screen = Host.next(main);
        Host.click(screen, R.id.start_challenge_now);
        screen = Host.next(screen);
        tapFriend(screen, "Bob");
        Host.click(screen, R.id.inivte_start_btn);
        final InstantActivity race = Host.next(screen);
        assertEquals(main.getString(R.string.instant_challenge_by_feet), text(race, R.id.top_title));

        Host.click(race, R.id.start_challenge);
        // With no status frame yet the race refuses to start and toasts a connection error.
        assertEquals(main.getString(R.string.bluetooth_alert_connect_error3_message), ShadowToast.getTextOfLatestToast());
        // One e-bike frame at speed 0 connects the vehicle without adding distance.
        vehicle.sendEbikeStatus(80, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(race, R.id.start_challenge);
        // The button toggles: started it reads stop, tapped again it reads start, and the third
        // tap below starts the counted run.
        assertEquals(main.getString(R.string.instant_challenge_btn_stop), text(race, R.id.start_challenge));
        Host.click(race, R.id.start_challenge);
        assertEquals(main.getString(R.string.instant_challenge_btn), text(race, R.id.start_challenge));
        Host.click(race, R.id.start_challenge);
        // 360 km/h: 500 feet take about 1.5 s.
        Dialog save = null;
        // Each pass sends one frame, runs the looper and lets 100 ms of real time pass; 50 passes,
        // about 5 s, are well past the 1.5 s the goal needs.
        for (int frames = 0; save == null; frames++) {
            if (frames > 50) throw new AssertionError("no goal");
            vehicle.sendEbikeStatus(80, 3600, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            // Other screens' dialogs (the bind prompt) may show meanwhile: the race's has save_ok.
            save = Host.shownDialog(R.id.save_ok);
        }
        // The shown time is read before saving, to compare it with the whole seconds stored.
        String time = text(race, R.id.tv_time);
        save.findViewById(R.id.save_ok).performClick();
        Host.idleUntil(() -> "Challenge succeed".equals(ShadowToast.getTextOfLatestToast()));

        // Bob joins and rides it in 99 s on his phone.
        acceptAll(bob);
        // cid=1 because the race is the first challenge on this back-end; Bob's time goes straight
        // to the server.
        Host.post("challenge.php", "method=saveChallengeTime&cid=1&challengeTime=99&token=" + bob.getString("token"));

        Host.click(race, R.id.top_setting);
        final OptionActivity detail = Host.next(race);
        Host.idleUntil(() -> text(detail, R.id.challenge_person).equals("2"));
        double seconds = Double.parseDouble(time);
        int saved = Integer.parseInt(text(detail, R.id.option_rank_item_score_me).replace("s", ""));
        // The detail stores whole seconds: a shown 1.58 must be saved as 1, since 1 ≤ 1.58 < 2.05;
        // the extra 0.05 s is slack.
        assertTrue(time + " saved as " + saved, saved > 0 && saved <= seconds && seconds < saved + 1.05);
        final ListView ranking = detail.findViewById(R.id.option_listview);
        Host.idleUntil(() -> ranking.getChildCount() == 2);
        assertEquals("Bob", text(ranking.getChildAt(1), R.id.option_rank_item_name));
        // Bob's 99 s shows with its s suffix, ranked after Ann.
        assertEquals("99s", text(ranking.getChildAt(1), R.id.option_rank_item_score));
    }

    @Test
    public void speedFramesOfEachKindAddDistance() throws Exception {
        final VehicleStandIn vehicle = VehicleStandIn.install("00:11:22:33:44:55", "Ebike", "123456", "imoogoo-js16");
        // Pairing first gives the race built below a connected vehicle.
        Host.pair(vehicle);
        ChallengeMsg feet = new ChallengeMsg();
        feet.setChallengeType("feet");
        // Building InstantActivity directly with a feet ChallengeMsg skips the invite flow; setup
        // carries it through to resumed.
        InstantActivity race = Robolectric.buildActivity(InstantActivity.class, new Intent().putExtra("challengeMsg", feet)).setup().get();
        // Feet per second at each frame's speed: scooters' AA A1 (capped at 30 km/h), hoverboards' AA F1, e-bikes' 3A 1A 20.
        Runnable[] frames = {() -> vehicle.sendSpeed(80, 600), () -> vehicle.sendBoardStatus(80, 200), () -> vehicle.sendEbikeStatus(80, 720, 0, 0)};
        // Speeds are tenths of km/h (3600 is the 360 km/h above), so /36 gives m/s and 3.2808399
        // feet per metre: the scooter's capped 300 is 8.33 m/s ≈ 27.3 ft/s, the board's 200 ≈ 18.2
        // ft/s, the e-bike's 720 is 20 m/s ≈ 65.6 ft/s.
        double[] feetPerSecond = {300 / 36d * 3.2808399, 200 / 36d * 3.2808399, 720 / 36d * 3.2808399};
        // One frame before the first start, since a race with no frame refuses to start.
        frames[0].run();
        shadowOf(Looper.getMainLooper()).idle();
        for (int kind = 0; kind < frames.length; kind++) {
            // Each kind is measured in turn on the same race, allowing 15% for the real-time
            // sleeps.
            assertEquals("kind " + kind, feetPerSecond[kind], pointsPerSecond(race, frames[kind]), feetPerSecond[kind] * 0.15);
        }
        // The mile race's 500 points are 1609 m.
        ChallengeMsg mile = new ChallengeMsg();
        mile.setChallengeType("mile");
        // A new race of type mile: 20 m/s is 20 × 500 / 1609 ≈ 6.2 points per second.
        race = Robolectric.buildActivity(InstantActivity.class, new Intent().putExtra("challengeMsg", mile)).setup().get();
        frames[2].run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(720 / 36d * 500 / 1609, pointsPerSecond(race, frames[2]), 720 / 36d * 500 / 1609 * 0.15);
    }

    /** The dial points per second that the race counts between two frames a second apart. */
    private static double pointsPerSecond(InstantActivity race, Runnable frame) throws Exception {
        // Starts a run; the last tap stops it, so the next call begins from a stopped race.
        Host.click(race, R.id.start_challenge);
        frame.run();
        shadowOf(Looper.getMainLooper()).idle();
        // Sleeping real time and then idling a simulated second advances both the wall clock and
        // the looper clock between the two frames.
        Thread.sleep(1000);
        frame.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A full turn of the pointer is 500 points, so 36° gives 50; dividing by the shown seconds
        // gives the rate.
        double points = race.findViewById(R.id.sanjiaoxing).getRotation() * 500 / 360;
        double rate = points / Double.parseDouble(text(race, R.id.tv_time));
        Host.click(race, R.id.start_challenge);
        return rate;
    }
}
