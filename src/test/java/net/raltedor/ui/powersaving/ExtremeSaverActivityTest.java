/*
 * Walks the extreme saver screen from its permission request to the black screen: writing system
 * settings is refused at first, so the activity asks for it, and only after the result arrives
 * does it turn off rotation and sync, then tick its five steps over looper time before switching
 * mode.
 */
package net.raltedor.ui.powersaving;

import static net.raltedor.ui.batterysaver.DefaultSaverActivityTest.settings;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.provider.Settings;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import net.raltedor.R;
import net.raltedor.utils.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // a phone tall enough to show all five steps
public class ExtremeSaverActivityTest {

    @Test
    public void switchesToExtremeAndOpensBlackScreen() throws Exception {
        ContentResolver.setMasterSyncAutomatically(true);
        // In this starting state, where writing is not permitted, the activity opens the system
        // page that grants it.
        ContentResolver resolver = settings(false, 1);
        ExtremeSaverActivity activity = Robolectric.buildActivity(ExtremeSaverActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        // Permission is granted before the result is delivered, so the result handler finds
        // writing allowed.
        settings(true, 1);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertFalse(ContentResolver.getMasterSyncAutomatically());

        RecyclerView steps = activity.findViewById(R.id.rv_actions);
        // After 2.5 seconds two rows are done and the mode has not switched yet, because the
        // switch waits for the last step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("xx---", UltraSaverActivityTest.doneRows(steps));  // two of five seconds gone
        assertFalse(AppPreferences.instance.isExtremeMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("xxxxx", UltraSaverActivityTest.doneRows(steps));
        assertTrue(AppPreferences.instance.isExtremeMode() && !AppPreferences.instance.isNormalMode());
        assertTrue(AppPreferences.instance.isBatteryBoosted());
        assertEquals(BatterySaver_Black.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
