/*
 * Checks how the app picker fills a shortcut slot: the slot number waits in the button preference,
 * and a pick writes its code under that slot's key and closes, while a code already held by
 * another slot is refused with a toast.
 */
package net.raltedor.ui.powersaving;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.widget.TextView;
import net.raltedor.R;
import net.raltedor.utils.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Pick_AppsTest {
    private final SharedPreferences prefs = AppPreferences.instance.getPreferences();

    @Test
    public void storesPickInChosenSlot() {
        // Clearing first keeps codes from other tests out of the duplicate check.
        prefs.edit().clear().putString("button", "3").commit();
        Pick_Apps pick = Robolectric.buildActivity(Pick_Apps.class).setup().get();
        pick.findViewById(R.id.addmap).performClick();
        assertEquals("5", prefs.getString("button3", null));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void appAlreadyInASlotIsRefused() {
        // Slot 1 already holds 4, the code the contacts entry would write, so picking contacts for
        // slot 2 must fail.
        prefs.edit().clear().putString("button1", "4").putString("button", "2").commit();
        Pick_Apps pick = Robolectric.buildActivity(Pick_Apps.class).setup().get();
        pick.findViewById(R.id.addcontacts).performClick();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.textView1);
        assertEquals(pick.getString(R.string.this_app_is_already_added), text.getText().toString());
        assertNull(prefs.getString("button2", null));
        assertFalse(pick.isFinishing());
    }
}
