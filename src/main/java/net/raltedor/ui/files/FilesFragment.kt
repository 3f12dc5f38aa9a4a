/*
 * Scans shared storage for writable files, lists them largest first, lets the user sort, filter
 * and tick them, and passes the ticked ones to a delete screen. onActivityCreated wires the
 * spinners, list, select-all and buttons, then calls readFile. readFile runs collectJunkFiles on
 * the IO dispatcher and then, on the main thread, either shows the permission panel or loads both
 * adapter lists. Granting permission through btn_permission leads to onRequestPermissionsResult,
 * which rescans. The adapter's check callback keeps checkedCount current, and an observer of
 * checkedCount switches the delete button's background.
 */
package net.raltedor.ui.files

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltedor.R
import net.raltedor.ui.preview.PreviewActivity
import net.raltedor.utils.ItemInfo
import net.raltedor.utils.SystemUtils
import java.io.File
import java.util.LinkedList
import kotlin.math.ln
import kotlin.math.pow

class FilesFragment : Fragment(R.layout.fragment_files),ItemInfo {


    /**
     * Flipped on each tap of img_select_all and then written to every shown file, so a second tap
     * clears what the first set.
     */
    private var isAllSelected: Boolean = false

   /**
    * Running count of ticked rows, kept only by the adapter's check callback and starting at 0.
    */
   private val checkedCount = MutableLiveData<Int>().apply {
       value = 0
   }

    /**
     * Built lazily on first use. The first lambda gets the new checked state of a row and the
     * second gets the tapped item.
     */
    private val adapter by lazy {
        FileListAdapter(
            {
                // A null value counts as 0, so with 2 ticked, checking gives 3 and unchecking
                // gives 1.
                val count = (checkedCount.value ?: 0) + if (it) 1 else -1
                checkedCount.setValue(count)
            },
        {
            // Images and videos open in PreviewActivity and anything else goes to
            // SystemUtils.openFile.
            if (SystemUtils.isImageOrVideo(it)) {
                Log.e("!!!", "Go to preview")
                startActivity(
                    PreviewActivity.companion.createIntent(
                        requireActivity(),
                        it
                    )
                )

            } else {
                SystemUtils.openFile(requireActivity(), it)
            }
        })
    }

    /**
     * Ascending by byte count; collectJunkFiles reverses the result to put the largest first.
     */
    class SizeComparator : Comparator<JunkFile> {
        override fun compare(a: JunkFile, b: JunkFile): Int = compareValues(
            a.fileSizeLong,
            b.fileSizeLong
        )
    }


    /**
     * Walks storage breadth-first and returns writable regular files, largest first, with a
     * formatted size text on each.
     */
    private fun collectJunkFiles(): List<JunkFile> {
        // Climb from the app's external files directory up to the shared storage root
        val androidDir = requireActivity().getExternalFilesDir(null)?.parentFile?.parentFile
        // Four levels above a path like .../Android/data/<package>/files is the storage root.
        // getExternalFilesDir returns null when storage is unavailable, which yields an empty
        // list.
        val storageRoot = androidDir?.parentFile?.parentFile


        val junkFiles = mutableListOf<JunkFile>()

        if (storageRoot == null || !storageRoot.isDirectory) {
            return emptyList()
        }

        if (!storageRoot.exists())
            return emptyList()

        if (!storageRoot.isDirectory)
            return emptyList()

        // The queue is seeded with the root and removeAt(0) takes from the front, so directories
        // are visited level by level.
        val queue = LinkedList(setOf(storageRoot))
        while (queue.isNotEmpty()) {
            val directory = queue.removeAt(0)

            if (!directory.exists())
                continue

            // This is a substring test, so it also skips any path that merely contains "/Android",
            // such as a folder named AndroidBackups, along with everything below it.
            if (directory.path.contains("/Android"))
                continue

            // listFiles gives null for an unreadable directory, and both null and empty listings
            // add nothing.
            directory.listFiles()?.takeIf { it.isNotEmpty() }?.forEach { file ->
                try {
                    // Only writable files are kept. The size text starts as raw bytes and is
                    // replaced with formatted text at the end. An exception on one entry is
                    // swallowed so the rest of the listing is still scanned.
                    if (!file.isDirectory && file.canWrite()) {
                        junkFiles.add(
                            JunkFile(
                                file,
                                file.absolutePath,
                                file.name,
                                SystemUtils.getSize(file).toString(), // Size in bytes
                                SystemUtils.getSize(file),
                                false

                            )
                        )

                    }
                    // Directories are queued whether or not they are writable.
                    if (file.isDirectory) {
                        queue += file
                    }
                } catch (e: Exception) {

                }

            }
        }

        // Sorting ascending and then reversing gives descending size. Each text is then
        // reformatted, so 1536 bytes becomes "1.5 kB".
        return junkFiles.sortedWith(SizeComparator()).reversed().toMutableList().onEach {
            it.fileSizeText = formatSize(it.fileSizeLong, true)
        }.toList()
    }

