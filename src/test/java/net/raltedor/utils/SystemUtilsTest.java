/*
 * Checks getSize on a temporary tree of three files at three depths, on a single file, on a
 * missing path and on null.
 */
package net.raltedor.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {
    private static File make(File dir, String name, int size) throws Exception {
        return Files.write(new File(dir, name).toPath(), new byte[size]).toFile();
    }

    /** getSize sums a folder tree (subfolders' own lengths too, not the root's); a file is its length. */
    @Test
    public void sizeOfFolderTree() throws Exception {
        File root = Files.createTempDirectory("size").toFile();
        File sub = new File(root, "sub"), deep = new File(sub, "deep");
        deep.mkdirs();
        File top = make(root, "a", 100);
        make(sub, "b", 20);
        make(deep, "c", 3);
        // The length of each subfolder counts but the root's does not, so the total is 123 bytes
        // of file data plus the lengths of sub and deep.
        assertEquals(100 + sub.length() + 20 + deep.length() + 3, SystemUtils.INSTANCE.getSize(root));
        assertEquals(100, SystemUtils.INSTANCE.getSize(top));
        // A missing path and null both give 0 rather than an error.
        assertEquals(0, SystemUtils.INSTANCE.getSize(new File(root, "missing")));
        assertEquals(0, SystemUtils.INSTANCE.getSize(null));
    }
}
