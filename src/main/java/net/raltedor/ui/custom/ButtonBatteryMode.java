/*
 * A compound mode button that inflates its own layout, fills the mode label and time text from the
 * BatteryButton styleable attributes, and switches between an enabled and a disabled look. Child
 * views are looked up through an id-to-view cache kept for the life of the button.
 */
package net.raltedor.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import net.raltedor.R;
import net.raltedor.ViewIds;

public final class ButtonBatteryMode extends LinearLayout {

    private HashMap viewCache;

    public ButtonBatteryMode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to the button itself, so the
        // button's own findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_button_battery, this);
        Resources.Theme theme;
        TypedArray typedArray;
        if (context != null && (theme = context.getTheme()) != null) {
            typedArray = theme.obtainStyledAttributes(attrs, R.styleable.BatteryButton, 0, 0);
        } else {
            typedArray = null;
        }
        try {
            // Attribute index 0 fills tv_mode and index 1 fills tv_time.
            TextView textView = (TextView) this.findCachedView(ViewIds.tv_mode);
            textView.setText(typedArray.getString(0));
            TextView textView2 = (TextView) this.findCachedView(ViewIds.tv_time);
            textView2.setText(typedArray.getString(1));
        } finally {
            // The TypedArray is recycled in the finally block, so it is returned even if setting
            // the text throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * Unlike the fragment's cache there is no root check, because the button is its own root. A
     * null lookup result is stored but counts as a miss on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * The two styles differ only in background drawable and mode text colour. BatterySaverFragment
     * applies this one to all buttons before enabling one.
     */
    public final void setDisabledStyle() {
        ((ConstraintLayout) findCachedView(ViewIds.cl_back)).setBackgroundResource(R.drawable.btn_mode_disabled);
        TextView tv_mode = (TextView) findCachedView(ViewIds.tv_mode);
        tv_mode.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    public final void setEnabledStyle() {
        ((ConstraintLayout) this.findCachedView(ViewIds.cl_back)).setBackgroundResource(R.drawable.btn_mode_enabled);
        TextView tv_mode = (TextView) this.findCachedView(ViewIds.tv_mode);
        tv_mode.setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Replaces the time text taken from the attributes; BatterySaverFragment sets it when its view
     * is set up.
     */
    public final void setTimeText(String text) {
        TextView tv_time = (TextView) this.findCachedView(ViewIds.tv_time);
        tv_time.setText(text);
    }
}
