/*
 * Shows the junk-cleaning screen in one of two states, chosen from the stored cleaned flag, and
 * starts JunkScannerActivity from the main button. onActivityCreated collects the status labels,
 * wires the button and draws the first state, and onResume redraws it whenever the fragment
 * returns. Both states are drawn by showResult, which reaches views through the lazily filled
 * viewCache. A scan needs write-storage permission: when it is missing, a click only requests it,
 * and onRequestPermissionsResult launches the scan once it is granted.
 */
package net.raltedor.ui.junkscanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import net.raltedor.R.color;
import net.raltedor.R.drawable;
import net.raltedor.R.layout;
import net.raltedor.R.string;
import net.raltedor.ViewIds;
import net.raltedor.utils.AppPreferences;
import net.raltedor.utils.ItemInfo;
import net.raltedor.utils.ToastHelper;
import net.raltedor.utils.views.ViewExtensionsKt;

/**
 * A [Fragment] subclass that shows the junk state and starts the junk scan.
 */
public final class JunkCleanerFragment  extends Fragment  implements ItemInfo  {
   /**
    * The four status labels that showResult recolours and retitles. They are filled in
    * onActivityCreated and emptied in onDestroyView, so a recreated view does not keep stale
    * labels.
    */
   private final ArrayList<TextView> statusViews = new ArrayList<>();
   /**
    * Maps a view id to the view found for it. findCachedView creates it on first use, and it is
    * cleared when the view is destroyed.
    */
   private HashMap viewCache;

   public JunkCleanerFragment() {
      super(layout.fragment_junk_cleaner);
   }

   // Sum of four random amounts passed on to the scanner screen.
   private final int generateJunkCount() {
      // The four ranges are 5–24, 10–24, 15–44 and 10–34, so the sum lies between 40 and 126. For
      // example, draws of 3, 4, 10 and 0 give 8 + 14 + 25 + 10 = 57.
      return 5 + (new Random()).nextInt(20) + (10 + (new Random()).nextInt(15)) + (15 + (new Random()).nextInt(30)) + (10 + (new Random()).nextInt(25));
   }

   private final void showCleanedState() {
      // Cleaned state: size zero, green status text, the trash_ok animation and black size text.
      // Passing true for drawableRem hides textView4.
      this.showResult(0, drawable.hbutton, string.cleaned, string.clear, color.colorGreen, string.crystal_clear, "trash_ok.json", true, android.R.color.black);
   }

   private final void showDirtyState() {
      // Dirty state: the stored garbage size, red accents and the trash_problem animation.
      // very_trash serves as both the status text and the textView5 text, and passing false keeps
      // textView4 visible.
      this.showResult(AppPreferences.instance.getGarbageSize(), drawable.hbutton_red, string.clean, string.very_trash, color.colorRed, string.very_trash, "trash_problem.json", false, android.R.color.white);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // 123 matches the code sent by ensureStoragePermission.
      // grantResults can be empty, so its length is checked before reading index 0. On a grant,
      // this starts the scan the click handler held back.
      if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         Intent intent = new Intent(this.getActivity(), JunkScannerActivity.class);
         intent.putExtra("junk", String.valueOf(this.generateJunkCount()));
         this.startActivity(intent);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // The flag is read again here, not only in onActivityCreated, so a change to it made while
      // another screen was in front shows when this one returns.
      if (AppPreferences.instance.isCleaned()) {
         this.showCleanedState();
      } else {
         this.showDirtyState();
      }

   }

   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Looks up each id under the root view once and serves later calls from the map. Returns null
    * while there is no root view. A lookup that found nothing stores null, which the next call
    * treats as a miss and searches again.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      Object cachedView = this.viewCache.get(id);
      if (cachedView == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         cachedView = root.findViewById(id);
         this.viewCache.put(id, cachedView);
      }

