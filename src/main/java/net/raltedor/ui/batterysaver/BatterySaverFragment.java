/*
 * Shows the battery saver screen: three mode buttons (normal, ultra, extreme) that each open their
 * own saver activity, and a live readout of remaining time, charge percent and a battery
 * animation. onActivityCreated gathers the buttons, registers the shared BatteryReceiver for
 * battery-change broadcasts and observes its level LiveData. Each update recolours and redraws the
 * readout. onResume highlights the mode stored in AppPreferences. View lookups go through a
 * per-view cache that onDestroyView empties.
 */
package net.raltedor.ui.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.data.model.BatteryState;
import net.raltedor.ui.custom.ButtonBatteryMode;
import net.raltedor.ui.powersaving.ExtremeSaverActivity;
import net.raltedor.ui.powersaving.UltraSaverActivity;
import net.raltedor.utils.AppPreferences;
import net.raltedor.utils.BatteryReceiver;
import net.raltedor.utils.ItemInfo;

public final class BatterySaverFragment extends Fragment implements ItemInfo {

    /**
     * Shared instance from the companion. It is registered with the host activity in
     * onActivityCreated and unregistered in onDestroy, and its LiveData feeds the readout.
     */
    private final BatteryReceiver batteryReceiver = BatteryReceiver.companion.getInstance();
    /**
     * The three mode buttons, filled in onActivityCreated and emptied in onDestroyView so that a
     * re-created view does not add them a second time.
     */
    private final ArrayList<ButtonBatteryMode> modeButtons = new ArrayList<>();
    /**
     * Maps a view id to the View found in the current view hierarchy; findCachedView creates it
     * lazily.
     */
    private HashMap viewCache;

    public BatterySaverFragment() {
        super(R.layout.fragment_battery_saver);
    }

    /**
     * Every listed button is put in the disabled style first and only the given one is then
     * enabled, so at most one looks selected. A null mode leaves all of them disabled.
     */
    private final void setActiveMode(ButtonBatteryMode mode) {
        for (ButtonBatteryMode modeButton: this.modeButtons) {
            modeButton.setDisabledStyle();
        }
        if (mode != null) {

            mode.setEnabledStyle();
        }
    }

    /**
     * Each later match overrides the earlier one, so extreme wins over ultra, which wins over
     * normal. With both the ultra and extreme flags set, normal is enabled, then ultra, and
     * extreme ends as the only enabled button.
     */
    private final void refreshModes() {
        this.setActiveMode((ButtonBatteryMode) this.findCachedView(ViewIds.btn_normal));
        if (AppPreferences.instance.isUltraMode()) {
            this.setActiveMode((ButtonBatteryMode) this.findCachedView(ViewIds.btn_ultra));
        }
        if (AppPreferences.instance.isExtremeMode()) {
            this.setActiveMode((ButtonBatteryMode) this.findCachedView(ViewIds.btn_extra));
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, including coming back from a saver activity, so
        // the stored mode is re-read and shown.
        super.onResume();
        this.refreshModes();
    }

    @Override
    public int getIconRes() {
        return R.drawable.menu_battery_selector;
    }

    @Override
    public int getTitle() {
        return R.string.battery_saver_title;
    }

    @Override
    public int getColorRes() {
        return R.drawable.menu_battery_selector_alert;
    }

    @Override
    public boolean isSelectable() {
        // The entry becomes selectable only once AppPreferences reports the battery as boosted.
        return AppPreferences.instance.isBatteryBoosted();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order of adding does not affect styling, because setActiveMode disables all buttons
        // before enabling one.
        modeButtons.add((ButtonBatteryMode) findCachedView(ViewIds.btn_extra));
        modeButtons.add((ButtonBatteryMode) findCachedView(ViewIds.btn_ultra));
        modeButtons.add((ButtonBatteryMode) findCachedView(ViewIds.btn_normal));

        ButtonBatteryMode btn_extra = (ButtonBatteryMode) findCachedView(ViewIds.btn_extra);
        String extra = getString(R.string.form_proc_int);
        Object[] extraArgs = new Object[]{50};
        // Each button shows "+" followed by form_proc_int formatted with its figure: 50 for
        // extreme, 30 for ultra and 0 for normal.
        String extraText = String.format(extra, Arrays.copyOf(extraArgs, extraArgs.length));
        btn_extra.setTimeText("+" + extraText);

        ButtonBatteryMode btn_ultra = (ButtonBatteryMode) findCachedView(ViewIds.btn_ultra);
        String ultra = getString(R.string.form_proc_int);
        Object[] ultraArgs = new Object[]{30};
        String ultraText = String.format(ultra, Arrays.copyOf(ultraArgs, ultraArgs.length));
        btn_ultra.setTimeText("+" + ultraText);

        ButtonBatteryMode btn_normal = (ButtonBatteryMode) findCachedView(ViewIds.btn_normal);
        String normal = getString(R.string.form_proc_int);
        Object[] normalArgs = new Object[]{0};
        String normalText = String.format(normal, Arrays.copyOf(normalArgs, normalArgs.length));
        btn_normal.setTimeText("+" + normalText);

        Activity activity = getActivity();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state on registration as well as later changes.
        activity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // An exception while wiring the click listeners is printed and skipped, so the battery
        // observer below is still attached.
        try {
            //default
            (findCachedView(ViewIds.btn_normal)).setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // Each button starts its matching saver activity. On return, onResume re-reads
                    // the stored mode.
                    Intent intent = new Intent(BatterySaverFragment.this.getActivity(), DefaultSaverActivity.class);
                    startActivity(intent);
                }
            });

