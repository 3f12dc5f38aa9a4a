/*
 * Shows one promotional card for a device feature the user has not yet run, picked at random, and
 * routes its button to that feature. setupScreen must be called once the fragment's view exists:
 * it sets the title, collects candidates from the AppPreferences flags, picks one and binds the
 * icon, texts and click handler. Every view lookup goes through findCachedView, whose cache
 * onDestroyView clears. Routing hands MainActivity's companion a fragment class, may start an
 * activity, and then sets its feature id to null; a tap on the title also sets it to null.
 */
package net.raltedor.ui.features;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import net.raltedor.R;
import net.raltedor.ui.MainActivity;
import net.raltedor.ui.batterysaver.BatterySaverFragment;
import net.raltedor.ui.booster.BoosterActivity;
import net.raltedor.ui.booster.BoosterFragment;
import net.raltedor.ui.cooler.CoolerFeatureScreen;
import net.raltedor.ui.files.FilesFragment;
import net.raltedor.ui.junkscanner.JunkCleanerFragment;
import net.raltedor.ui.junkscanner.JunkScannerActivity;
import net.raltedor.utils.AppPreferences;
import net.raltedor.utils.monetization.AdsManager;

public final class FeaturesFragment extends androidx.fragment.app.Fragment {

    /**
     * Candidate features; loadAvailableFeatures fills it and setupScreen picks from it at random.
     */
    private ArrayList<FeatureKind> availableFeatures = new ArrayList<>();
    /**
     * Null until setupScreen picks a feature; bindSelectedFeature and the button handler both
     * require it non-null.
     */
    private FeatureKind selectedFeature;
    /**
     * Maps view id to the looked-up View; findCachedView creates it on first use.
     */
    private HashMap viewCache;

    public FeaturesFragment() {
        super(R.layout.activity_features);
    }

    /**
     * Adds each feature whose preference flag is still false, in the order booster, cooler, trash,
     * battery. FilesFeatures is never added here; setupScreen uses it only as a fallback.
     */
    private final void loadAvailableFeatures() {
        if (!AppPreferences.instance.isBoostered()) {
            availableFeatures.add(FeatureKind.BoosterFeatures);
        }
        if (!AppPreferences.instance.isCooled()) {
            availableFeatures.add(FeatureKind.CoolerFeatures);
        }
        if (!AppPreferences.instance.isCleaned()) {
            availableFeatures.add(FeatureKind.TrashFeatures);
        }
        if (!AppPreferences.instance.isBatteryBoosted()) {
            availableFeatures.add(FeatureKind.BatteryFeatures);
        }
    }

    private final void navigateToMain() {
        MainActivity.Companion.setFeatureId(null);
    }

    /**
     * Starts the activity from the fragment's context, so the fragment must be attached, and then
     * clears the feature id.
     */
    private final void startFeatureActivity(Class<?> cls) {
        android.util.Log.e("!!!", "Open feature = " + cls);
        startActivity(new Intent(requireContext(), cls));
        navigateToMain();
    }

    /**
     * Unlike startFeatureActivity, this starts nothing itself; it only records the fragment class
     * on MainActivity and clears the feature id.
     */
    private final void openMainFeatureScreen(Class<?> cls) {
        android.util.Log.e("!!!", "Open main feature = " + cls);
        MainActivity.Companion.setFragmentClass(cls);
        navigateToMain();
    }

