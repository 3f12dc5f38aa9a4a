/*
 * Tests the battery page of MainActivity, page 1, in ultra mode. Battery broadcasts drive the
 * remaining-time estimate and its colour, the percent text and the animation file. The highlighted
 * mode button is checked, and each of the three mode buttons must start its own saver activity.
 */
package net.raltedor.ui.batterysaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import java.lang.reflect.Field;
import net.raltedor.R;
import net.raltedor.ui.MainActivity;
import net.raltedor.ui.powersaving.*;
import net.raltedor.utils.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverFragmentTest {

    /**
     * Reads the tv_mode label inside a mode button; only the current mode's label is white.
     */
    private static int modeColor(MainActivity main, int button) {
        return ((TextView) main.findViewById(button).findViewById(R.id.tv_mode)).getCurrentTextColor();
    }

    @Test
    public void showsEstimateForModeAndOpensSavers() throws Exception {
        AppPreferences.instance.setUltraMode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_navigation)).setCurrentItem(1);
        // The broadcast carries only the level extra.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45));
        shadowOf(Looper.getMainLooper()).idle();

        TextView time = main.findViewById(R.id.tv_remainig_time);
        // 45 × 13 = 585 min, plus 30% = 760.5, shown as 760 min, which is 12 h 40 min.
        assertEquals("12 h 40 min", time.getText().toString()); // 45 * 13 + 30%
        assertEquals(main.getColor(R.color.colorYellow), time.getCurrentTextColor());
        assertEquals("45%", ((TextView) main.findViewById(R.id.tv_percents)).getText().toString());
        // animationName is private in Lottie, so it is read by reflection; 45% selects
        // battery_50.json.
        Field name = LottieAnimationView.class.getDeclaredField("animationName");
        name.setAccessible(true);
        assertEquals("battery_50.json", name.get(main.findViewById(R.id.animation)));
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20));
        shadowOf(Looper.getMainLooper()).idle();
        // 20 × 13 = 260 min, plus 30% = 338 min, which is 5 h 38 min; the colour goes from yellow
        // to red.
        assertEquals("5 h 38 min", time.getText().toString());
        assertEquals(main.getColor(R.color.colorRed), time.getCurrentTextColor());
        assertEquals("20%", ((TextView) main.findViewById(R.id.tv_percents)).getText().toString());
        assertEquals(Color.WHITE, modeColor(main, R.id.btn_ultra));
        assertNotEquals(Color.WHITE, modeColor(main, R.id.btn_normal));
        assertNotEquals(Color.WHITE, modeColor(main, R.id.btn_extra));

        int[] buttons = {R.id.btn_normal, R.id.btn_ultra, R.id.btn_extra};
        Class<?>[] screens = {DefaultSaverActivity.class, UltraSaverActivity.class, ExtremeSaverActivity.class};
        // Buttons and screens pair up by index: normal, ultra, extreme.
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
