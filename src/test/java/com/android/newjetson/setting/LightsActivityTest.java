/*
 * Checks the frames the light screen writes to the paired vehicle for each control, and what it
 * saves in the shared preferences. lights() pairs the vehicle through Host and walks Main, then
 * Settings, then Light. frames() keeps only the frames written while an action runs plus 300 ms of
 * main-looper time, so delayed repeats are included. The fixed screen qualifiers keep view sizes
 * stable, so a touch at given coordinates lands on the same spot of the colour view.
 */
package com.android.newjetson.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.SeekBar;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings → Light connected to the stand-in vehicle: the default frames of each control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LightsActivityTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();
    private VehicleStandIn vehicle;

    /** The frames that reach the vehicle for the action, delayed sends included. */
    private List<String> frames(Runnable action) {
        // Index into the written list before the action, so earlier frames are left out.
        int before = vehicle.getWritten().size();
        action.run();
        // Delayed sends are posted to the main looper; 300 ms covers the repeats expected here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Copied because subList is a view on a list that keeps growing.
        return new ArrayList<>(vehicle.getWritten().subList(before, vehicle.getWritten().size()));
    }

    /** Pairs a vehicle with this id from the start and opens Settings → Light. */
    private LightsActivity lights(String name, String id) throws Exception {
        vehicle = VehicleStandIn.install("00:11:22:33:44:55", name, "123456", id);
        MainActivity main = Host.pair(vehicle);
        Host.click(main, R.id.main_blue_setting);
        Activity settings = Host.next(main);
        Host.click(settings, R.id.setting_light);
        return Host.next(settings);
    }

    @Test
    public void colourBrightnessModesOnOffAndPresetsSendTheDefaultFrames() throws Exception {
        LightsActivity lights = lights("Board", "HX2121");
        // Lets the frames sent on opening go out before any counting starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SharedPreferences prefs = MyApplication.preferences;

        // A touch on the colour view sends one frame and saves the colour and its angle.
        assertEquals(asList("AA33FFFF80FF00001BBB"), frames(() -> Host.touch(lights.findViewById(R.id.light_color_bg), 140, 80)));
        assertEquals("80ff00", prefs.getString("color_rgb", null));
        assertEquals(90f, prefs.getFloat("color_jiaodu", 0), 0.01);

        SeekBar bar = lights.findViewById(R.id.color_seekbar);
        // Sliding to the end saves brightness step 5.
        assertEquals(asList("AA33FFFF80FF00FF13BB"), frames(() -> Host.slide(bar, bar.getMax())));
        assertEquals(5, prefs.getInt("liangdu_count", -1));
        // The small-brightness button saves 204 as the brightness value.
        assertEquals(asList("AA33FFFF80FF00CC17BB"), frames(() -> Host.click(lights, R.id.guangzhao_small)));
        assertEquals(204, prefs.getInt("color_liangdu", -1));

        // White, saved earlier, gives single-digit checks for random and stealth.
        prefs.edit().putString("color_rgb", "FFFFFF").commit();
        String[] modeFrames = {"AA330005FFFFFFFF12BB", "AA33A205FFFFFFFF0FBB", "AA33A305FFFFFFFF0EBB"};
        int[] modes = {R.id.light_solid, R.id.light_random, R.id.light_stealth};
        int[] labels = {R.string.lightragment_solid, R.string.lightfragment_random, R.string.lightfragment_stealth};
        // The colour chooser is reopened each round before a mode is picked. Each mode sends its
        // frame twice and saves its label.
        for (int i = 0; i < modes.length; i++) {
            Host.click(lights, R.id.light_color_choose);
            int mode = modes[i];
            assertEquals(asList(modeFrames[i], modeFrames[i]), frames(() -> Host.click(lights, mode)));
            assertEquals(lights.getString(labels[i]), prefs.getString("light_text_mode", null));
        }

        // The first press turns the light off. The second turns it back on and repeats the frame
        // of the last mode, stealth.
        assertEquals(asList("AA33FFFF0000000024BB", "AA33FFFF0000000024BB"), frames(() -> Host.click(lights, R.id.light_open_close)));
        assertEquals(asList("AA33A305FFFFFFFF0EBB", "AA33A305FFFFFFFF0EBB"), frames(() -> Host.click(lights, R.id.light_open_close)));

        // Preset button 2 sends its own frame twice.
        assertEquals(asList("AAC5FE326723779C9857", "AAC5FE326723779C9857"), frames(() -> Host.click(lights, R.id.light_button2)));
        // Off and on then send the preset's solid frame, not the mode before it.
        frames(() -> Host.click(lights, R.id.light_open_close));
        assertEquals(asList("AA33FFFF0000FFFF14BB", "AA33FFFF0000FFFF14BB"), frames(() -> Host.click(lights, R.id.light_open_close)));
    }

    @Test
    public void theL8ScooterGetsItsOwnPanelAndItsHeadlightSwitchesOn() throws Exception {
        LightsActivity lights = lights("L8", "imoogoo-hx05");
        assertTrue(lights.findViewById(R.id.scooter_light).isShown());
        assertFalse(lights.findViewById(R.id.hoverboard_light).isShown());
        // The unlock runs inside frames, so whatever it triggers settles before the headlight
        // frames are counted.
        frames(() -> vehicle.sendBoardLock(false));
        // The headlight button sends its frame twice.
        assertEquals(asList("AA1B010BBB", "AA1B010BBB"), frames(() -> Host.click(lights, R.id.scooter_headlight_button)));
    }
}
