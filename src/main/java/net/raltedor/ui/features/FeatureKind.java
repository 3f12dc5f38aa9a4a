/*
 * Lists the feature cards the app can promote, each holding four Android resource ids: a title
 * string, a subtitle string, an icon drawable and a button label string. Callers read them through
 * the getters and pass them to getString or setImageResource.
 */
package net.raltedor.ui.features;

import net.raltedor.R;

public enum FeatureKind {
    BoosterFeatures(R.string.booster_features, R.string.booster_features_sub, R.drawable.menu_booster_selected, R.string.boost_feature_button),
    BatteryFeatures(R.string.battery_features, R.string.battery_features_sub, R.drawable.menu_battery_selected, R.string.battery_feature_button),
    CoolerFeatures(R.string.cooler_features, R.string.cooler_features_sub, R.drawable.menu_temperature_selected, R.string.cool_feature_button),
    FilesFeatures(R.string.files_features, R.string.files_features_sub, R.drawable.menu_files_selected, R.string.clean_feature_button),
    TrashFeatures(R.string.trash_features, R.string.trash_features_sub, R.drawable.menu_trash_selected, R.string.trash_feature_button);

    private final int buttonText;
    private final int icon;
    private final int subtitle;
    private final int title;

    /**
     * Parameters run title, subtitle, icon, button text, which differs from the field order; the
     * constants above follow the parameter order.
     */
    FeatureKind(int title, int subtitle, int icon, int buttonText) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.buttonText = buttonText;
    }

    public final int getButtonText() {
        return this.buttonText;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getSubtitle() {
        return this.subtitle;
    }

    public final int getTitle() {
        return this.title;
    }
}
