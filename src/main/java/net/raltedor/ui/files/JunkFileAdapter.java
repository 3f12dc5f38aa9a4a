/*
 * Backs a RecyclerView that shows file names as rows being removed one by one. The constructor
 * wraps each name in an unmarked FileRow, and each row is drawn from item_deleting_file with its
 * name and a done or dot icon. deleteNextFile drives the sequence, using isDeleting to tell the
 * first call apart from later ones: the first only marks the top row and redraws everything, and
 * later calls mark the next row and remove the top one with item-level notifications.
 */
package net.raltedor.ui.files;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class JunkFileAdapter extends RecyclerView.Adapter<JunkFileAdapter.JunkFileViewHolder> {
    private ArrayList<FileRow> files = new ArrayList<>();
    /**
     * False until the first deleteNextFile call and never reset, so the marking-only step happens
     * once per adapter.
     */
    private boolean isDeleting;

    public static final class JunkFileViewHolder extends RecyclerView.ViewHolder {
        public JunkFileViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        /**
         * Sets the done icon when the row is marked and the dot otherwise.
         */
        public final void bind(FileRow junkFile) {
            Intrinsics.checkNotNullParameter(junkFile, "junkFile");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // Views are looked up on every bind rather than held in the holder.
            TextView tv_file = itemView.findViewById(net.raltedor.ViewIds.tv_file);
            Intrinsics.checkNotNullExpressionValue(tv_file, "itemView.tv_file");
            tv_file.setText(junkFile.getName());
            if (junkFile.isMarked()) {
                ImageView iv_marked = itemView.findViewById(net.raltedor.ViewIds.iv_marked);
                iv_marked.setImageResource(net.raltedor.R.drawable.ic_done_blue);
            } else {
                ImageView iv_marked = itemView.findViewById(net.raltedor.ViewIds.iv_marked);
                iv_marked.setImageResource(net.raltedor.R.drawable.ic_dot);
            }
        }
    }

    public JunkFileAdapter(List<String> filesList) {
        Intrinsics.checkNotNullParameter(filesList, "filesList");
        // The new list is presized from the input's size, since a List is a collection and the
        // default of 10 is not used; an empty input gives an adapter with no rows.
        ArrayList<FileRow> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filesList, 10));
        for (String name : filesList) {
            rows.add(new FileRow(name, false));
        }

        this.files = rows;
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(JunkFileAdapter.JunkFileViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FileRow row = this.files.get(i);
        Intrinsics.checkNotNullExpressionValue(row, "files[position]");
        holder.bind(row);
    }

    @Override
    public JunkFileAdapter.JunkFileViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        int layoutId = net.raltedor.R.layout.item_deleting_file;
        // attachToRoot is false because RecyclerView adds the row to its parent itself; parent is
        // still passed so its layout params apply.
        View inflate = from.inflate(layoutId, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026ting_file, parent, false)");
        return new JunkFileViewHolder(inflate);
    }

    // First call marks the top row; each later call marks the next row and removes the top one.
    public final void deleteNextFile() {
        // The first call needs at least one row; on an empty list get(0) throws.
        if (!this.isDeleting) {
            this.isDeleting = true;
            this.files.get(0).setMarked(true);
            notifyDataSetChanged();
            return;
        }
        // Trace with rows a, b, c: call 1 marks a; call 2 marks b and removes a; call 3 marks c
        // and removes b; call 4 finds one row, marks nothing and removes c. A fifth call would
        // remove from an empty list and throw.
        if (this.files.size() > 1) {
            FileRow nextFile = this.files.get(1);
            nextFile.setMarked(true);
            // The next row is marked and notified at index 1 before the removal; after remove(0)
            // it sits at index 0, and notifyItemRemoved tells RecyclerView about that shift.
            notifyItemChanged(1);
        }
        this.files.remove(0);
        notifyItemRemoved(0);
    }

    /**
     * Per-row display state: the name and whether its done icon is shown.
     */
    public static final class FileRow {
        private final String name;
        private boolean isMarked;

        public FileRow(String name, boolean isMarked) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.name = name;
            this.isMarked = isMarked;
        }

        public final String getName() {
            return this.name;
        }

        public final boolean isMarked() {
            return this.isMarked;
        }

        public final void setMarked(boolean isMarked) {
            this.isMarked = isMarked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FileRow) {
                    FileRow fileRow = (FileRow) obj;
                    if (Intrinsics.areEqual(this.name, fileRow.name)) {
                        if (this.isMarked == fileRow.isMarked) {
                            return true;
                        }
                    }
                }

                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.name;
            // The name hash times 31, plus 1 when marked, so rows with the same name and mark get
            // equal hashes.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            boolean marked = this.isMarked;
            return hashCode + (marked ? 1 : 0);
        }

        @Override
        public String toString() {
            return "FileRow(name=" + this.name + ", isMarked=" + this.isMarked + ")";
        }
    }
}
