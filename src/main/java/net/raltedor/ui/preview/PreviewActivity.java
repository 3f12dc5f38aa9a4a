/*
 * Shows one image or video file full screen, choosing the view by the MIME type of the file's
 * extension. Callers build the launch intent with companion.createIntent, which stores the
 * absolute path under path_to_file. onCreate reads that path back, loads a banner ad, wires the
 * back button and routes to showImage or showVideo, finishing on any other type or failure. Both
 * show methods turn the file into a content URI through a FileProvider whose authority is the
 * package name plus .provider, then make their view visible.
 */
package net.raltedor.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.HashMap;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import net.raltedor.R;
import net.raltedor.ViewIds;
import net.raltedor.utils.monetization.AdsManager;
import net.raltedor.utils.views.ViewExtensionsKt;

/**
 * Preview activity, that shows images and videos
 */
public final class PreviewActivity extends AppCompatActivity {
    /**
     * Maps view id to the View found for it, created on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Companion, that use for creating Intent to this activity with paramets
     */
    public static final PreviewIntentFactory companion = new PreviewIntentFactory(null);

    /**
     * Factory for creating PreviewActivity intents
     */
    public static final class PreviewIntentFactory {
        private PreviewIntentFactory() {
        }

        /**
         * Takes an unused marker and delegates to the private constructor; the shared companion is
         * built through it with null.
         */
        public PreviewIntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Create PreviewActivity intent
         * @param context context for creating intent
         * @param file file to show in this activity
         * @return intent
         */
        public final Intent createIntent(Context context, File file) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(file, "file");
            Intent intent = new Intent(context, PreviewActivity.class);
            // Stored as a string, and onCreate rebuilds the File from this same key, so the two
            // must stay in step.
            intent.putExtra("path_to_file", file.getAbsolutePath());
            return intent;
        }
    }

    public PreviewActivity() {
        // The layout goes to the superclass constructor, so onCreate never calls setContentView;
        // every id read by findCachedView comes from this layout.
        super(R.layout.activity_preview);
    }

    /**
     * Show selected image in {imageView}
     * @param file selected image
     */
    private final void showImage(File file) {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
        // getUriForFile throws when the file lies outside the provider's configured paths; that
        // exception reaches the catch in onCreate, which finishes the activity.
        Uri uri = FileProvider.getUriForFile(this, applicationContext.getPackageName() + ".provider", file);
        ((ImageView) findCachedView(ViewIds.imageView)).setImageURI(uri);
        ImageView imageView = (ImageView) findCachedView(ViewIds.imageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        // Only the view matching the file's type is made visible; the other keeps whatever
        // visibility the layout gives it.
        ViewExtensionsKt.setVisible(imageView, true);
    }

    /**
     * Show selected video in {videoView}
     * @param file selected video
     */
    private final void showVideo(File file) {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
        Uri uri = FileProvider.getUriForFile(this, applicationContext.getPackageName() + ".provider", file);
        ((VideoView) findCachedView(ViewIds.videoView)).setVideoURI(uri);
        ((VideoView) findCachedView(ViewIds.videoView)).setOnPreparedListener(LoopingPreparedListener.instance);
        VideoView videoView = (VideoView) findCachedView(ViewIds.videoView);
        Intrinsics.checkNotNullExpressionValue(videoView, "videoView");
        ViewExtensionsKt.setVisible(videoView, true);
    }

    /**
     * A null result is stored too, but since get then returns null the next call runs findViewById
     * again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("!!!", "start preview");
        // The banner loads before the file is checked, so it is requested even when the activity
        // finishes right after.
        AdView adView = (AdView) findCachedView(ViewIds.ad_container);
        Intrinsics.checkNotNullExpressionValue(adView, "ad_container");
        AdsManager.instance.loadBannerAd(adView);
        ((ImageView) findCachedView(ViewIds.back_button)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PreviewActivity.this.onBackPressed();
            }
        });
        try {
            // Without the extra the path is null and new File(null) throws NullPointerException,
            // which the catch below turns into finish().
            File file = new File(getIntent().getStringExtra("path_to_file"));
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(file));
            // An unknown or empty extension gives a null MIME type, so this check throws and the
            // catch closes the screen.
            Intrinsics.checkNotNull(mimeTypeFromExtension);
            Intrinsics.checkNotNullExpressionValue(mimeTypeFromExtension, "myMime.getMimeTypeFromExtension(file.extension)!!");
            // Substring match: image/png goes to showImage, video/mp4 to showVideo, and audio/mpeg
            // falls through to finish().
            if (StringsKt.contains(mimeTypeFromExtension, "image", false)) {
                showImage(file);
            } else if (StringsKt.contains(mimeTypeFromExtension, "video", false)) {
                showVideo(file);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
