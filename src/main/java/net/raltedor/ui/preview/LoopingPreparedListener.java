package net.raltedor.ui.preview;

import android.media.MediaPlayer;

import kotlin.x.c.h_2;

/**
 * it starts a looping video
 */
final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * One shared, stateless instance serves every VideoView.
     */
    public static final LoopingPreparedListener instance = new LoopingPreparedListener();

    LoopingPreparedListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        h_2.d(it, "it");
        // Looping is set before start, so playback repeats from the first run.
        it.setLooping(true);
        it.start();
    }
}
