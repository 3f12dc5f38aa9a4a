/*
 * A tab icon built in code from an icon resource and an alert flag. It inflates view_tab_icon into
 * itself, shows or hides the alert image by the flag, and sets the icon image.
 */
package net.raltedor.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.utils.views.ViewExtensionsKt;

public final class TabIconView extends FrameLayout {

    private HashMap viewCache;

    public TabIconView(Context context, int iconRes, boolean hasAlert) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_tab_icon, this);
        ImageView iv_alert = (ImageView) findCachedView(ViewIds.iv_alert);
        ViewExtensionsKt.setVisible(iv_alert, hasAlert);
        ImageView iv_selector = (ImageView) findCachedView(ViewIds.iv_selector);
        iv_selector.setImageResource(iconRes);
    }

    /**
     * A lazy id-to-view cache. On a miss it searches with findViewById and stores the result; a
     * stored null reads as a miss next time.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
