/*
 * Lists apps with their icon and name in item_app_cooling rows, and lets the caller remove them
 * one at a time from the front. The adapter keeps the caller's own list rather than a copy.
 * Changes made elsewhere show only after RecyclerView is notified, and removeFirstApp shrinks the
 * caller's list too.
 */
package net.raltedor.ui.cooler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.data.model.AppInfo;

public final class CoolingAppsAdapter extends RecyclerView.Adapter<CoolingAppsAdapter.CoolingViewHolder> {
    private final ArrayList<AppInfo> apps;

    public static final class CoolingViewHolder extends RecyclerView.ViewHolder {
        public CoolingViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        /**
         * Looks up both views on every bind and sets the app's name as the row text.
         */
        public final void bind(AppInfo appInfo) {
            Intrinsics.checkNotNullParameter(appInfo, "applicationsClass");
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            ((ImageView) view.findViewById(ViewIds.iv_icon)).setImageDrawable(appInfo.getIcon());
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            TextView textView = (TextView) view2.findViewById(ViewIds.tv_app_name);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.tv_app_name");
            textView.setText(appInfo.getName());
        }
    }

    public CoolingAppsAdapter(ArrayList<AppInfo> list) {
        Intrinsics.checkNotNullParameter(list, "apps");
        this.apps = list;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(CoolingViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AppInfo item = this.apps.get(position);
        // ArrayList.get throws for a position outside 0 to size minus 1, so RecyclerView must have
        // been notified of every change before it binds.
        Intrinsics.checkNotNullExpressionValue(item, "apps[position]");
        holder.bind(item);
    }

    @Override
    public CoolingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_cooling, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…p_cooling, parent, false)");
        return new CoolingViewHolder(inflate);
    }

    /**
     * Removes the first app and animates its row out. On an empty list it does nothing, so calling
     * it more times than there are apps has no further effect.
     */
    public final void removeFirstApp() {
        if (this.apps.size() > 0) {
            // The list shrinks before notifyItemRemoved(0) runs, so it sees the new size.
            this.apps.remove(0);
            notifyItemRemoved(0);
        }
    }
}
