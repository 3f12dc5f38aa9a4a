/*
 * Starts each prepared media player looping, as one stateless shared instance that PreviewActivity
 * sets on its video view.
 */
package net.raltedor.ui.preview;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

/**
 * it starts a looping video
 */
final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final LoopingPreparedListener instance = new LoopingPreparedListener();

    LoopingPreparedListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        it.setLooping(true);
        it.start();
    }
}
