package net.raltedor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.yandex.metrica.YandexMetrica;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import net.raltedor.ui.MainActivity;
import net.raltedor.ui.batterysaver.BatterySaverFragment;
import net.raltedor.ui.booster.BoosterActivity;
import net.raltedor.ui.booster.BoosterFragment;
import net.raltedor.ui.cooler.CoolerFeatureScreen;
import net.raltedor.ui.cpuscanner.CpuScannerActivity;
import net.raltedor.ui.features.FeatureKind;
import net.raltedor.ui.files.FilesFragment;
import net.raltedor.ui.junkscanner.JunkCleanerFragment;
import net.raltedor.ui.junkscanner.JunkScannerActivity;

/**
 * Singleton, that opens the feature passed with a push notification intent
 */
public final class FeatureLauncher {
    /**
     * Shared across the app; the AppPreferences setters that record a finished action push true
     * into it.
     */
    private static final MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>();
    public static final FeatureLauncher instance = new FeatureLauncher();

    private FeatureLauncher() {
    }

    private final void startActivityOf(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    private final void showFromMain(Class<?> cls) {
        MainActivity.Companion.setFragmentClass(cls);
    }

    /**
     * The junk cleaner fragment is shown regardless; the scanner activity follows only when the
     * WRITE_EXTERNAL_STORAGE is granted.
     */
    private final void openJunkScanner(Activity activity) {
        showFromMain(JunkCleanerFragment.class);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivityOf(activity, JunkScannerActivity.class);
        }
    }

    /**
     * Each kind first shows its fragment in MainActivity. Cooler and booster also start their
     * scanning activity, battery and files stop at the fragment, and any other kind does nothing.
     */
    private final void launchFeature(Activity activity, FeatureKind featureKind) {
        Class<?> cls;
        switch (featureKind) {
            case BatteryFeatures:
                showFromMain(BatterySaverFragment.class);
                return;
            case CoolerFeatures:
                showFromMain(CoolerFeatureScreen.class);
                cls = CpuScannerActivity.class;
                break;
            case BoosterFeatures:
                showFromMain(BoosterFragment.class);
                cls = BoosterActivity.class;
                break;
            case FilesFeatures:
                showFromMain(FilesFragment.class);
                return;
            case TrashFeatures:
                openJunkScanner(activity);
                return;
            default:
                return;
        }
        startActivityOf(activity, cls);
    }

    /**
     * Utils, that use for making access to specific Fragment by Notification
     * @param intent is use for making access to the fragment and settings parameters into IntentExtra
     * @param featureKind kind of feature
     */
    public final void putFeatureExtra(Intent intent, FeatureKind featureKind) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(featureKind, "featuresEnum");
        // Stores the enum name so that handlePushFeature can turn it back with valueOf; renaming a
        // FeatureKind constant breaks intents built with the old name.
        intent.putExtra("feature_name", featureKind.name());
    }

    /**
     * Opens the feature named in the activity's intent extras, if there is one
     * @param activity activity whose intent may carry a feature set by putFeatureExtra
     */
    public final void handlePushFeature(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Log.e("!!!", "Do feature if need");
        String stringExtra = activity.getIntent().getStringExtra("feature_name");
        // A null or empty extra means there is nothing to launch.
        if (!(stringExtra == null || stringExtra.length() == 0)) {
            YandexMetrica.reportEvent("Push Feature", MapsKt.mapOf(TuplesKt.to("feature name", stringExtra)));
            Intent intent = activity.getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "activity.intent");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The extra is overwritten with "" before launching, so a later call on the same
                // intent does not launch the feature again.
                intent.putExtra("feature_name", "");
            }
            // valueOf throws IllegalArgumentException for a name that matches no FeatureKind
            // constant.
            launchFeature(activity, FeatureKind.valueOf(stringExtra));
        }
    }

    /**
     * @return live data that is set to true after a feature has been used
     */
    public final MutableLiveData<Boolean> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * Pass a new boolean value through LiveData.
     * @param value the new value of the LiveData
     */
    public final void setState(boolean value) {
        stateLiveData.postValue(value);
    }
}
