/*
 * Tests DefaultSaverActivity, which returns the device to normal mode. Without WRITE_SETTINGS it
 * opens the system screen to grant it and shows a toast. Once granted, it turns auto-rotation and
 * master sync on. After a delay it switches to normal mode, marks the battery boosted and
 * finishes. MainActivity then shows the "Battery saved" card and a new estimate. A refusal closes
 * the activity.
 */
package net.raltedor.ui.batterysaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import net.raltedor.R;
import net.raltedor.ui.MainActivity;
import net.raltedor.utils.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DefaultSaverActivityTest {

    /** Grants or refuses WRITE_SETTINGS (Settings.System.canWrite); also sets auto-rotation. */
    public static ContentResolver settings(boolean canWrite, int rotation) {
        Application app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED refuses the permission and MODE_ALLOWED grants it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), canWrite ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, rotation);
        return app.getContentResolver();
    }

    @Test
    public void asksWriteSettingsThenRestoresNormalMode() throws Exception {
        // Starting in extreme mode makes the switch to normal visible in the estimate, which drops
        // from 26 h to 17 h at 80%.
        AppPreferences.instance.setExtremeMode();
        // Sync is off and rotation is 0, so the test can see the activity turn both on.
        ContentResolver.setMasterSyncAutomatically(false);
        ContentResolver resolver = settings(false, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        shadowOf(Looper.getMainLooper()).idle();
        TextView estimate = main.findViewById(R.id.tv_remainig_time);
        assertEquals("26 h 0 min", estimate.getText().toString());

        DefaultSaverActivity activity = Robolectric.buildActivity(DefaultSaverActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals(activity.getString(R.string.allow_write_settings), ShadowToast.getTextOfLatestToast());
        // The permission is granted before the result is delivered, so the activity finds it
        // writable.
        settings(true, 0);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(ContentResolver.getMasterSyncAutomatically());

        // Seven idle seconds let the delayed switch to normal mode run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(AppPreferences.instance.isNormalMode() && !AppPreferences.instance.isExtremeMode());
        assertTrue(AppPreferences.instance.isBatteryBoosted());
        assertTrue(estimate.getText().toString().startsWith("17 h "));
        assertTrue(activity.isFinishing());
        View card = main.findViewById(R.id.fl_feature);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Battery saved", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void refusedWriteSettingsCloses() {
        settings(false, 0);
        DefaultSaverActivity activity = Robolectric.buildActivity(DefaultSaverActivity.class).setup().get();
        // A cancelled result from the settings screen must close the activity.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