    /**
     * The unit index is floor(log base 1024 of bytes). For 5,000,000, log1024 is about 2.22, which
     * gives exp 2 and 'M', and 5,000,000 / 1,048,576 is about 4.77, so the result is "4.8 MB". The
     * si flag only chooses the case of the kilo letter. Values under 1024 print as "N B".
     * String.format uses the default locale, so the decimal mark may be a comma.
     */
    private fun formatSize(bytes: Long, si: Boolean): String {
        val unit = 1024
        if (bytes < unit) return "$bytes B"
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        val pre = (if (si) "kMGTPE" else "KMGTPE")[exp - 1]
        return String.format("%.1f %sB", bytes / unit.toDouble().pow(exp.toDouble()), pre)
    }

    /**
     * The coroutine is tied to the view lifecycle and is cancelled when the view is destroyed. The
     * scan runs before the permission check, and its result is discarded when permission is
     * missing.
     */
    private fun readFile() {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val files = collectJunkFiles()
                withContext(Dispatchers.Main) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requireView().findViewById<ConstraintLayout>(R.id.constraint_permission).visibility =
                            View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.constraint_load).visibility =
                            View.INVISIBLE
                    } else {
                        // Each list gets its own copy, so filtering the shown list leaves the full
                        // list intact.
                        adapter.setShownFiles(files.toMutableList())
                        adapter.setAllFiles(files.toMutableList())
                        adapter.notifyDataSetChanged()

                        requireView().findViewById<ConstraintLayout>(R.id.constraint_permission).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.constraint_load).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.constraint_main).visibility =
                            View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Only the first result is checked, which is READ_EXTERNAL_STORAGE in the request below, and
     * the request code is not checked. A cancelled request gives an empty array, and the resulting
     * index error is swallowed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                requireView().findViewById<ConstraintLayout>(R.id.constraint_permission).visibility =
                    View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.constraint_load).visibility =
                    View.VISIBLE
                readFile()
            }
        } catch (e: Exception) {
            //NOTHING
        }

    }

    /**
     * Rebinds rows on return, for example after DeleteFilesActivity or a preview. Any exception is
     * ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            //NOTHING
        }
    }


    override fun isSelectable(): Boolean = true

    override fun getIconRes(): Int = R.drawable.menu_files_selector

    override fun getColorRes(): Int = R.drawable.menu_files_selector_alert

    override fun getTitle(): Int = R.string.files_title


    /**
     * All wiring uses requireView, so it relies on the view already existing. readFile is called
     * only after the list has its adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner. A count above 0 gives button_inactive, and 0 or less gives
        // hbutton.
        checkedCount.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(t: Int) {
                Log.e("!!!", "Checked = $t")
                if (t!! > 0) {
                    val bg = R.drawable.button_inactive
                    requireView().findViewById<Button>(R.id.btn_delete).background =
                        ResourcesCompat.getDrawable(resources, bg, null)
                } else {
                    val bg = R.drawable.hbutton
                    requireView().findViewById<Button>(R.id.btn_delete).background =
                        ResourcesCompat.getDrawable(resources, bg, null)
                }
            }


        })
        // Spinner entries come from the string arrays. Their positions must match the when
        // branches in the listeners below.
        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.sort_file,
            R.layout.item_spinner

        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_width_item)
            requireView().findViewById<Spinner>(R.id.spinner).adapter = adapter
        }

        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.sort_file_type,
            R.layout.item_spinner

        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_width_item)
            requireView().findViewById<Spinner>(R.id.spinner_selection).adapter = adapter
        }

        requireView().findViewById<ImageView>(R.id.img_select_all).setOnClickListener {
            isAllSelected = !isAllSelected

            // Applies only to the shown, possibly filtered, list. Hidden files keep their previous
            // state.
            for (item in adapter.getShownFiles()) {
                item.isForDelete = isAllSelected
            }
            adapter.notifyDataSetChanged()
        }


        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 sorts largest first, 1 sorts smallest first and 2 calls sortFiles.
                // Any other position does nothing.
                when (position) {
                    0 -> adapter.sortBySizeDescending()
                    1 -> adapter.sortBySizeAscending()
                    2 -> adapter.sortFiles()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        requireView().findViewById<Spinner>(R.id.spinner_selection).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 clears the filter, and 1 to 4 show images, music, documents and
                // videos. Other positions do nothing.
                when (position) {
                    0 -> adapter.resetFilter()
                    1 -> adapter.filterImages()
                    2 -> adapter.filterMusic()
                    3 -> adapter.filterDocuments()
                    4 -> adapter.filterVideos()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        // Tapping the surrounding row opens the spinner's dropdown.
        requireView().findViewById<LinearLayout>(R.id.constraint_spinner_sort).setOnClickListener {
            requireView().findViewById<Spinner>(R.id.spinner).performClick()
        }

        requireView().findViewById<ConstraintLayout>(R.id.constraint_spinner_selection).setOnClickListener {
            requireView().findViewById<Spinner>(R.id.spinner_selection).performClick()
        }

        val lm = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_file).apply {
            layoutManager = lm
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_file).adapter = adapter

        readFile()

        // Works on a copy of the shown list, so the iterator can remove ticked items while
        // walking. Each ticked item is also dropped from the full list, and the copy becomes the
        // new shown list. Items leave the list before the delete screen has run.
        requireView().findViewById<Button>(R.id.btn_delete).setOnClickListener {

            val files = mutableListOf<File>()
            val filesData = mutableListOf<JunkFile>()
            filesData.addAll(adapter.getShownFiles())
            val iterator = filesData.iterator()

            while(iterator.hasNext()){
                val item = iterator.next()
                if(item.isForDelete){
                    files.add(File(item.filePath))
                    (adapter.getAllFiles() as MutableList).remove(item)
                    iterator.remove()
                }
            }

            adapter.setShownFiles(filesData)
            adapter.notifyDataSetChanged()

            if (files.isNotEmpty()) {
                // The files are handed to PendingDeletes first and then DeleteFilesActivity is
                // started. With nothing ticked, only a toast appears.
                PendingDeletes.addPendingDeletes(files)
                startActivity(Intent(requireContext(), DeleteFilesActivity::class.java))
            } else {
                Toast.makeText(requireContext(), getString(R.string.select_file_for_delete), Toast.LENGTH_SHORT).show()
            }
        }

        requireView().findViewById<Button>(R.id.btn_permission).setOnClickListener {
            // Request code 1. The answer arrives in onRequestPermissionsResult.
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) ,1)
        }

    }

    /**
     * Only calls the base class. The scan coroutine is cancelled through viewLifecycleOwner, not
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
