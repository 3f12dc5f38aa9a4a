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
     * Any IndexOutOfBoundsException from super.onLayoutChildren is swallowed and that pass is left unfinished;
     * other exceptions still propagate.
     */
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recycler, "recycler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException unused) {
        }
    }
}
