/*
 * Tests the files tab of MainActivity and the DeleteFilesActivity and PreviewActivity it opens,
 * using real files. setUp writes four files of known sizes into Download under external storage
 * and maps three extensions to MIME types in the shadow MimeTypeMap. startFilesTab grants the
 * given permissions, builds MainActivity, takes the FilesFragment's view and waits for the scan.
 * The scan runs off the main thread, so waitScan alternates real sleeps with looper idling until
 * the loading panel hides. Rows are read straight from the RecyclerView's children, so row(i) is
 * the i-th laid-out row.
 */
package net.raltedor.ui.files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.*;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import net.raltedor.R;
import net.raltedor.ui.MainActivity;
import net.raltedor.ui.preview.PreviewActivity;
import net.raltedor.utils.AppPreferences;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the image a preview shows
public class FilesFragmentTest {
    private MainActivity main;
    private View view;
    /**
     * setUp writes these files afresh for each test; the deletion test checks them on disk.
     */
    private File song, note, photo, clip;

    @Before
    public void setUp() throws Exception {
        AppPreferences.instance.getPreferences().edit().clear().commit();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // as at app start
        File dir = new File(Environment.getExternalStorageDirectory(), "Download"); // inside the scan root
        dir.mkdirs();
        // song is the largest at 1536 bytes, so it lists first and shows as 1.5 kB.
        song = make(dir, "song.mp3", 1536);
        note = make(dir, "note.txt", 999);
        photo = new File(dir, "photo.jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // A real JPEG, so the image preview has a 64 by 48 picture to decode under native
            // graphics.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        clip = make(dir, "clip.mp4", 100);
        // Each entry splits into extension and type; mp3 gets no mapping here.
        for (String m : new String[] {"jpg:image/jpeg", "mp4:video/mp4", "txt:text/plain"}) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(m.split(":")[0], m.split(":")[1]);
        }
    }

    private static File make(File dir, String name, int size) throws Exception {
        return Files.write(new File(dir, name).toPath(), new byte[size]).toFile();
    }

