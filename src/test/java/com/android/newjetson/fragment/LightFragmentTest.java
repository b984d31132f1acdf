/*
 * Drives the Light tab against a paired vehicle and checks, for each vehicle type id, the exact
 * frames the tab writes and the preferences it saves. Every test first calls lightTab, which
 * installs the vehicle, pairs it and opens the tab. Each later step goes through frames, which
 * notes where the vehicle's write log ends, runs the action, advances the main looper 300 ms and
 * returns only the entries added since. A test changes the vehicle type partway through by having
 * the vehicle send another id string, after which the same controls give other frames. Preferences
 * live in the one shared MyApplication store, so a value saved by one step is read by later ones.
 */
package com.android.newjetson.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.setting.LightsActivity;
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

import static com.android.newjetson.Host.text;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Light tab connected to the stand-in vehicle: the frames its controls send per vehicle type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LightFragmentTest {

    /**
     * JUnit 4 builds a new test instance for every method, so each test gets its own instance of
     * this rule.
     */
    @Rule
    public final Host.Backend backend = new Host.Backend();
    /**
     * Set by lightTab, and null until then, so frames must not run earlier.
     */
    private VehicleStandIn vehicle;
    /**
     * Set by lightTab; view and every click read it, so they also need lightTab first.
     */
    private MainActivity main;
    /**
     * Read from the same static field the app uses, so reads after a step see what the app saved.
     */
    private final SharedPreferences prefs = MyApplication.preferences;

    /**
     * Lets frames take lambdas that throw checked exceptions, which Runnable would not allow.
     */
    private interface Action {
        void run() throws Exception;
    }

    /** Pairs the vehicle with this id from the start and opens the Light tab. */
    private void lightTab(String id) throws Exception {
        // The last argument is the type id, and it picks the frame format until the vehicle sends
        // another id.
        vehicle = VehicleStandIn.install("00:11:22:33:44:55", "Vehicle", "123456", id);
        main = Host.pair(vehicle);
        // The tab is opened inside frames so that its own delayed writes land now and not inside
        // the window of the test's first check.
        frames(() -> Host.click(main, R.id.main_bottom_sports));
    }

    /** The frames that reach the vehicle for the action, delayed sends included. */
    private List<String> frames(Action action) throws Exception {
        // The log keeps growing for the whole test, so this index marks where this action's frames
        // begin.
        int before = vehicle.getWritten().size();
        action.run();
        // Runs everything due in the next 300 ms of looper time. A send scheduled later than that
        // would show up in the next call's list instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Copied because subList is a live view of the log and would change as more frames are
        // written.
        return new ArrayList<>(vehicle.getWritten().subList(before, vehicle.getWritten().size()));
    }

    /**
     * The return type is inferred from the assignment target, so a wrong target type fails with
     * ClassCastException at the caller.
     */
    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    /** Touches the left edge of the colour wheel, where it is cyan. */
    private void touchCyan() {
        View wheel = view(R.id.view_pick);
        // x = 0 is the left edge and half the height is the vertical middle. The wheel must
        // already be laid out, or its height is 0.
        Host.touch(wheel, 0, wheel.getHeight() / 2f);
    }

    private static void touchEnd(SeekBar bar, boolean right) {
        // right touches at x = width, the bar's far end. Otherwise the touch is at x = 0, its
        // start.
        Host.touch(bar, right ? bar.getWidth() : 0, bar.getHeight() / 2f);
    }

    /** Hands the finished activity's result to the one that started it, as the system does. */
    private static void result(Activity from, Activity to) {
        // Makes sure the activity really finished, so the result handed on is one it set.
        assertTrue(from.isFinishing());
        // Robolectric does not pass results between activities by itself. receiveResult matches
        // the request by the intent that started from, then delivers the code and data to to.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs whatever the receiving activity posted while handling the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourTouchedOnTheWheelIsSentAndSaved() throws Exception {
        lightTab("HX2121");
        // One touch gives exactly one frame. The colour saved below is the same cyan, written as
        // lower-case hex.
        assertEquals(asList("AA33FFFF00FFFF0014BB"), frames(this::touchCyan));
        assertEquals("00ffff", prefs.getString("color_rgb", null));
        // Only the key's presence is checked, because the saved angle depends on the wheel's
        // layout.
        assertTrue(prefs.contains("color_jiaodu"));
        // A touch on the wheel also switches the saved mode label to solid.
        assertEquals(main.getString(R.string.lightragment_solid), prefs.getString("light_text_mode", null));
    }

    @Test
    public void brightnessBarAndStepsSendAndSaveTheLevel() throws Exception {
        lightTab("HX2121");
        // Dragging the bar to its right end gives the full level, saved as step 5.
        assertEquals(asList("AA33FFFFFF0000FF14BB"), frames(() -> touchEnd(view(R.id.color_seekbar), true)));
        assertEquals(5, prefs.getInt("liangdu_count", -1));
        // One step down saves step 4 and brightness 204, which is 0xCC in hex, the pair of digits
        // that replaces FF in this frame.
        assertEquals(asList("AA33FFFFFF0000CC18BB"), frames(() -> Host.click(main, R.id.guangzhao_small)));
        assertEquals(4, prefs.getInt("liangdu_count", -1));
        assertEquals(204, prefs.getInt("color_liangdu", -1));
        // One step up gives back the same frame as the full bar, so the step buttons and the bar
        // share one scale.
        assertEquals(asList("AA33FFFFFF0000FF14BB"), frames(() -> Host.click(main, R.id.guangzhao_lager)));
    }

    @Test
    public void solidRandomAndStealthSendTheirFrames() throws Exception {
        lightTab("HX2121");
        // White, saved earlier, gives single-digit checks for random and stealth.
        prefs.edit().putString("color_rgb", "FFFFFF").commit();
        // Read in parallel with modes, so index i pairs a mode button with its frame.
        String[] frames = {"AA330005FFFFFFFF12BB", "AA33A205FFFFFFFF0FBB", "AA33A305FFFFFFFF0EBB"};
        int[] modes = {R.id.light_solid, R.id.light_random, R.id.light_stealth};
        for (int i = 0; i < modes.length; i++) {
            // The mode buttons are in the chooser this opens, so it is reopened before every mode.
            // Its own writes fall outside the frames call that follows.
            Host.click(main, R.id.light_color_choose);
            // Copied to a local because the lambda needs an effectively final value, which the
            // loop index is not.
            int mode = modes[i];
            assertEquals(asList(frames[i]), frames(() -> Host.click(main, mode)));
        }
        // The label keeps the last mode chosen.
        assertEquals(main.getString(R.string.lightfragment_stealth), ((TextView) view(R.id.light_text_mode)).getText());
    }

    @Test
    public void lightsOffSendTheDarkFrameAndOnTheLastSavedColourAndMode() throws Exception {
        lightTab("HX2121");
        // The first press turns the lights off.
        assertEquals(asList("AA33FFFF0000000024BB"), frames(() -> Host.click(main, R.id.light_open_close)));
        // While the lights are off, colour and mode changes send nothing, but they are kept. The
        // next on press sends one frame built from the stealth mode and cyan chosen in the dark.
        assertEquals(emptyList(), frames(this::touchCyan));
        Host.click(main, R.id.light_color_choose);
        assertEquals(emptyList(), frames(() -> Host.click(main, R.id.light_stealth)));
        assertEquals(asList("AA33A30500FFFFFF16BB"), frames(() -> Host.click(main, R.id.light_open_close)));
        // After a preset, off and on send the preset's solid frame, not the mode before it.
        frames(() -> Host.click(main, R.id.light_button2));
        // Off again. Only the frame sent by the following on press is checked.
        frames(() -> Host.click(main, R.id.light_open_close));
        assertEquals(asList("AA33FFFF0000FFFF14BB"), frames(() -> Host.click(main, R.id.light_open_close)));
    }

    @Test
    public void presetsSendTheirColoursAndAnEditedPresetShowsOnBothLightScreens() throws Exception {
        lightTab("HX2121");
        // The default colour of each preset button, in button order.
        String[] frames = {"AA33FFFF00FF00001CBB", "AA33FFFF0000FF001CBB", "AA33FFFFFF0000001CBB", "AA33FFFFFFFF000014BB"};
        int[] presets = {R.id.light_button1, R.id.light_button2, R.id.light_button3, R.id.light_button4};
        for (int i = 0; i < presets.length; i++) {
            int preset = presets[i];
            assertEquals(asList(frames[i]), frames(() -> Host.click(main, preset)));
        }
        // Host.next returns the activity started from the one given, here the light settings
        // screen.
        Host.click(main, R.id.light_setting);
        Activity setting = Host.next(main);
        Host.click(setting, R.id.rl_1);
        Activity choose = Host.next(setting);
        // The touch point on the colour background decides the colour that button 1 sends at the
        // end of the test.
        Host.touch(choose.findViewById(R.id.light_color_bg), 140, 80);
        ((EditText) choose.findViewById(R.id.light_name)).setText("Lime");
        Host.click(choose, R.id.light_save);
        // Each hop is handed on by hand: choose to setting here, then setting to main. The labels
        // checked below are read only after each hand-off.
        result(choose, setting);
        assertEquals("Lime", text(setting, R.id.light_name1));
        Host.click(setting, R.id.back);
        result(setting, main);
        assertEquals("Lime", ((TextView) view(R.id.textname1)).getText().toString());
        // Button 1 now sends the edited colour instead of its default from the first loop.
        assertEquals(asList("AA33FFFF80FF00001BBB"), frames(() -> Host.click(main, R.id.light_button1)));

        // A second way in, main tab to settings to lights, must show the same saved name.
        Host.click(main, R.id.main_bottom_main);
        Host.click(main, R.id.main_blue_setting);
        Activity settings = Host.next(main);
        Host.click(settings, R.id.setting_light);
        LightsActivity lights = Host.next(settings);
        assertEquals("Lime", text(lights, R.id.textname1));
    }

    @Test
    public void scooterLightsFollowTheF7FrameAndSwitchOn() throws Exception {
        lightTab("imoogoo-hx05");
        SeekBar level = view(R.id.scooter_light_seekbar);
        // A board-lock frame from the vehicle sets the level bar, which reads 20 afterwards.
        frames(() -> vehicle.sendBoardLock(false));
        assertEquals(20, level.getProgress());
        // The headlight button writes the same frame twice.
        assertEquals(asList("AA1B010BBB", "AA1B010BBB"), frames(() -> Host.click(main, R.id.scooter_headlight_button)));
        assertEquals(asList("AA2B020BBB"), frames(() -> Host.click(main, R.id.scooter_light_lager)));
        // Dragging the bar to its start sends one frame of its own.
        assertEquals(asList("AA2B000CBB"), frames(() -> touchEnd(level, false)));
        frames(() -> vehicle.sendBoardLock(false));
        // After another board-lock frame, the step-up button sends nothing.
        assertEquals(emptyList(), frames(() -> Host.click(main, R.id.scooter_light_lager)));
        assertEquals(asList("AA2B010BBB", "AA2B010BBB"), frames(() -> Host.click(main, R.id.scooter_atmosphere_button)));
    }

    @Test
    public void type11HeadlightAndBeamSendTextCommands() throws Exception {
        lightTab("imoogoo-js16");
        // This type uses text commands: a set command, then a query.
        assertEquals(asList("HLGT=1", "HLGT=?"), frames(() -> Host.click(main, R.id.jetway_headlight_button)));
        assertTrue(view(R.id.jetway_headlight_button).isSelected());
        assertEquals(asList("LGHT+FF00000000"), frames(() -> Host.click(main, R.id.jetway_atmosphere_button)));
        // The same button sends a different command on its second press.
        assertEquals(asList("LGHT+FF05004040"), frames(() -> Host.click(main, R.id.jetway_atmosphere_button)));
        assertEquals(asList("LGHT+FF05008000"), frames(() -> Host.click(main, R.id.jetway_light_button1)));
        // Each bar sends its own command when dragged to an end.
        assertEquals(asList("LGHT+FF05800000"), frames(() -> touchEnd(view(R.id.jetway_light_seekbar), false)));
        assertEquals(asList("LGHT+FF05ff0000"), frames(() -> touchEnd(view(R.id.jetway_light_liangdu_seekbar), true)));
    }

    @Test
    public void type12ModeAndAutomaticSwitchFollowTheVehiclesReply() throws Exception {
        lightTab("imoogoo-js15");
        assertFalse(view(R.id.dyu_headlight_button).isSelected());
        // The click only sends the command. The button is checked as selected only after reopening
        // the tab sends the three queries and the vehicle's replies come back.
        assertEquals(asList("LGHH+MODE1"), frames(() -> Host.click(main, R.id.dyu_headlight_button)));
        assertEquals(asList("GETDEVID", "LGHH+MODE?", "LGHH+S?"), frames(() -> Host.click(main, R.id.main_bottom_sports)));
        assertTrue(view(R.id.dyu_headlight_button).isSelected());
        assertEquals(asList("LGHH+ON"), frames(() -> Host.click(main, R.id.dyu_automatic_switch_button)));
        // The switch does not change on the click itself. It is selected only after the next
        // refresh.
        assertFalse(view(R.id.dyu_automatic_switch_button).isSelected());
        frames(() -> Host.click(main, R.id.main_bottom_sports));
        assertTrue(view(R.id.dyu_automatic_switch_button).isSelected());
    }

    @Test
    public void ebikeAndBoltHeadlightsFollowTheVehiclesReply() throws Exception {
        lightTab("imoogoo-js12");
        assertEquals(asList("HLGT=1", "HLGT=?"), frames(() -> Host.click(main, R.id.adventure_light_button)));
        assertTrue(view(R.id.adventure_light_button).isSelected());
        // A new id changes the type, and with it which button controls the light.
        frames(() -> vehicle.send("imoogoo-js30".getBytes()));
        assertEquals(asList("HLGT=1", "HLGT=?"), frames(() -> Host.click(main, R.id.new_bolt_switch_button)));
        assertTrue(view(R.id.new_bolt_switch_button).isSelected());
        frames(() -> vehicle.send("imoogoo-js25".getBytes()));
        // Under this type the bolt switch sends a binary frame instead of the text command.
        assertEquals(asList("AA070600ABBB"), frames(() -> Host.click(main, R.id.new_bolt_switch_button)));
        // The A4 status frame reports the bolt light as the vehicle keeps it.
        frames(() -> vehicle.sendLockState(false, 520));
        // Even though a frame was just sent, the selection follows the vehicle's status frame and
        // not the click.
        assertFalse(view(R.id.new_bolt_switch_button).isSelected());
        assertEquals(asList("AA070601AABB"), frames(() -> Host.click(main, R.id.new_bolt_switch_button)));
        frames(() -> vehicle.sendLockState(false, 520));
        assertTrue(view(R.id.new_bolt_switch_button).isSelected());
    }

    @Test
    public void colourAndMusicFramesPerVehicleType() throws Exception {
        lightTab("HX2121");
        // The type is switched before solid is chosen, so the solid frame uses this type's format.
        frames(() -> vehicle.send("imoogoo-js33".getBytes()));
        Host.click(main, R.id.light_color_choose);
        assertEquals(asList("AA33A105FF00000027BB"), frames(() -> Host.click(main, R.id.light_solid)));
        // Each row pairs a type id with the frame that one touch of cyan must give under that
        // type.
        String[][] cases = {{"imoogoo-hx06", "AA33A11400FFFF0014BB"}, {"imoogoo-js23", "LGHT+A40A800080"},
                {"imoogoo-js37", "AT#M1800080"}, {"imoogoo-js28", "LGHT+A40A008080"}, {"imoogoo-js33", "AA33A10500FFFF001FBB"}};
        for (String[] c : cases) {
            frames(() -> vehicle.send(c[0].getBytes()));
            // c[0] is the assertion message, so a failure names the type.
            assertEquals(c[0], asList(c[1]), frames(this::touchCyan));
        }
        // Type 33 goes dark with a zero colour, its check made over the bytes it sends.
        assertEquals(asList("AA33A105000000002FBB"), frames(() -> Host.click(main, R.id.light_open_close)));
        // Back on, so the preset below is sent at once.
        frames(() -> Host.click(main, R.id.light_open_close));
        // A preset set to red reaches a green-first type as its colour wheel does.
        prefs.edit().putInt("light_rgb2", Color.RED).commit();
        frames(() -> vehicle.send("imoogoo-js23".getBytes()));
        assertEquals(asList("LGHT+A40A008000"), frames(() -> Host.click(main, R.id.light_button2)));
        frames(() -> vehicle.send("imoogoo-js33".getBytes()));
        // Cyan chosen under this type becomes the colour in the music frame sent under the next
        // one.
        frames(this::touchCyan);
        frames(() -> vehicle.send("imoogoo-hx06".getBytes()));
        Host.click(main, R.id.light_color_choose);
        assertEquals(asList("AA33A50500FFFF0005BB"), frames(() -> Host.click(main, R.id.light_music)));
        ImageView bar = view(R.id.music_dong_1);
        // Waits until the first bar has left the image it starts with, which shows the music
        // animation is running.
        Host.idleUntil(() -> shadowOf(bar.getDrawable()).getCreatedFromResId() != R.mipmap.music_dong_1);
    }
}
