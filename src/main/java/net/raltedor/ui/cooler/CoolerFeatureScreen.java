/*
 * Runs a CPU cooler screen that reads the battery temperature from ACTION_BATTERY_CHANGED
 * broadcasts and shows one of two states, chosen by AppPreferences.isCooled. The cooled state
 * shows the reading in black under green state text. The overheated state shows the reading plus 8
 * degrees, red styling, a problem animation and a horizontal list of installed apps. The receiver
 * lives from onActivityCreated to onDestroy and keeps the latest reading in temperature. onResume
 * and each broadcast redraw through applyState, and the button either shows a toast or opens
 * CpuScannerActivity. The screen also supplies its menu title, its icons and whether it is
 * selectable.
 */
package net.raltedor.ui.cooler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.data.model.AppInfo;
import net.raltedor.ui.cpuscanner.CpuScannerActivity;
import net.raltedor.utils.AppPreferences;
import net.raltedor.utils.InstalledAppsCache;
import net.raltedor.utils.ItemInfo;
import net.raltedor.utils.ToastHelper;
import net.raltedor.utils.views.ViewExtensionsKt;

public final class CoolerFeatureScreen extends Fragment implements ItemInfo {
    /**
     * Non-null only while the app list is shown on the current view. showAppsList builds it once,
     * and applyState or onDestroyView clears it so the next overheated state builds a new one.
     */
    private AppIconAdapter appsAdapter;
    private BroadcastReceiver batteryReceiver;
    /**
     * Maps a view id to its looked-up view in the current view tree; created on first lookup and
     * emptied in onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Latest battery reading in degrees; 0 until the first broadcast arrives.
     */
    private float temperature;

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null while the fragment has no view. An id that is not found caches null, and
     * because get also returns null for it, the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Nothing is cached on this path, so once the view comes back, lookups go to the
                // new tree.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public CoolerFeatureScreen() {
        super(R.layout.fragment_cpu_cooler);
        // Created once per fragment. onActivityCreated registers it and onDestroy unregisters it, and the same instance
        // must be passed to both.
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An extra of 352 gives 35.2 degrees; a broadcast without the extra sets the
                // reading to 0.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // The battery reports its temperature in tenths of a degree.
                CoolerFeatureScreen.this.setTemperature((float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
                // Without a view (the fragment lives on while its view is gone) only the reading
                // is kept; onResume shows it once the view is back.
                if (CoolerFeatureScreen.this.getView() == null) {
                    return;
                }
                // isCooled picks the state, not the reading, so a high reading still shows as
                // cooled once the flag is set.
                if (AppPreferences.instance.isCooled()) {
                    access$showCooled(CoolerFeatureScreen.this);
                } else {
                    access$showOverheated(CoolerFeatureScreen.this);
                }
            }
        };
    }

    /**
     * These two static bridges let the receiver's anonymous class reach the private state methods.
     */
    public static final void access$showCooled(CoolerFeatureScreen screen) {
        screen.showCooledState();
    }

    public static final void access$showOverheated(CoolerFeatureScreen screen) {
        screen.showOverheatedState();
    }

    private final void showCooledState() {
        String pattern = getString(R.string.form_temp);
        Intrinsics.checkNotNullExpressionValue(pattern, "getString(R.string.form_temp)");
        // form_temp is formatted with one float argument, the reading, using the default locale.
        String format = String.format(pattern, Arrays.copyOf(new Object[]{Float.valueOf(this.temperature)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        // Cooled styling uses a black reading, green state and need text, and shows the good text;
        // it hides the app list, which also drops the adapter.
        applyState(format, R.drawable.hbutton, R.string.cooled, R.color.colorGreen, R.string.normal, R.string.temperature_good, "cooler_ok.json", true, false, android.R.color.black);
    }

    // Shows the measured temperature raised by 8 degrees.
    private final void showOverheatedState() {
        String pattern = getString(R.string.form_temp);
        Intrinsics.checkNotNullExpressionValue(pattern, "getString(R.string.form_temp)");
        // A reading of 35.2 is shown as 43.2, while the stored temperature keeps 35.2.
        String format = String.format(pattern, Arrays.copyOf(new Object[]{Float.valueOf(this.temperature + 8.0f)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        // Overheated styling uses a white reading, red state and need text, and hides the good
        // text; it shows the installed app list.
        applyState(format, R.drawable.hbutton_red, R.string.cool_down, R.color.colorRed, R.string.overheated, R.string.need_to_cool_down, "cooler_problem.json", false, true, android.R.color.white);
    }

    /**
     * Loads the installed apps and attaches a horizontal list only when no adapter exists, so
     * repeated overheated redraws, such as one per battery broadcast, keep the same list instead
     * of reloading it.
     */
    private final void showAppsList() {
        if (this.appsAdapter == null) {
            InstalledAppsCache installedAppsCache = InstalledAppsCache.instance;
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            List<AppInfo> loadApps = installedAppsCache.loadApps(requireContext);
            this.appsAdapter = new AppIconAdapter(loadApps);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_apps);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_apps");
            recyclerView.setAdapter(this.appsAdapter);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rv_apps);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_apps");
            recyclerView2.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((Button) findCachedView(ViewIds.btn_cool)).setOnClickListener(new View.OnClickListener() {
            // A new listener replaces the old one on each resume. isCooled is read at tap time:
            // when it holds, a toast is shown, otherwise the scanner activity starts.
            @Override
            public final void onClick(View clicked) {
                if (AppPreferences.instance.isCooled()) {
                    String message = CoolerFeatureScreen.this.getString(R.string.cpu_temperature_is_already_normal);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.cpu_t\u2026rature_is_already_normal)");
                    ToastHelper.showToast(message);
                } else {
                    Intent intent = new Intent(CoolerFeatureScreen.this.getActivity(), CpuScannerActivity.class);
                    CoolerFeatureScreen.this.startActivity(intent);
                }
            }
        });
        // Redraws from the latest reading on every resume, which also shows any broadcast that
        // arrived while the view was gone.
        if (AppPreferences.instance.isCooled()) {
            showCooledState();
        } else {
            showOverheatedState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so later lookups go to the current view tree instead of reusing old
        // views, and drops the adapter so the next view's list gets one.
        clearViewCache();
        this.appsAdapter = null;
    }

    /**
     * Draws one state onto the current view: reading text and colour, button, state and need text,
     * animation, good-text visibility and app list. The animation is set and restarted on every
     * call, so each broadcast replays it. Every lookup goes through findCachedView, so this must
     * run only while the view exists.
     */
    public final void applyState(String temp, int buttonBackgroundRes, int buttonTextRes, int stateColorRes, int stateTextRes, int needTextRes, String animationAssets, boolean showGoodText, boolean showApps, int tempColorRes) {
        Intrinsics.checkNotNullParameter(temp, "temp");
        Intrinsics.checkNotNullParameter(animationAssets, "animationAssets");
        ((TextView) findCachedView(ViewIds.tv_percents)).setText(temp);
        TextView textView = (TextView) findCachedView(ViewIds.tv_percents);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_percents");
        textView.setTextColor(ResourcesCompat.getColor(textView.getResources(), tempColorRes, null));
        Button button = (Button) findCachedView(ViewIds.btn_cool);
        Intrinsics.checkNotNullExpressionValue(button, "it");
        button.setBackground(ResourcesCompat.getDrawable(button.getResources(), buttonBackgroundRes, null));
        button.setText(getString(buttonTextRes));
        TextView textView2 = (TextView) findCachedView(ViewIds.tv_state);
        Intrinsics.checkNotNullExpressionValue(textView2, "tv_state");
        textView2.setTextColor(ResourcesCompat.getColor(textView2.getResources(), stateColorRes, null));
        TextView textView3 = (TextView) findCachedView(ViewIds.tv_state);
        Intrinsics.checkNotNullExpressionValue(textView3, "tv_state");
        textView3.setText(getString(stateTextRes));
        TextView textView4 = (TextView) findCachedView(ViewIds.tv_need);
        Intrinsics.checkNotNullExpressionValue(textView4, "tv_need");
        textView4.setTextColor(ResourcesCompat.getColor(textView4.getResources(), stateColorRes, null));
        TextView textView5 = (TextView) findCachedView(ViewIds.tv_need);
        Intrinsics.checkNotNullExpressionValue(textView5, "tv_need");
        textView5.setText(getString(needTextRes));
        ((LottieAnimationView) findCachedView(ViewIds.animation)).setAnimation(animationAssets);
        ((LottieAnimationView) findCachedView(ViewIds.animation)).playAnimation();
        TextView textView6 = (TextView) findCachedView(ViewIds.tv_text_good);
        Intrinsics.checkNotNullExpressionValue(textView6, "tv_text_good");
        ViewExtensionsKt.setVisible(textView6, showGoodText);
        // Hiding the list also clears the adapter field, so the next overheated state reloads the
        // installed apps.
        if (showApps) {
            showAppsList();
        } else {
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_apps);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_apps");
            recyclerView.setAdapter(null);
            this.appsAdapter = null;
        }
    }

    public final void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * The screen counts as selectable only while isCooled holds.
     */
    @Override
    public boolean isSelectable() {
        return AppPreferences.instance.isCooled();
    }

    @Override
    public int getTitle() {
        return R.string.cpu_cooler_title;
    }

    @Override
    public int getIconRes() {
        return R.drawable.menu_temperature_selector;
    }

    /**
     * Supplies the alert variant of the menu icon drawable.
     */
    @Override
    public int getColorRes() {
        return R.drawable.menu_temperature_selector_alert;
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
     * status at once and the reading is set without waiting for a change.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Activity activity = getActivity();
        // The fragment is attached when onActivityCreated runs, so getActivity returns a value
        // here.
        Intrinsics.checkNotNull(activity);
        activity.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Unregistering happens here rather than in onDestroyView, so readings keep arriving while
     * only the view is gone. Any exception, such as a missing activity or a receiver that was
     * never registered, is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            activity.unregisterReceiver(this.batteryReceiver);
        } catch (Exception ignored) {
        }
    }
}
