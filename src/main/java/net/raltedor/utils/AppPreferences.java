package net.raltedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import net.raltedor.App;

/**
 * Use for getting Application preferences
 */
public final class AppPreferences {
    /**
     * Read when the class loads, so App.Companion.getInstance must already return the application
     * by then.
     */
    private static final SharedPreferences preferences = App.Companion.getInstance().getSharedPreferences("morgan", Context.MODE_PRIVATE);
    public static final AppPreferences instance = new AppPreferences();

    private AppPreferences() {
    }

    /**
     * @return have app's ads been clicked
     */
    public final boolean isAdsClickSent() {
        return preferences.getBoolean("ads_click_sent", false);
    }

    /**
     * @return have battery been boosted
     */
    public final boolean isBatteryBoosted() {
        // Each "done" flag counts as set for ten minutes after its timestamp; a missing key reads
        // as 0, so it is false. Stored at T, it stays true until T + 600000 ms.
        return System.currentTimeMillis() < preferences.getLong("battery_boosted", 0) + TimeUnit.MINUTES.toMillis(10);
    }

    /**
     * @return have files been deleted
     */
    public final boolean isFilesDeleted() {
        return System.currentTimeMillis() < preferences.getLong("files_deleted", 0) + TimeUnit.MINUTES.toMillis(10);
    }

    /**
     * @return garbage size, picked at random when none is stored yet
     */
    public final int getGarbageSize() {
        // 0 doubles as "none stored": after setCleaned writes 0, the next call stores a fresh
        // random size. The read right after apply already sees the new value.
        if (preferences.getInt("garbage_size", 0) == 0) {
            preferences.edit().putInt("garbage_size", Random.Default.nextInt(500, 1500)).apply();
        }
        return preferences.getInt("garbage_size", 0);
    }

    /**
     * @return preferences
     */
    public final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = preferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        return sharedPreferences;
    }

    /**
     * @return is current mode - extreme mode
     */
    public final boolean isExtremeMode() {
        return preferences.getBoolean("extreme_mode_b", false);
    }

    /**
     * @return is current mode - normal mode
     */
    public final boolean isNormalMode() {
        // Normal defaults to true while the other modes default to false, so a fresh install
        // counts as normal mode.
        return preferences.getBoolean("normal_mode_b", true);
    }

    /**
     * @return is current mode - ultra mode
     */
    public final boolean isUltraMode() {
        return preferences.getBoolean("ultra_mode_b", false);
    }

    /**
     * Default-argument bridge: when bit 1 of mask is set, boosted is taken as true; marker is
     * ignored.
     */
    public static void setBoosteredDefault(AppPreferences appPreferences, boolean boosted, int mask, Object marker) {
        if ((mask & 1) != 0) {
            boosted = true;
        }
        appPreferences.setBoostered(boosted);
    }

    /**
     * @return have memory been boosted
     */
    public final boolean isBoostered() {
        return System.currentTimeMillis() < preferences.getLong("boostered", 0) + TimeUnit.MINUTES.toMillis(10);
    }

    /**
     * @return have files been cleaned
     */
    public final boolean isCleaned() {
        return System.currentTimeMillis() < preferences.getLong("cleaned", 0) + TimeUnit.MINUTES.toMillis(10);
    }

    /**
     * @return have device been cooled
     */
    public final boolean isCooled() {
        return System.currentTimeMillis() < preferences.getLong("cooled", 0) + TimeUnit.MINUTES.toMillis(10);
    }

    /**
     * Setter, that set to user's preferences, that the ads click was sent
     */
    public final void setAdsClickSent() {
        preferences.edit().putBoolean("ads_click_sent", true).apply();
    }

    /**
     * Setter, that set to user's preferences, that the battery was boosted
     */
    public final void setBatteryBoosted() {
        FeatureLauncher.instance.setState(true);
        preferences.edit().putLong("battery_boosted", System.currentTimeMillis()).apply();
    }

    /**
     * Setter, that set to user's preferences, that the current mode is EXTREME
     */
    public final void setExtremeMode() {
        // All three mode flags are written in one edit so that exactly one is true afterwards; the
        // other mode setters keep the same rule.
        preferences.edit().putBoolean("normal_mode_b", false).putBoolean("ultra_mode_b", false).putBoolean("extreme_mode_b", true).apply();
    }

    /**
     * Setter, that set to user's preferences, that the files were deleted
     */
    public final void setFilesDeleted() {
        FeatureLauncher.instance.setState(true);
        preferences.edit().putLong("files_deleted", System.currentTimeMillis()).apply();
    }

    /**
     * Setter, that set to user's preferences, that the memory was boosted
     */
    public final void setBoostered(boolean boosted) {
        // false writes 0, which makes isBoostered false at once; only true notifies
        // FeatureLauncher.
        preferences.edit().putLong("boostered", boosted ? System.currentTimeMillis() : 0).apply();
        if (boosted) {
            FeatureLauncher.instance.setState(true);
        }
    }

    /**
     * Setter, that set to user's preferences, that the files were cleaned
     */
    public final void setCleaned() {
        FeatureLauncher.instance.setState(true);
        // Resetting garbage_size to 0 makes getGarbageSize pick a new value on its next call.
        preferences.edit().putInt("garbage_size", 0).apply();
        preferences.edit().putLong("cleaned", System.currentTimeMillis()).apply();
    }

    /**
     * Setter, that set to user's preferences, that the device was cooled
     */
    public final void setCooled() {
        FeatureLauncher.instance.setState(true);
        preferences.edit().putLong("cooled", System.currentTimeMillis()).apply();
    }

    /**
     * Setter, that set to user's preferences, the last chosen mode for saving battery
     */
    public final void setLastChosenMode(String mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // The key is spelled "lastChoosenMode"; anything that reads it must use the same spelling.
        preferences.edit().putString("lastChoosenMode", mode).apply();
    }

    /**
     * Setter, that set to user's preferences, that the current mode is NORMAL
     */
    public final void setNormalMode() {
        preferences.edit().putBoolean("normal_mode_b", true).putBoolean("ultra_mode_b", false).putBoolean("extreme_mode_b", false).apply();
    }

    /**
     * Setter, that set to user's preferences, that the current mode is ULTRA
     */
    public final void setUltraMode() {
        preferences.edit().putBoolean("normal_mode_b", false).putBoolean("ultra_mode_b", true).putBoolean("extreme_mode_b", false).apply();
    }
}
