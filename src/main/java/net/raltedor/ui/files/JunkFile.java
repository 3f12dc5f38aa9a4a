/*
 * Holds one file found by a junk scan: the File itself, its path, its name, a display size text,
 * the size in bytes and a flag saying whether it is chosen for deletion. Only the size text and
 * the delete flag can change after construction. equals and hashCode cover all six fields, so
 * changing either mutable field changes equality and hash; an instance should not be mutated while
 * it is a key in a hash-based collection.
 */
package net.raltedor.ui.files;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class JunkFile {
    private final File file;
    private final String fileName;
    private final long fileSizeLong;
    private String fileSizeText;
    private final String filePath;
    private boolean isForDelete;

    /**
     * Rejects null for the file and the three strings through the Kotlin null checks; fileSizeLong
     * and fileSizeText are stored independently, and nothing here keeps them consistent.
     */
    public JunkFile(File file, String filePath, String fileName, String fileSizeText, long fileSizeLong, boolean isForDelete) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(fileSizeText, "fileSizeText");
        this.file = file;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSizeText = fileSizeText;
        this.fileSizeLong = fileSizeLong;
        this.isForDelete = isForDelete;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final long getFileSizeLong() {
        return this.fileSizeLong;
    }

    public final String getFileSizeText() {
        return this.fileSizeText;
    }

    public final boolean isForDelete() {
        return this.isForDelete;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise every field must match, with the two
        // primitives compared by value.
        if (this != obj) {
            if (obj instanceof JunkFile) {
                JunkFile junkFile = (JunkFile) obj;

                if (Intrinsics.areEqual(this.file, junkFile.file) && Intrinsics.areEqual(this.filePath, junkFile.filePath) && Intrinsics.areEqual(this.fileName, junkFile.fileName) && Intrinsics.areEqual(this.fileSizeText, junkFile.fileSizeText)) {
                    if (this.fileSizeLong == junkFile.fileSizeLong) {
                        if (this.isForDelete == junkFile.isForDelete) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
        return true;
    }

    public final void setFileSizeText(String fileSizeText) {
        Intrinsics.checkNotNullParameter(fileSizeText, "<set-?>");
        this.fileSizeText = fileSizeText;
    }

    public final void setForDelete(boolean isForDelete) {
        this.isForDelete = isForDelete;
    }

    @Override
    public int hashCode() {
        File file = this.file;
        // Each field's hash is added and the running total multiplied by 31 before the next field,
        // the usual polynomial combination.
        int fileHash = (file != null ? file.hashCode() : 0) * 31;
        String filePath = this.filePath;
        int pathHash = (fileHash + (filePath != null ? filePath.hashCode() : 0)) * 31;
        String fileName = this.fileName;
        int nameHash = (pathHash + (fileName != null ? fileName.hashCode() : 0)) * 31;
        String fileSizeText = this.fileSizeText;
        int sizeTextHash = (nameHash + (fileSizeText != null ? fileSizeText.hashCode() : 0)) * 31;
        long fileSizeLong = this.fileSizeLong;
        int forDelete = this.isForDelete ? 1 : 0;
        // The long is folded into an int by XOR of its high and low 32 bits: for 4294967297 (2^32
        // + 1) the low halves give 1 XOR 1 = 0, leaving 4294967296, which casts to 0. The delete
        // flag adds 1 or 0.
        return ((sizeTextHash + ((int) (fileSizeLong ^ (fileSizeLong >>> 32)))) * 31) + (forDelete != 0 ? 1 : forDelete);
    }

    @Override
    public String toString() {
        return "JunkFile(file=" + this.file + ", filePath=" + this.filePath + ", fileName=" + this.fileName + ", fileSizeText=" + this.fileSizeText + ", fileSizeLong=" + this.fileSizeLong + ", isForDelete=" + this.isForDelete + ")";
    }
}
