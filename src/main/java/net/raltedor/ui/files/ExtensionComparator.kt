package net.raltedor.ui.files

import java.util.Locale

object ExtensionComparator : Comparator<JunkFile> {
    /**
     * Orders by extension, so files of one type sort together; null or a name without a dot sorts
     * before any extension, and two of them compare equal.
     */
    override fun compare(f: JunkFile?, f2: JunkFile?) : Int {
        if(
            f == null ||
            f2 == null ||
            !f.fileName.contains('.') ||
            !f2.fileName.contains('.')
        ) return compareValues(f?.fileName?.contains('.') == true, f2?.fileName?.contains('.') == true)

        // The extension starts at the first dot, so "a.tar.gz" yields ".tar.gz".
        val extension1 = f.fileName.substring(f.fileName.indexOf('.')).lowercase(Locale.getDefault())
        val extension2 = f2.fileName.substring(f2.fileName.indexOf('.')).lowercase(Locale.getDefault())

        return extension1.compareTo(extension2)

    }
}
