/*
 * Shows a list of JunkFile rows whose delete flag the user can toggle, and filters or sorts that
 * list. allFiles holds the full set and shownFiles what the RecyclerView binds. Filters rebuild
 * shownFiles from allFiles by extension using PendingDeletes.getExtension, and sorts reorder
 * shownFiles. Both lists hold the same JunkFile objects, so a flag toggled in a filtered view also
 * shows in allFiles. Row clicks, card clicks and checkbox changes all end in the checkbox
 * listener, which updates the row's background, sets isForDelete and reports through hasChecked.
 */
package net.raltedor.ui.files

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import net.raltedor.R
import net.raltedor.ViewIds
import java.io.File
import java.util.Collections

class FileListAdapter(
    private val hasChecked: (Boolean) -> Unit,
    private val fileSelected: (File) -> Unit
) : RecyclerView.Adapter<FileListAdapter.ViewHolder>() {
    private var allFiles: List<JunkFile> = ArrayList()
    /**
     * Kept by reference, not copied. After resetFilter it is the same list object as allFiles.
     */
    private var shownFiles: List<JunkFile> = ArrayList()

    fun setShownFiles(value: List<JunkFile>) {
        shownFiles = value
        notifyDataSetChanged()
    }

    /**
     * Does not notify. The new files appear only after resetFilter, a filter or setShownFiles.
     */
    fun setAllFiles(files: List<JunkFile>) {
        allFiles = files
    }

    fun getShownFiles(): List<JunkFile> = shownFiles

    fun getAllFiles(): List<JunkFile> = allFiles

    fun resetFilter() {
        setShownFiles(allFiles)
        notifyDataSetChanged()
    }

    /**
     * Names without a dot are skipped before getExtension, which cuts from the last dot. The match
     * is on the lowercased extension: "Report.PDF" gives ".pdf" and is kept, while "notes.docx"
     * gives ".docx" and is dropped.
     */
    fun filterDocuments() {
        val newList = ArrayList<JunkFile>()
        for (file in allFiles) {
            val fileName = file.fileName
            if (fileName.contains(".")) {
                when (PendingDeletes.getExtension(fileName)) {
                    ".doc", ".pdf", ".txt" -> newList.add(file)
                    else -> {}
                }
            }
        }
        setShownFiles(newList)
        notifyDataSetChanged()
    }

    /**
     * Same scheme as filterDocuments. "photo.JPG" is kept, while "photo.jpeg" is not listed.
     */
    fun filterImages() {
        val newList = ArrayList<JunkFile>()
        for (file in allFiles) {
            val fileName = file.fileName
            if (fileName.contains(".")) {
                when (PendingDeletes.getExtension(fileName)) {
                    ".bmp", ".jpg", ".png" -> newList.add(file)
                    else -> {}
                }
            }
        }
        setShownFiles(newList)
        notifyDataSetChanged()
    }

    fun filterMusic() {
        val newList = ArrayList<JunkFile>()
        for (file in allFiles) {
            val fileName = file.fileName
            if (fileName.contains(".")) {
                when (PendingDeletes.getExtension(fileName)) {
                    ".mp3", ".wav" -> newList.add(file)
                    else -> {}
                }
            }
        }
        setShownFiles(newList)
        notifyDataSetChanged()
    }

    fun filterVideos() {
        val newList = ArrayList<JunkFile>()
        for (file in allFiles) {
            val fileName = file.fileName
            if (fileName.contains(".")) {
                when (PendingDeletes.getExtension(fileName)) {
                    ".mp4", ".avi" -> newList.add(file)
                    else -> {}
                }
            }
        }
        setShownFiles(newList)
        notifyDataSetChanged()
    }

    fun sortFiles() {
        // Sorts in place, unlike the size sorts. If resetFilter made shownFiles the same object as
        // allFiles, allFiles is reordered too.
        Collections.sort(shownFiles, ExtensionComparator)
        notifyDataSetChanged()
    }

    fun sortBySizeDescending() {
        // Builds a new list. sortedWith is stable, so sizes 3, 10a, 10b come out as 10a, 10b, 3.
        val sortedListDescending = shownFiles.sortedWith(DescendingSizeComparator()).toMutableList()
        setShownFiles(sortedListDescending)
        notifyDataSetChanged()
    }

    fun sortBySizeAscending() {
        val sortedListAscending = shownFiles.sortedWith(AscendingSizeComparator()).toMutableList()
        setShownFiles(sortedListAscending)
        notifyDataSetChanged()
    }

    override fun getItemCount() = shownFiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileListAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false))
    }

    class DescendingSizeComparator: Comparator<JunkFile> {
        /**
         * Comparing b before a reverses the ascending order that AscendingSizeComparator gives.
         */
        override fun compare(a: JunkFile, b: JunkFile) = compareValues(b.fileSizeLong, a.fileSizeLong)
    }

    class AscendingSizeComparator: Comparator<JunkFile> {
        override fun compare(a: JunkFile, b: JunkFile) = compareValues(a.fileSizeLong, b.fileSizeLong)
    }

    override fun onBindViewHolder(holder: FileListAdapter.ViewHolder, position: Int) {
        holder.bindView(shownFiles[position], position)
    }

    /**
     * A payload rebinds only the checkbox. The first payload must be a Boolean. Setting the box
     * fires the listener installed by bindView, so isForDelete and hasChecked follow.
     */
    override fun onBindViewHolder(holder: FileListAdapter.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isEmpty()) {
            holder.bindView(shownFiles[position], position)
        } else {
            val isChecked = payloads[0] as Boolean
            holder.setCheckedState(isChecked)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(currentFile: JunkFile, position: Int) {
            val card = itemView.findViewById<ConstraintLayout>(ViewIds.constraint_list_file_item)
            val checkBox = itemView.findViewById<CheckBox>(ViewIds.check_box_delete)
            val icon = itemView.findViewById<ImageView>(ViewIds.img_file_icon)
            card.background = ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.background_card,null)
            itemView.setOnClickListener {
                checkBox.isChecked = !checkBox.isChecked
            }
            // Detached before the box is set from the model. Otherwise a recycled row's old
            // listener would write the new file's flag onto the previous file and call hasChecked.
            checkBox.setOnCheckedChangeListener(null)
            itemView.findViewById<TextView>(ViewIds.txt_file_name).text = currentFile.fileName
            itemView.findViewById<TextView>(ViewIds.txt_file_size).text = currentFile.fileSizeText

            // Cancels any pending image load for this recycled view, so a previous file's picture
            // cannot land here. The generic icon is shown until a new load finishes.
            Picasso.get().cancelRequest(icon)
            icon.setImageResource(R.drawable.ic_unkhown_file)
            checkBox.isChecked = currentFile.isForDelete

            icon.setOnClickListener {
                Log.e("!!!", "Clicked file = " + currentFile.filePath)
                fileSelected(File(currentFile.filePath))
            }
            // load image
            if(shownFiles[position].fileName.endsWith(".jpg") ||
                shownFiles[position].fileName.endsWith(".png")) {
                // This check is case-sensitive, unlike the filters, so "IMG.JPG" keeps the generic
                // icon.
                Picasso.get()
                    .load(File(shownFiles[position].filePath))
                    .fit()
                    .centerCrop()
                    .into(icon)
            }

            card.setOnClickListener(FileItemClickListener(itemView, this, currentFile, position))

            // Every path that changes the box ends here: the item click, the card click and
            // setCheckedState.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                val back = if (isChecked) {
                    R.drawable.background_card_selected
                } else R.drawable.background_card
                card.background = ResourcesCompat.getDrawable(itemView.getResources(), back,null)
                currentFile.isForDelete = isChecked
                hasChecked(isChecked)
            }
        }

        fun setCheckedState(isChecked: Boolean) {
            itemView.findViewById<CheckBox>(ViewIds.check_box_delete).isChecked = isChecked
        }

        /**
         * onClick flips the model flag first and then sets the box to match. The checkbox listener
         * then writes the same value back and reports it through hasChecked.
         */
        inner class FileItemClickListener(
            private val view: View,
            private val holder: ViewHolder,
            private val file: JunkFile,
            private val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                file.isForDelete = !file.isForDelete
                view.findViewById<CheckBox>(ViewIds.check_box_delete).isChecked = file.isForDelete
            }

        }
    }
}
