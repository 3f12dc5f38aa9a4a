/*
 * Checks the ultra saver screen: it turns rotation off at once, ticks its five steps over looper
 * time, then switches to ultra mode, turns off Bluetooth and sync, marks the battery boosted,
 * closes and shows a feature card on an already created main screen. doneRows reads the dot icon
 * of every row, so all rows must be laid out, which the tall screen qualifier provides; the second
 * test drives the step adapter by hand to check a recycled row.
 */
package net.raltedor.ui.powersaving;

import static net.raltedor.ui.batterysaver.DefaultSaverActivityTest.settings;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import net.raltedor.R;
import net.raltedor.ui.MainActivity;
import net.raltedor.ui.batterysaver.BatteryStepAdapter;
import net.raltedor.utils.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // a phone tall enough to show all five steps
public class UltraSaverActivityTest {

    /** "x" for a step row showing ic_done, "-" otherwise. */
    static String doneRows(RecyclerView rv) {
        String done = "";
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // every row must fit on screen for this to work.
            ImageView dot = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_dot);
            done += shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.ic_done ? "x" : "-";
        }
        return done;
    }

    @Test
    public void marksStepsThenSwitchesToUltra() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        ContentResolver resolver = settings(true, 1);
        // Main is created first so that its feature card can be checked after the switch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UltraSaverActivity activity = Robolectric.buildActivity(UltraSaverActivity.class).setup().get();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));

        // Seven seconds of looper time cover all five steps and the mode switch that follows them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("xxxxx", doneRows(activity.findViewById(R.id.rv_actions)));
        assertTrue(AppPreferences.instance.isUltraMode() && !AppPreferences.instance.isNormalMode());
        assertFalse(bluetooth.isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertTrue(AppPreferences.instance.isBatteryBoosted());
        assertTrue(activity.isFinishing());
        View card = main.findViewById(R.id.fl_feature);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Battery saved", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A row that showed a done step and is reused for a step not yet done loses the done look. */
    @Test
    public void reusedStepRowDropsDoneLook() {
        BatteryStepAdapter adapter = new BatteryStepAdapter(java.util.Arrays.asList("Rotation off", "Bluetooth off"));
        // One advance leaves step 0 done and step 1 pending.
        adapter.advance();
        BatteryStepAdapter.StepViewHolder row = adapter.onCreateViewHolder(new LinearLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 0 first gives the row the done look, so binding position 1 next must
        // undo it, back to alpha 0.5 and the plain dot.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(0.5f, row.itemView.getAlpha(), 0f);
        ImageView dot = row.itemView.findViewById(R.id.iv_dot);
        assertEquals(R.drawable.ic_dot, shadowOf(dot.getDrawable()).getCreatedFromResId());
    }
}