      return (View)cachedView;
   }

   /**
    * Returns true at once when write-storage permission is held. Otherwise it asks for the
    * permission under request code 123 and returns false, leaving the answer to
    * onRequestPermissionsResult.
    */
   public final boolean ensureStoragePermission() {
      if (ContextCompat.checkSelfPermission(this.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
         return true;
      } else {
         this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
         return false;
      }
   }

   /**
    * Draws one state: the main button's background and label, garbageSize through the count_mb
    * format in textColor, color and textRes on every status label, and color and fprText on
    * textView5. It then plays the named Lottie asset and shows textView4 only when drawableRem is
    * false. The view must already exist, because the button checks throw on a null lookup.
    */
   public final void showResult(int garbageSize, int backgroundDrawable, int mainButtonTextRes, int textRes, int color, int fprText, String animationResources, boolean drawableRem, int textColor) {
      Intrinsics.checkNotNullParameter(animationResources, "animationResources");
      Button mainButton = (Button)this.findCachedView(ViewIds.mainbutton);
      Intrinsics.checkNotNullExpressionValue(mainButton, "mainbutton");
      mainButton.setBackground(ResourcesCompat.getDrawable(this.getResources(), backgroundDrawable, null));
      mainButton = (Button)this.findCachedView(ViewIds.mainbutton);
      Intrinsics.checkNotNullExpressionValue(mainButton, "mainbutton");
      mainButton.setText(this.getString(mainButtonTextRes));
      TextView textView = (TextView)this.findCachedView(ViewIds.tv_percents);
      String format = this.getString(string.count_mb);
      Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.count_mb)");
      String percentsText = String.format(format, Arrays.copyOf(new Object[]{garbageSize}, 1));
      Intrinsics.checkNotNullExpressionValue(percentsText, "java.lang.String.format(format, *args)");
      textView.setText(percentsText);
      textView.setTextColor(ResourcesCompat.getColor(textView.getResources(), textColor, null));
      Iterator<TextView> iterator = this.statusViews.iterator();

      while(iterator.hasNext()) {
         TextView statusView = iterator.next();
         statusView.setTextColor(ResourcesCompat.getColor(this.getResources(), color, null));
         statusView.setText(this.getString(textRes));
      }

      textView = (TextView)this.findCachedView(ViewIds.textView5);
      textView.setTextColor(ResourcesCompat.getColor(textView.getResources(), color, null));
      textView.setText(this.getString(fprText));
      LottieAnimationView animationView = (LottieAnimationView)this.findCachedView(ViewIds.animation);
      animationView.setAnimation(animationResources);
      animationView.playAnimation();
      textView = (TextView)this.findCachedView(ViewIds.textView4);
      textView.setTextColor(ResourcesCompat.getColor(textView.getResources(), color, null));
      ViewExtensionsKt.setVisible(textView, !drawableRem);
   }

   /**
    * Selectable only once the stored flag says cleaned.
    */
   @Override
   public boolean isSelectable() {
      return AppPreferences.instance.isCleaned();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The labels are added before the first state is drawn below, so that draw reaches all four
      // of them.
      statusViews.add((TextView)this.findCachedView(ViewIds.textView3));
      statusViews.add((TextView)this.findCachedView(ViewIds.textView30));
      statusViews.add((TextView)this.findCachedView(ViewIds.textView31));
      statusViews.add((TextView)this.findCachedView(ViewIds.textView32));
      ((Button)this.findCachedView(ViewIds.mainbutton)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View view) {
            if (AppPreferences.instance.isCleaned()) {
               String message = JunkCleanerFragment.this.getString(string.no_junk_files_already_cleaned);
               Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_junk_files_already_cleaned)");
               ToastHelper.showToast(message);
            } else {
               // When this returns false, a permission request is pending, and the scan starts
               // from onRequestPermissionsResult instead if the permission is granted.
               if (JunkCleanerFragment.this.ensureStoragePermission()) {
                  Intent intent = new Intent(JunkCleanerFragment.this.getActivity(), JunkScannerActivity.class);
                  intent.putExtra("junk", String.valueOf(JunkCleanerFragment.this.generateJunkCount()));
                  JunkCleanerFragment.this.startActivity(intent);
               }

            }
         }
      });
      if (AppPreferences.instance.isCleaned()) {
         this.showCleanedState();
      } else {
         this.showDirtyState();
      }
   }

   @Override
   public int getIconRes() {
      return drawable.menu_trash_selector;
   }

   @Override
   public int getColorRes() {
      return drawable.menu_trash_selector_alert;
   }

   @Override
   public int getTitle() {
      return string.trash_cleaner_title;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy, and clearing them makes the next view
      // fetch fresh ones.
      this.clearViewCache();
      this.statusViews.clear();
   }
}