    /**
     * The cleaner fragment opens in every case. The scanner activity starts on top of it only when
     * the storage permission is granted.
     */
    private final void startJunkScanFlow() {
        openMainFeatureScreen(JunkCleanerFragment.class);
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startFeatureActivity(JunkScannerActivity.class);
        }
    }

    /**
     * Copies the field into a local, fails fast if it is null, then fills the card views from the
     * feature's resource ids.
     */
    private final void bindSelectedFeature() {
        FeatureKind selectedFeature = this.selectedFeature;
        Intrinsics.checkNotNull(selectedFeature);
        android.widget.ImageView iv_icon = (android.widget.ImageView) findCachedView(net.raltedor.ViewIds.iv_icon);
        iv_icon.setImageResource(selectedFeature.getIcon());
        android.widget.TextView tv_feature = (android.widget.TextView) findCachedView(net.raltedor.ViewIds.tv_feature);
        Intrinsics.checkNotNullExpressionValue(tv_feature, "tv_feature");
        tv_feature.setText(getString(selectedFeature.getTitle()));
        android.widget.TextView tv_sub = (android.widget.TextView) findCachedView(net.raltedor.ViewIds.tv_sub);
        Intrinsics.checkNotNullExpressionValue(tv_sub, "tv_sub");
        tv_sub.setText(getString(selectedFeature.getSubtitle()));
        android.widget.Button btn_feature = (android.widget.Button) findCachedView(net.raltedor.ViewIds.btn_feature);
        Intrinsics.checkNotNullExpressionValue(btn_feature, "btn_feature");
        btn_feature.setText(getString(selectedFeature.getButtonText()));
        ((android.widget.Button) findCachedView(net.raltedor.ViewIds.btn_feature)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View view) {
                FeatureKind selectedFeature = FeaturesFragment.this.selectedFeature;
                Intrinsics.checkNotNull(selectedFeature);
                switch (selectedFeature) {
                    // Booster is the only case that both records a main fragment and starts an
                    // activity; the fragment class is recorded first.
                    case BoosterFeatures:
                        openMainFeatureScreen(BoosterFragment.class);
                        startFeatureActivity(BoosterActivity.class);
                        return;
                    case CoolerFeatures:
                        openMainFeatureScreen(CoolerFeatureScreen.class);
                        return;
                    case FilesFeatures:
                        openMainFeatureScreen(FilesFragment.class);
                        return;
                    case BatteryFeatures:
                        openMainFeatureScreen(BatterySaverFragment.class);
                        return;
                    // Trash goes through startJunkScanFlow, so whether the scanner activity starts
                    // depends on the storage permission.
                    case TrashFeatures:
                        startJunkScanFlow();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks views up once by id and keeps them until the view is destroyed.
    public View findCachedView(int i) {
        // The map is created only on first use; clearViewCache empties it but keeps the instance.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            // getView is null before the view is created or after it is destroyed; in that case
            // nothing is cached and null is returned.
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            // A null result from findViewById is stored too, but because get then returns null,
            // the lookup is retried on the next call.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * i is a string resource id used for the screen title.
     */
    public final void setupScreen(int i) {
        android.widget.TextView tv_title = (android.widget.TextView) findCachedView(net.raltedor.ViewIds.tv_title);
        Intrinsics.checkNotNullExpressionValue(tv_title, "tv_title");
        tv_title.setText(getString(i));
        loadAvailableFeatures();
        // randomOrNull returns null only for an empty list. Example: with booster and cooler done
        // but trash and battery not, the list on a first call is [TrashFeatures, BatteryFeatures],
        // and each has a one-half chance.
        this.selectedFeature = CollectionsKt.randomOrNull(availableFeatures, Random.Default);
        if (this.selectedFeature == null) {
            // With all four flags set, the files feature is offered unless files were already
            // deleted; in that case nothing is bound.
            if (AppPreferences.instance.isFilesDeleted()) {
                navigateToMain();
                return;
            } else {
                this.selectedFeature = FeatureKind.FilesFeatures;
            }
        }
        bindSelectedFeature();
    }

    @Override
    public void onActivityCreated(android.os.Bundle bundle) {
        super.onActivityCreated(bundle);
        // The banner is requested as soon as the view exists, independent of setupScreen.
        AdView ad_container_large = (AdView) findCachedView(net.raltedor.ViewIds.ad_container_large);
        Intrinsics.checkNotNullExpressionValue(ad_container_large, "ad_container_large");
        AdsManager.instance.loadBannerView(ad_container_large);
        ((android.widget.TextView) findCachedView(net.raltedor.ViewIds.tv_title)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View view) {
                navigateToMain();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views once the view hierarchy is gone, so a recreated view is never
        // served references from the old one.
        clearViewCache();
    }
}