    private void startFilesTab(String... granted) throws Exception {
        // With no arguments nothing is granted, which the permission-panel test relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FilesFragment) view = f.requireView();
        }
        waitScan();
    }

    private void waitScan() throws Exception { // the scan runs on Dispatchers.IO
        // At most 200 rounds, each a 20 ms sleep plus 100 ms of idling; it stops early once
        // constraint_load is no longer VISIBLE, and after 200 rounds it stops waiting either way.
        for (int i = 0; i < 200 && view.findViewById(R.id.constraint_load).getVisibility() == View.VISIBLE; i++) {
            // The real sleep gives the IO thread time; the idle then runs what it posted to the
            // main thread.
            Thread.sleep(20);
            idle(100);
        }
    }

    private void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private View row(int i) { return ((RecyclerView) view.findViewById(R.id.recycler_file)).getChildAt(i); }

    private CheckBox box(int i) { return row(i).findViewById(R.id.check_box_delete); }

    private String text(int i) {
        return ((TextView) row(i).findViewById(R.id.txt_file_name)).getText() + " "
                + ((TextView) row(i).findViewById(R.id.txt_file_size)).getText();
    }

    private void select(int spinner, int position) {
        ((Spinner) view.findViewById(spinner)).setSelection(position);
        idle(500);
    }

    /**
     * The drawable's constant state tells which resource backs the button, and is compared with
     * assertSame.
     */
    private Object deleteLook() { return view.findViewById(R.id.btn_delete).getBackground().getConstantState(); }

    /**
     * Returns null when the click started no activity.
     */
    private Intent click(View v) {
        v.performClick();
        idle(100);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The permission panel shows until storage permission is granted, then the files. */
    @Test
    public void permissionPanelUntilGranted() throws Exception {
        startFilesTab();
        assertEquals(View.VISIBLE, view.findViewById(R.id.constraint_permission).getVisibility());
        view.findViewById(R.id.btn_permission).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Grants what was asked for, then delivers the result directly as the system would; 0 is
        // PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        waitScan();
        assertEquals(View.INVISIBLE, view.findViewById(R.id.constraint_permission).getVisibility());
        assertEquals("song.mp3 1.5 kB", text(0));
    }

    /** Largest first with sizes as text; sort, filter, select all, check a row, Delete. */
    @Test
    public void filesTab() throws Exception {
        startFilesTab(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("song.mp3 1.5 kB", text(0));
        assertEquals("note.txt 999 B", text(1));
        select(R.id.spinner, 1); // size, smallest first
        assertEquals("clip.mp4 100 B", text(0));
        // Only note.txt passes the documents filter, so there is no second row.
        select(R.id.spinner_selection, 3); // documents
        assertEquals("note.txt 999 B", text(0));
        assertNull(row(1));
        // With nothing checked, Delete starts nothing and only shows a toast.
        assertNull(click(view.findViewById(R.id.btn_delete)));
        assertEquals(main.getString(R.string.select_file_for_delete), ShadowToast.getTextOfLatestToast());
        // Select all toggles: a first click checks every row, a second clears them.
        click(view.findViewById(R.id.img_select_all));
        assertTrue(box(0).isChecked());
        click(view.findViewById(R.id.img_select_all));
        assertFalse(box(0).isChecked());
        // With no file checked the delete button shows hbutton; checking one switches it to
        // button_inactive.
        assertSame(main.getDrawable(R.drawable.hbutton).getConstantState(), deleteLook());
        box(0).performClick(); // checking the box itself marks the file
        assertSame(main.getDrawable(R.drawable.button_inactive).getConstantState(), deleteLook());
        assertEquals(DeleteFilesActivity.class.getName(), click(view.findViewById(R.id.btn_delete)).getComponent().getClassName());
    }

    /** A checked file leaves the list, then DeleteFilesActivity deletes it from storage. */
    @Test
    public void deleteCheckedFile() throws Exception {
        startFilesTab(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A click on the row checks its box.
        row(0).performClick(); // song.mp3
        assertTrue(box(0).isChecked());
        // The checked file leaves the list at once, so note.txt moves to the top.
        Intent next = click(view.findViewById(R.id.btn_delete));
        assertEquals("note.txt 999 B", text(0));
        DeleteFilesActivity delete = Robolectric.buildActivity(DeleteFilesActivity.class, next).setup().get();
        // Five seconds cover the deletion run.
        idle(5000);
        assertFalse(song.exists());
        // Only the checked file is removed from storage.
        assertTrue(note.exists() && photo.exists());
        assertTrue(AppPreferences.instance.isFilesDeleted());
        assertTrue(delete.isFinishing());
        // row(0) is now note.txt.
        row(0).performClick(); // a second run lists and deletes just its own file
        delete = Robolectric.buildActivity(DeleteFilesActivity.class, click(view.findViewById(R.id.btn_delete))).setup().get();
        // Only note.txt is listed; the file deleted before does not come back.
        assertEquals(1, ((RecyclerView) delete.findViewById(R.id.rv_files)).getAdapter().getItemCount());
        idle(600);
        assertFalse(note.exists());
    }

    /** A video's icon opens a looping preview, an image's shows the picture, others another app. */
    @Test
    public void tapFileIcons() throws Exception {
        startFilesTab(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Position 4 is videos; clip.mp4 is the only one.
        select(R.id.spinner_selection, 4); // videos
        Intent next = click(row(0).findViewById(R.id.img_file_icon));
        assertEquals(clip.getAbsolutePath(), next.getStringExtra("path_to_file"));
        VideoView video = Robolectric.buildActivity(PreviewActivity.class, next).setup().get().findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Registers a 1000 ms clip for the data source "clip" so prepare succeeds; the test then
        // hands the player to the VideoView's listener itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("clip");
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping() && player.isPlaying());
        select(R.id.spinner_selection, 1); // images
        next = click(row(0).findViewById(R.id.img_file_icon));
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), next.getStringExtra("path_to_file"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        ImageView image = preview.findViewById(R.id.imageView);
        assertFalse(preview.isFinishing());
        assertEquals(View.VISIBLE, image.getVisibility());
        // The drawable's size matches the bitmap written in setUp.
        assertEquals("64x48", image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight());
        select(R.id.spinner_selection, 3); // documents
        next = click(row(0).findViewById(R.id.img_file_icon));
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("text/plain", next.getType());
        // The file goes out as a content URI from the app's provider, with its type from the txt
        // mapping added in setUp.
        assertEquals("content://net.raltedor.provider/external/Download/note.txt", next.getDataString());
    }
}
