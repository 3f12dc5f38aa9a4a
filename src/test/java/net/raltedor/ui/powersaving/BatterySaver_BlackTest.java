/*
 * Runs the extreme-mode black screen through one ordered scenario on shared singletons: an 80%
 * battery broadcast sets the estimate, a shortcut slot is assigned and used, and the back button
 * returns to normal mode.
 */
package net.raltedor.ui.powersaving;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.*;
import net.raltedor.R;
import net.raltedor.ui.MainActivity;
import net.raltedor.utils.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BatterySaver_BlackTest {

    @Test
    public void slotsAndBackToNormal() {
        AppPreferences.instance.setExtremeMode();
        BatteryReceiver receiver = BatteryReceiver.companion.getInstance();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        ActivityController<BatterySaver_Black> controller = Robolectric.buildActivity(BatterySaver_Black.class).setup();
        BatterySaver_Black black = controller.get();
        // The extreme figures in BatteryModeTest (20% gives 390 minutes) fit 19.5 minutes per
        // percent, so 80% gives 1560 minutes, exactly 26 hours.
        assertEquals(26, receiver.getLevelLiveData().getValue().getHours());
        assertTrue(((TextView) black.findViewById(R.id.tv_current_time)).getText().toString().matches(".*\\d:\\d\\d.*"));

        black.findViewById(R.id.slot2).performClick();
        assertEquals("2", AppPreferences.instance.getPreferences().getString("button", null));
        assertEquals(Pick_Apps.class.getName(), shadowOf(black).getNextStartedActivity().getComponent().getClassName());

        AppPreferences.instance.getPreferences().edit().putString("button2", "6").commit();
        // The slot icons are read again on resume, so the stored value 6 shows as the camera only
        // after this cycle.
        controller.pause().resume();
        ImageView slot2 = black.findViewById(R.id.slot2);
        assertEquals(R.drawable.ic_app_camera, shadowOf(slot2.getDrawable()).getCreatedFromResId());
        slot2.performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(black).getNextStartedActivity().getAction());

        black.findViewById(R.id.b_back).performClick();
        // The mode change after the back click is posted to the main looper and lands only once it
        // is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.instance.isNormalMode() && !AppPreferences.instance.isExtremeMode());
        // Normal mode gives 13 minutes per percent plus 0 to 29, so 80% lands between 1040 and
        // 1069 minutes, always 17 whole hours.
        assertEquals(17, receiver.getLevelLiveData().getValue().getHours());
        assertEquals(MainActivity.class.getName(), shadowOf(black).getNextStartedActivity().getComponent().getClassName());
        assertTrue(black.isFinishing());
    }
}