            //ultra
            (findCachedView(ViewIds.btn_ultra)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(BatterySaverFragment.this.getActivity(), UltraSaverActivity.class);
                    startActivity(intent);
                }
            });

            //extreme
            (findCachedView(ViewIds.btn_extra)).setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(BatterySaverFragment.this.getActivity(), ExtremeSaverActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        (batteryReceiver.getLevelLiveData()).observe(getViewLifecycleOwner(), new Observer<BatteryState>() {

            // The observer is bound to the view lifecycle owner, so updates stop once the
            // fragment's view is destroyed.
            @Override
            public final void onChanged(BatteryState it) {
                int level = 1;
                if (it != null) {
                    TextView tv_remainig_time = (TextView) findCachedView(ViewIds.tv_remainig_time);
                    String time = getString(R.string.battery_time);
                    // The remaining time is built from the state's hours and minutes through the
                    // battery_time format string.
                    Object[] args = new Object[]{it.getHours(), it.getMinutes()};
                    String result = String.format(time, Arrays.copyOf(args, args.length));
                    tv_remainig_time.setText(result);
                }

                int percent = it.getLevel();
                // Levels above 100 are capped, which keeps the text, the colour and the animation
                // choice in range.
                if (percent >= 100) {
                    percent = 100;
                }
                // Below 30 is red, 30 to 69 is yellow, and 70 and above is green. For example, 45
                // gives yellow.
                int color = percent < 30 ? R.color.colorRed : (percent < 70 ? R.color.colorYellow : R.color.colorGreen);
                ((TextView) findCachedView(ViewIds.tv_remainig_time)).setTextColor(ResourcesCompat.getColor(getResources(), color, null));

                TextView tv_percents = (TextView) findCachedView(ViewIds.tv_percents);
                String form_proc_int = getString(R.string.form_proc_int);

                Object[] percentArgs = new Object[]{percent};
                String percentText = String.format(form_proc_int, Arrays.copyOf(percentArgs, percentArgs.length));
                tv_percents.setText(percentText);

                try {
                    // This gives one animation step per ten percent: 0 gives 1, 45 gives 5, 99
                    // gives 10, and 100 gives 11, which the check below lowers to 10.
                    level = 1 + (percent / 10);
                } catch (Exception e) {
                }
                if (level > 10) {
                    level = 10;
                }

                LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedView(ViewIds.animation);
                // The asset name is the step followed by a zero. Step 5 loads "battery_50.json"
                // and step 10 loads "battery_100.json".
                String animationFile = String.format("battery_%s0.json", Arrays.copyOf(new Object[]{level}, 1));
                lottieAnimationView.setAnimation(animationFile);

                ((LottieAnimationView) findCachedView(ViewIds.animation)).playAnimation();
            }
        });
    }

    @Override
    public void onDestroy() {
        // This undoes the registration made in onActivityCreated. Failures such as a missing
        // activity, or a receiver that is not registered, are swallowed.
        super.onDestroy();
        try {
            Activity activity = getActivity();
            activity.unregisterReceiver(batteryReceiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Clearing the cache keeps the next
        // view from being handed stale ones.
        this.clearViewCache();
        modeButtons.clear();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public View findCachedView(int id) {
        // Returns a cached view if one is present; otherwise it searches the fragment's root view.
        // With no root view yet, it returns null and caches nothing. A null found by findViewById
        // is stored, but it reads as a miss on the next call, so the view is searched again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }
}
