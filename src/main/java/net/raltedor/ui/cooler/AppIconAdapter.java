/*
 * Shows the icons of a list of apps in a RecyclerView, one item_app row per app. The constructor
 * copies the given list, so later changes to the caller's list never show, and the adapter offers
 * no method to change its own copy.
 */
package net.raltedor.ui.cooler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.data.model.AppInfo;

public final class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.IconViewHolder> {
    private List<AppInfo> apps;

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public IconViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        /**
         * Sets only the icon; the holder keeps no reference to the image view, so findViewById
         * runs on every bind.
         */
        public final void bind(AppInfo appInfo) {
            Intrinsics.checkNotNullParameter(appInfo, "app");
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            ((ImageView) view.findViewById(ViewIds.iv_app)).setImageDrawable(appInfo.getIcon());
        }
    }

    public AppIconAdapter(List<AppInfo> list) {
        Intrinsics.checkNotNullParameter(list, "apps");
        this.apps = kotlin.collections.CollectionsKt.toMutableList(list);
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position must lie between 0 and size minus 1, and RecyclerView asks only for
        // positions below getItemCount.
        holder.bind(this.apps.get(position));
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the row
        // still gets the parent's layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare….item_app, parent, false)");
        return new IconViewHolder(inflate);
    }
}
