package net.raltedor.ui.files

import java.io.File
import java.util.Locale

/**
 * Process-wide list. Additions append and keep duplicates; DeleteFilesActivity empties it when it
 * takes the files of a run.
 */
object PendingDeletes {
    // List to store files marked for pending deletion.
    private val pendingDeletes = ArrayList<File>()

    // Retrieve the extension of a file name.
    fun getExtension(fileName: String): String {

        // Convert the file name to lowercase for case-insensitive comparison.
        val lowerName = fileName.lowercase(Locale.getDefault())

        // Find the index of the last period in the lowercased name, whose length may differ.
        val index = lowerName.lastIndexOf('.')

        // Extract the substring from the period to the end of the file name as the extension.
        val extension = lowerName.substring(index)

        return extension
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    fun getPendingDeletes(): ArrayList<File> {
        return pendingDeletes
    }

    fun addPendingDeletes(listFileDelete: List<File>) {
        pendingDeletes.addAll(listFileDelete)
    }
}
