/*
 * Tests the file-list rules without an activity: FileListAdapter's filters and sorts,
 * ExtensionComparator's ordering, and the mark-then-remove rows of JunkFileAdapter. files builds
 * JunkFile lists from "name:size" specs, and shown joins the names in the adapter's shown order,
 * so each check compares the visible order as one string. The adapter's two callbacks are lambdas
 * that return null.
 */
package net.raltedor.ui.files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.*;
import java.io.File;
import java.util.*;
import net.raltedor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
    /**
     * A new adapter for each test method, since JUnit makes a new instance each time.
     */
    private final FileListAdapter adapter = new FileListAdapter(b -> null, f -> null);

    private static List<JunkFile> files(String... spec) { // "name:size"
        List<JunkFile> out = new ArrayList<>();
        for (String s : spec) {
            String[] p = s.split(":");
            // With no size given it is 1 byte, so "a.jpg" has size 1.
            long size = p.length > 1 ? Long.parseLong(p[1]) : 1;
            out.add(new JunkFile(new File(p[0]), "/x/" + p[0], p[0], "", size, false));
        }
        return out;
    }

    private String shown() {
        StringJoiner j = new StringJoiner(" ");
        for (JunkFile f : adapter.getShownFiles()) j.add(f.getFileName());
        return j.toString();
    }

    /** Filters keep only their listed extensions (any case), skip dot-less names, replace each other. */
    @Test
    public void filters() {
        // Fourteen names in mixed case; README has no dot and m.mp3.zip matches no filter, so
        // these two come back only after resetFilter.
        adapter.setAllFiles(files("A.JPG", "b.png", "c.bmp", "README", "d.mp3", "e.PDF", "f.doc", "g.txt",
                "h.docx", "i.mp4", "j.avi", "k.wav", "m.mp3.zip", "İz.MP3"));
        adapter.filterImages();
        assertEquals("A.JPG b.png c.bmp", shown());
        adapter.filterMusic();
        assertEquals("d.mp3 k.wav İz.MP3", shown()); // İ lowercases to two chars
        adapter.filterDocuments();
        assertEquals("e.PDF f.doc g.txt", shown());
        adapter.filterVideos();
        assertEquals("i.mp4 j.avi", shown());
        adapter.resetFilter();
        // The reset restores all fourteen files, including those no filter keeps.
        assertEquals(14, adapter.getItemCount());
    }

    /** Size sorts are stable both ways; the type sort groups files by extension. */
    @Test
    public void sorts() {
        // a.txt and c.mp3 are both 5 bytes; a stable sort keeps a before c in both directions.
        adapter.setShownFiles(files("a.txt:5", "b.jpg:9", "c.mp3:5", "d.png:1"));
        adapter.sortBySizeDescending();
        assertEquals("b.jpg a.txt c.mp3 d.png", shown());
        adapter.sortBySizeAscending();
        assertEquals("d.png a.txt c.mp3 b.jpg", shown());
        // Case does not split the jpg group, and within a group the input order stays (a, c, İ).
        adapter.setShownFiles(files("a.jpg", "b.txt", "c.JPG", "d.txt", "İ.jpg"));
        adapter.sortFiles();
        assertEquals("a.jpg c.JPG İ.jpg b.txt d.txt", shown());
    }

    /** 0 only for the same extension from the first dot (any case); a name without a dot, or null, first. */
    @Test
    public void extensionComparator() {
        List<JunkFile> f = files("a.JPG", "b.jpg", "c.tar.gz", "d.tar.gz", "e.gz", "README");
        ExtensionComparator c = ExtensionComparator.INSTANCE;
        assertEquals(0, c.compare(f.get(0), f.get(1)));
        assertEquals(0, c.compare(f.get(2), f.get(3)));
        assertNotEquals(0, c.compare(f.get(2), f.get(4)));
        // Antisymmetry: swapping the arguments flips the sign.
        assertEquals(-Integer.signum(c.compare(f.get(0), f.get(4))), Integer.signum(c.compare(f.get(4), f.get(0))));
        assertEquals(0, c.compare(f.get(5), f.get(5)));
        // A dot-less name compares as exactly -1 against a dotted one and 1 the other way; null
        // also sorts first.
        assertEquals(-1, c.compare(f.get(5), f.get(0)));
        assertEquals(1, c.compare(f.get(0), f.get(5)));
        assertEquals(-1, c.compare(null, f.get(0)));
    }

    /** The type sort of 70 files, 23 without a dot, in mixed order keeps to one order and never throws. */
    @Test
    public void typeSortOfManyFilesWithoutDots() {
        List<String> names = new ArrayList<>();
        // Names 0 to 22 have no dot; from 23 on the suffix follows i % 3, giving 16 jpg (24 to
        // 69), 15 mp3 (25 to 67) and 16 txt (23 to 68).
        for (int i = 0; i < 70; i++) names.add(i < 23 ? "n" + i : i + new String[] {".jpg", ".mp3", ".txt"}[i % 3]);
        // Seed 0 gives the same shuffle on every run.
        Collections.shuffle(names, new Random(0));
        adapter.setShownFiles(files(names.toArray(new String[0])));
        adapter.sortFiles();
        // The regex needs every dot-less name first, then the jpg, mp3 and txt groups; the last
        // space is optional because StringJoiner adds none at the end. On failure the actual order
        // is the message.
        assertTrue(shown(), shown().matches("(n\\d+ ){23}(\\d+\\.jpg ){16}(\\d+\\.mp3 ){15}(\\d+\\.txt ?){16}"));
    }

    /** Each deleteNextFile marks the top row, then removes it while marking the next. */
    @Test
    public void junkFileAdapterMarksThenRemoves() {
        JunkFileAdapter rows = new JunkFileAdapter(List.of("a", "b", "c"));
        // Each step marks the top row and removes the one marked before, so the list ends empty
        // after four calls.
        String[] expected = {"a✓ b c", "b✓ c", "c✓", ""};
        for (String e : expected) {
            rows.deleteNextFile();
            StringJoiner j = new StringJoiner(" ");
            for (int i = 0; i < rows.getItemCount(); i++) {
                // Each row gets a fresh holder bound in place; a row counts as marked when its
                // drawable comes from ic_done_blue.
                JunkFileAdapter.JunkFileViewHolder h = rows.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
                rows.onBindViewHolder(h, i);
                ImageView mark = h.itemView.findViewById(R.id.iv_marked);
                j.add(((TextView) h.itemView.findViewById(R.id.tv_file)).getText()
                        + (shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_done_blue ? "✓" : ""));
            }
            assertEquals(e, j.toString());
        }
    }
}
