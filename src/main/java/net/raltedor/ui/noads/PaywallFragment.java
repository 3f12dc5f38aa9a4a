/*
 * Shows a paywall with monthly and yearly ad-removal subscriptions and a privacy-policy link.
 * onActivityCreated registers ProductsLoadedCallback with BillingManager and wires the policy link
 * to PrivacyPolicyActivity. When products load, the callback fetches the monthly and yearly
 * SkuDetails from BillingManager. The two bind methods then put each price into its text and
 * attach the purchase click handler, so neither subscription button gets a handler from this class
 * before then. Views come from the lazily filled viewCache, which onDestroyView clears.
 */
package net.raltedor.ui.noads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import net.raltedor.ui.policy.PrivacyPolicyActivity;
import net.raltedor.utils.ItemInfo;
import net.raltedor.utils.monetization.BillingManager;

public final class PaywallFragment extends Fragment implements ItemInfo {
   private HashMap viewCache;

   public PaywallFragment() {
      super(layout.fragment_paywall_two);
   }

   /**
    * Does nothing for a null SkuDetails. Any exception in the block is swallowed, so steps already
    * done stay in place and the rest are left unchanged.
    */
   private final void bindMonthlyPrice(SkuDetails skuDetails) {
      if (skuDetails != null) {
         try {
            TextView trialView = (TextView)this.findCachedView(ViewIds.tv_about_trial);
            Intrinsics.checkNotNullExpressionValue(trialView, "tv_about_trial");
            trialView.setText(this.getString(string.monthly_sub_text, skuDetails.getPrice()));
            ((Button)this.findCachedView(ViewIds.btn_month)).setOnClickListener(new OnClickListener() {
               @Override
               public final void onClick(View it) {
                  BillingManager billingManager = BillingManager.instance;
                  // requireActivity throws IllegalStateException if the fragment is no longer
                  // attached when the button is tapped.
                  FragmentActivity activity = PaywallFragment.this.requireActivity();
                  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                  billingManager.launchPurchaseFlow(activity, "ads_7d_monthly_default");
               }
            });
         } catch (Exception exception) {
         }
      }

   }

   /**
    * Same pattern as bindMonthlyPrice, except the price goes into the button's own label before
    * the yearly purchase handler is attached. A null SkuDetails leaves the button untouched, and
    * exceptions are swallowed.
    */
   private final void bindYearlyPrice(SkuDetails skuDetails) {
      if (skuDetails != null) {
         try {
            Button yearButton = (Button)this.findCachedView(ViewIds.btn_year);
            Intrinsics.checkNotNullExpressionValue(yearButton, "btn_year");
            yearButton.setText(this.getString(string._1_year_subscription, skuDetails.getPrice()));
            ((Button)this.findCachedView(ViewIds.btn_year)).setOnClickListener(new OnClickListener() {
               @Override
               public final void onClick(View it) {
                  BillingManager billingManager = BillingManager.instance;
                  FragmentActivity activity = PaywallFragment.this.requireActivity();
                  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                  billingManager.launchPurchaseFlow(activity, "ads_7d_yearly_default2");
               }
            });
         } catch (Exception exception) {
         }
      }

   }

   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Looks up each id once and serves repeats from the map. Returns null while there is no root
    * view, and a stored null is searched again on the next call.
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

   @Override
   public boolean isSelectable() {
      return true;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Registered only after the view exists, because the callback writes into this fragment's
      // views.
      BillingManager.instance.onSkuDetailsLoaded(new ProductsLoadedCallback());
      ((TextView)this.findCachedView(ViewIds.tv_policy)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View view) {
            PaywallFragment.this.startActivity(new Intent(PaywallFragment.this.requireActivity(), PrivacyPolicyActivity.class));
         }
      });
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

   final class ProductsLoadedCallback extends Lambda implements Function1 {
      ProductsLoadedCallback() {
         super(1);
      }

      public final void onProductsLoaded(List it) {
         Intrinsics.checkNotNullParameter(it, "it");
         // The list argument is ignored, and prices come from BillingManager's own monthly and
         // yearly getters. If a getter returns null, that product is left unbound.
         PaywallFragment.this.bindMonthlyPrice(BillingManager.instance.getMonthlySku());
         PaywallFragment.this.bindYearlyPrice(BillingManager.instance.getYearlySku());
      }

      @Override
      public Object invoke(Object p1) {
         this.onProductsLoaded((List)p1);
         return Unit.INSTANCE;
      }
   }
}
