/*
 * Checks that the preview screen closes itself whenever it has no image or video to show.
 */
package net.raltedor.ui.preview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.webkit.MimeTypeMap;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Builds the screen fully with the given intent and reports whether it finished itself during
     * setup.
     */
    private static boolean closes(Intent intent) {
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get().isFinishing();
    }

    /** Unknown extension, a type neither image nor video, or no path extra close the preview. */
    @Test
    public void closesWhenNothingToShow() {
        Context app = RuntimeEnvironment.getApplication();
        // mp3 is given a type here that is neither image nor video, while xyz is given no type at
        // all.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        assertTrue(closes(PreviewActivity.companion.createIntent(app, new File("/sdcard/a.xyz"))));
        assertTrue(closes(PreviewActivity.companion.createIntent(app, new File("/sdcard/a.mp3"))));
        assertTrue(closes(new Intent(app, PreviewActivity.class)));
    }
}
