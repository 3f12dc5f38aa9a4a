/*
 * Offers two ad-removal subscriptions and shows their prices. onActivityCreated wires each pay
 * button to BillingManager.launchPurchaseFlow with its product id, strikes through the
 * original-price text and registers PriceListCallback. That callback fills the price texts from
 * the loaded product list, reading index 1 as monthly and index 2 as yearly. handleActivityResult
 * asks BillingManager to re-check the subscription, and views are reached through the lazily
 * filled viewCache, which onDestroyView empties.
 */
package net.raltedor.ui.noads;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.raltedor.R.drawable;
import net.raltedor.R.layout;
import net.raltedor.R.string;
import net.raltedor.ViewIds;
import net.raltedor.utils.ItemInfo;
import net.raltedor.utils.monetization.BillingManager;

public final class NoAdsFragment  extends Fragment implements ItemInfo {
   /**
    * Maps a view id to the view found for it, built on first lookup. It is cleared with the view,
    * so views from a destroyed hierarchy are not served afterwards.
    */
   private HashMap viewCache;

   public NoAdsFragment() {
      super(layout.fragment_buy_consume);
   }

   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Looks up each id under the root view once and serves repeats from the map. Returns null while
    * there is no root view, and a stored null is looked up again on the next call.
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
    * Re-checks the subscription after a result comes back to the host activity.
    */
   public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
      // All three arguments are ignored, so any result triggers the re-check.
      BillingManager.refreshSubscriptionStatus(BillingManager.instance);
   }

   @Override
   public boolean isSelectable() {
      return true;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      ((ImageView)this.findCachedView(ViewIds.btn_pay)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            BillingManager billingManager = BillingManager.instance;
            FragmentActivity activity = NoAdsFragment.this.getActivity();
            // Throws a NullPointerException if the fragment is detached when the button is
            // clicked.
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            billingManager.launchPurchaseFlow(activity, "ads_7d_yearly_default2");
         }
      });
      ((ImageView)this.findCachedView(ViewIds.monthly)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            BillingManager billingManager = BillingManager.instance;
            FragmentActivity activity = NoAdsFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            billingManager.launchPurchaseFlow(activity, "ads_7d_monthly_default");
         }
      });
      // The callback writes into this fragment's views, so it is registered only after the view
      // exists.
      BillingManager.instance.onSkuDetailsLoaded(new PriceListCallback());
      TextView priceView = (TextView)this.findCachedView(ViewIds.price_without_cut);
      Intrinsics.checkNotNullExpressionValue(priceView, "price_without_cut");
      priceView = (TextView)this.findCachedView(ViewIds.price_without_cut);
      Intrinsics.checkNotNullExpressionValue(priceView, "price_without_cut");
      // Strike through the original price.
      priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
   }

   @Override
   public int getIconRes() {
      return drawable.menu_ads_selector;
   }

   @Override
   public int getColorRes() {
      return this.getIconRes();
   }

   @Override
   public int getTitle() {
      return string.no_ads_title;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Adapts onPricesLoaded to a Kotlin one-argument function that
    * BillingManager.onSkuDetailsLoaded accepts.
    */
   final class PriceListCallback extends Lambda implements Function1 {
      PriceListCallback() {
         super(1);
      }

      /**
       * Expects at least three entries. Texts are set in order, so a two-entry list sets the
       * monthly price and then stops at index 2 in the catch below, leaving the rest unchanged. A
       * null yearly entry is displayed as null but then fails the not-null check with a
       * NullPointerException, which that catch does not handle.
       */
      public final void onPricesLoaded(List list) {
         Intrinsics.checkNotNullParameter(list, "list");

         try {
            TextView priceView = (TextView)NoAdsFragment.this.findCachedView(ViewIds.monthly_price);
            Intrinsics.checkNotNullExpressionValue(priceView, "monthly_price");
            Fragment fragment = NoAdsFragment.this;
            Object[] formatArgs = new Object[1];
            SkuDetails monthlyDetails = (SkuDetails)list.get(1);
            formatArgs[0] = monthlyDetails != null ? monthlyDetails.getPrice() : null;
            priceView.setText(fragment.getString(string.per_month, formatArgs));
            priceView = (TextView)NoAdsFragment.this.findCachedView(ViewIds.price_with_cut);
            Intrinsics.checkNotNullExpressionValue(priceView, "price_with_cut");
            SkuDetails yearlyDetails = (SkuDetails)list.get(2);
            priceView.setText(yearlyDetails != null ? yearlyDetails.getPrice() : null);
            Object yearlyItem = list.get(2);
            Intrinsics.checkNotNull(yearlyItem);
            // Micros are divided by one million and truncated. For example, 29,990,000 micros
            // gives 29, so monthlyPerYear is 29 / 12 = 2 and priceWithoutCut is 29 * 125 / 100 =
            // 36.
            long yearly = ((SkuDetails)yearlyItem).getPriceAmountMicros() / 1000000;
            long monthlyPerYear = yearly / 12;
            // Shown crossed out as the price before the discount: 125% of the yearly amount.
            long priceWithoutCut = yearly * 125 / 100;
            priceView = (TextView)NoAdsFragment.this.findCachedView(ViewIds.price_without_cut);
            Intrinsics.checkNotNullExpressionValue(priceView, "price_without_cut");
            String priceWithoutCutText = String.valueOf(priceWithoutCut);
            Object yearlyCurrencyItem = list.get(2);
            Intrinsics.checkNotNull(yearlyCurrencyItem);
            // Whole units followed by the yearly item's currency code, for example "36 USD", with
            // no locale formatting.
            priceView.setText(priceWithoutCutText + " " + ((SkuDetails)yearlyCurrencyItem).getPriceCurrencyCode());
            priceView = (TextView)NoAdsFragment.this.findCachedView(ViewIds.txt_monthly_per_year);
            Intrinsics.checkNotNullExpressionValue(priceView, "txt_monthly_per_year");
            Fragment perYearFragment = NoAdsFragment.this;
            Object[] perYearArgs = new Object[1];
            String monthlyPerYearText = String.valueOf(monthlyPerYear);
            Object monthlyItem = list.get(1);
            Intrinsics.checkNotNull(monthlyItem);
            // The per-month share of the yearly price, in whole units, labelled with the monthly
            // item's currency code.
            perYearArgs[0] = monthlyPerYearText + " " + ((SkuDetails)monthlyItem).getPriceCurrencyCode();
            priceView.setText(perYearFragment.getString(string.per_month, perYearArgs));
         } catch (IndexOutOfBoundsException exception) {
            Log.e("error", "IndexOutOfBoundsException");
         }

      }

      @Override
      public Object invoke(Object p1) {
         // Casts the argument to List and returns Unit, the Kotlin equivalent of a void result.
         this.onPricesLoaded((List)p1);
         return Unit.INSTANCE;
      }
   }
}
