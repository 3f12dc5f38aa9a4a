package net.raltedor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.raltedor.data.model.BatteryState;

/**
 * BroadcastReciever, that estimates how long the battery lasts depending on the chosen power saving mode
 */
public final class BatteryReceiver extends BroadcastReceiver {
    /**
     * A single shared receiver, created lazily by Companion.getInstance.
     */
    private static BatteryReceiver instance;
    public static final Companion companion = new Companion(null);
    private final MutableLiveData<BatteryState> levelLiveData = new MutableLiveData<>();

    /**
     * Companion for creating or getting BatteryReceiver object
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         *
         * @return BatteryReceiver object
         */
        public final BatteryReceiver getInstance() {
            if (instance == null) {
                instance = new BatteryReceiver(null);
            }
            BatteryReceiver receiver = instance;
            Intrinsics.checkNotNull(receiver);
            return receiver;
        }
    }

    private BatteryReceiver() {
    }

    public BatteryReceiver(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Calculate, depending on level of battery and celphone's parameters, how many minutes of battery left
     * @param level battery level
     */
    private final void scheduleLevelAlarm(int level) {
        Random random = new Random();
        // The base estimate is 13 minutes per level point; level 80 gives 1040. The mode checks
        // below run in order, so a later true flag overrides an earlier one.
        int baseMinutes = level * 13;
        int extraMinutes = random.nextInt(7);
        if (AppPreferences.instance.isNormalMode()) {
            // Without a mode flag the extra is 0..6 minutes; normal mode makes it 0..29.
            extraMinutes = random.nextInt(30);
        }
        if (AppPreferences.instance.isUltraMode()) {
            // Ultra adds 30% of the base, extreme 50%: at level 80 that is 312 or 520 minutes.
            extraMinutes = (int) (baseMinutes * 0.3d);
        }
        if (AppPreferences.instance.isExtremeMode()) {
            extraMinutes = (int) (baseMinutes * 0.5d);
        }
        Log.e("!!!", "Normal = " + AppPreferences.instance.isNormalMode() + ", Ultra = " + AppPreferences.instance.isUltraMode() + ", Extreme = " + AppPreferences.instance.isExtremeMode());
        Log.e("!!!", "Minutes = " + baseMinutes + ". Added minutes = " + extraMinutes);
        // Split into hours and minutes; for example, 1040 + 520 = 1560 minutes gives 26 h 0 min.
        int totalMinutes = baseMinutes + extraMinutes;
        this.levelLiveData.postValue(new BatteryState(level, totalMinutes / 60, totalMinutes % 60));
    }

    /**
     * @return current battery state (in libeData)
     */
    public final MutableLiveData<BatteryState> getLevelLiveData() {
        return this.levelLiveData;
    }

    /**
     * Refresh calculation battery alarm (how many minutes left)
     */
    public final void refreshAlarm() {
        // Does nothing until a first state exists; after that it recomputes from the stored level
        // with the current mode flags.
        if (this.levelLiveData.getValue() != null) {
            BatteryState state = this.levelLiveData.getValue();
            Intrinsics.checkNotNull(state);
            scheduleLevelAlarm(state.getLevel());
        }
    }

    public void onReceive(Context ctxt, Intent intent) {
        Intrinsics.checkNotNullParameter(ctxt, "ctxt");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Each broadcast recomputes the state from its own level with the current mode flags.
        scheduleLevelAlarm(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
    }
}
