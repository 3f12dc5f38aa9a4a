/*
 * Lists battery saving steps as rows and marks them done one at a time. The position field holds
 * the index of the last finished step. It starts at -1, so no row is done, and each advance call
 * moves it forward by one and rebinds every row.
 */
package net.raltedor.ui.batterysaver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.raltedor.R;
import net.raltedor.ViewIds;

public final class BatteryStepAdapter extends RecyclerView.Adapter<BatteryStepAdapter.StepViewHolder> {

    private final List<String> items;
    /**
     * Index of the last completed step; it stays -1 until advance is first called.
     */
    private int position;

    public static final class StepViewHolder extends RecyclerView.ViewHolder {

        public StepViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Done rows get full opacity and the done icon, other rows half opacity and the dot, so a
         * reused row drops the done look. The label text is set for every row.
         */
        public final void bind(String text, boolean done) {
            if (done) {
                this.itemView.setAlpha(1f);
                ((ImageView) this.itemView.findViewById(ViewIds.iv_dot)).setImageResource(R.drawable.ic_done);
            } else {
                this.itemView.setAlpha(0.5f);
                ((ImageView) this.itemView.findViewById(ViewIds.iv_dot)).setImageResource(R.drawable.ic_dot);
            }
            ((TextView) this.itemView.findViewById(ViewIds.tv_action)).setText(text);
        }

    }

    public BatteryStepAdapter(List<String> items) {
        this.items = items;
        this.position = -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        // A row counts as done when its index is at or below position. After two advance calls
        // position is 1, so rows 0 and 1 are done and the rest are dimmed.
        holder.bind(items.get(position), this.position >= position);
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battery, parent, false);
        return new StepViewHolder(itemView);
    }

    public final void advance() {
        ++position;
        // Every row is rebound, because the row just reached changes its done state.
        notifyDataSetChanged();
    }
}
