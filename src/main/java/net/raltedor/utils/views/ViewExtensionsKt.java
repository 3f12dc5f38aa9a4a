/*
 * Toggles a view between visible and gone from a boolean.
 */
package net.raltedor.utils.views;

import android.view.View;

public final class ViewExtensionsKt {
    public static final void setVisible(View view, boolean visible){
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
