package net.raltedor.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LayoutManager, that ignores IndexOutOfBoundsException thrown while laying out its children
 */
public final class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Create instance
     * @param context context of application
     */
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Any IndexOutOfBoundsException from super.X0 is swallowed and that pass is left unfinished;
     * other exceptions still propagate.
     */
    public void X0(RecyclerView.v recycler, RecyclerView.a0 state) {
        kotlin.x.c.h_2.e(recycler, "recycler");
        kotlin.x.c.h_2.e(state, "state");
        try {
            super.X0(recycler, state);
        } catch (IndexOutOfBoundsException unused) {
        }
    }
}
