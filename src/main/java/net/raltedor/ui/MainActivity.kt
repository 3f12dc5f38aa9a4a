/*
 * Hosts the main screen: a tabbed ViewPager of feature pages, a feature container that overlays
 * them, and a banner ad. Other screens drive it through the companion's static LiveData setters.
 * Observers registered in onCreate, setupFeatureContainer and setupViewPager apply each value. The
 * setters must run on the main thread, and values reach the observers while this activity is at
 * least started. A feature id swaps the banner for the feature container, a fragment class selects
 * that class's page, and a new subscription rebuilds the pager without the paywall and hides the
 * banner.
 */
package net.raltedor.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.ui.custom.TabIconView
import net.raltedor.ui.features.FeaturesFragment
import net.raltedor.ui.noads.NoAdsFragment
import net.raltedor.utils.FeatureLauncher
import net.raltedor.utils.ItemInfo
import net.raltedor.utils.monetization.AdsManager
import net.raltedor.utils.monetization.BillingManager
import net.raltedor.utils.views.ViewExtensionsKt.setVisible

class MainActivity : AppCompatActivity(R.layout.activity_main) {
    /**
     * These values are static, so they outlive any one activity instance, and a new instance
     * receives the last value set as soon as it observes.
     */
    companion object {
        private val titleResId: MutableLiveData<Int> = MutableLiveData()
        private val tabsEnabled: MutableLiveData<Boolean> = MutableLiveData()
        private val tabsVisible: MutableLiveData<Boolean> = MutableLiveData()
        private var featureId: MutableLiveData<Int?> = MutableLiveData()
        private var fragmentClass: MutableLiveData<Class<*>?> = MutableLiveData()

        fun setFragmentClass(fragment: Class<*>) {
            fragmentClass.value = fragment
        }

        fun setTitleResId(titleResId: Int) {
            this.titleResId.value = titleResId
        }

        fun setFeatureId(feature: Int?) {
            featureId.value = feature
        }

        fun setTabsEnabled(enabled: Boolean) {
            tabsEnabled.value = enabled
        }

        fun setTabsVisible(visible: Boolean) {
            tabsVisible.value = visible
        }
    }


    private var viewCache: HashMap<Int, View>? = null

    /**
     * Looks each id up once with findViewById and serves later calls from the map, which is
     * created on first use. The cast to T is unchecked, so a wrong T fails only where the caller
     * uses the view.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(id: Int): T =
        (viewCache ?: hashMapOf<Int, View>().also { viewCache = it })
            .let { map -> map.getOrPut(id) { findViewById<T>(id) as View } } as T


    /**
     * Puts a fresh FeaturesFragment in the feature frame and maps each featureId value onto two
     * views. Example: null hides the frame and shows the banner, while 3 shows the frame, hides
     * the banner and passes 3 to the fragment's setupScreen. The commit is asynchronous, so
     * findFragmentById can see the fragment only after the transaction has run.
     */
    private fun setupFeatureContainer() {
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.fl_feature,
                FeaturesFragment()
            )
            commit()
        }
        Companion.featureId.observe(this,
            Observer(
                fun(feature: Int?) {
                    if (feature == null) {
                        setVisible(getCachedView(ViewIds.fl_feature) as FrameLayout, false)
                        setVisible(getCachedView(ViewIds.ad_container) as AdView, true)
                    } else {
                        setVisible(getCachedView(ViewIds.fl_feature) as FrameLayout, true)
                        setVisible(getCachedView(ViewIds.ad_container) as AdView, false)
                        (supportFragmentManager.findFragmentById(R.id.fl_feature) as FeaturesFragment?)
                            ?.setupScreen(feature)
                    }
                    // This check runs after either branch, so a subscriber never sees the banner,
                    // even when feature is null.
                    if (BillingManager.instance.hasSubscription()) {
                        setVisible(getCachedView(ViewIds.ad_container) as AdView, false)
                    }
                }
            )
        )
    }

    /**
     * Rebuilds each tab's custom view from the adapter's ItemInfo: a selectable item shows its
     * icon resource, and any other item shows its color resource, with the last argument marking
     * it as not selectable. The tabs must already exist, so this runs after setupWithViewPager.
     */
    private fun setupTabs() {
        ((getCachedView(ViewIds.vp_navigation) as ViewPager).adapter as TabPagerAdapter?)?.let {
            for (i in 0 until it.count) {
                val itemInfo = it.getFragment(i)
                val iconId = when (itemInfo.isSelectable()) {
                    true -> itemInfo.getIconRes()
                    else -> itemInfo.getColorRes()
                }
                (getCachedView(ViewIds.tl_tabs) as TabLayout).getTabAt(i)?.customView = null
                (getCachedView(ViewIds.tl_tabs) as TabLayout).getTabAt(i)?.customView =
                    TabIconView(this, iconId, !itemInfo.isSelectable())
            }
        }
        FeatureLauncher.instance.setState(false)
    }

    /**
     * Installs a new adapter on every call, so calling it again after a subscription rebuilds the
     * pages and drops the paywall page.
     */
    private fun setupViewPager() {
        val adapter = TabPagerAdapter(supportFragmentManager)
        (getCachedView(ViewIds.vp_navigation) as ViewPager).adapter = adapter
        (getCachedView(ViewIds.vp_navigation) as ViewPager).let {
            // There are at most six pages, so a limit of six keeps every page alive on either side
            // of the current one.
            it.offscreenPageLimit = 6
        }
        (getCachedView(ViewIds.tl_tabs) as TabLayout).addOnTabSelectedListener(
            TabSelectedListener()
        )
        (getCachedView(ViewIds.vp_navigation) as ViewPager).addOnPageChangeListener(
            PageChangeListener(adapter)
        )
        (getCachedView(ViewIds.tl_tabs) as TabLayout).setupWithViewPager(getCachedView(ViewIds.vp_navigation) as ViewPager)
        setupTabs()
        // The pager starts on page 0, so its title is set here before any page change fires.
        setTitleResId((adapter.getItem(0) as ItemInfo).getTitle())
        // Example: with pages Booster, BatterySaver and Cooler, Cooler's class selects index 2. A
        // class that matches no page leaves fragmentIndex at 0 and shows the first page. Only
        // exact class equality counts, not subclasses.
        fragmentClass.observe(this,
            Observer {
                if (it != null) {
                    var fragmentIndex = 0
                    for (i in 0 until adapter.count) {
                        if (adapter.getItem(i)::class.java == it) {
                            fragmentIndex = i
                            break
                        }
                    }
                    (getCachedView(ViewIds.vp_navigation) as ViewPager).currentItem = fragmentIndex
                }
            })
    }

    @SuppressLint("LongLogTag")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = NoAdsFragment()
        fragment.handleActivityResult(requestCode, resultCode, data)

        Log.i("FR3", "Fragment: ${null}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before the observer below is attached, so the observer's first delivery is
        // false: the tabs are hidden and a fake drag starts, which makes the pager consume swipes.
        setTabsEnabled(false)
        AdsManager.instance.loadBannerAd(getCachedView(ViewIds.ad_container) as AdView) // Загружаем баннерную рекламу
        setupFeatureContainer()
        tabsEnabled.observe(this,
            Observer {
                if (it) {
                    (getCachedView(ViewIds.tl_tabs) as TabLayout).setVisibility(View.VISIBLE)
                    // endFakeDrag throws when no fake drag is running, and the empty catch absorbs
                    // that.
                    try { (getCachedView(ViewIds.vp_navigation) as ViewPager).endFakeDrag() }
                    catch (e: Exception) { }
                } else {
                    (getCachedView(ViewIds.tl_tabs) as TabLayout).setVisibility(View.INVISIBLE)
                    (getCachedView(ViewIds.vp_navigation) as ViewPager).beginFakeDrag()
                }
            })
        tabsVisible.observe(this,
            Observer {
                (getCachedView(ViewIds.tl_tabs) as TabLayout).visibility =
                    when (it) {
                        true -> View.VISIBLE
                        else -> View.INVISIBLE
                    }
            })
        // On a new subscription the banner is removed from the layout and the pager is rebuilt, so
        // TabPagerAdapter leaves out the paywall page.
        BillingManager.instance.setSubscriptionCallback {
            (getCachedView(ViewIds.ad_container) as AdView).setVisibility(View.GONE)
            setupViewPager()
        }
        setupViewPager()
        titleResId.observe(this, Observer { setTitle(it) })

        // setupTabs resets the state to false; only a finished feature (true) rebuilds the tabs
        FeatureLauncher.instance.stateLiveData.observe(this, Observer { if (it == true) setupTabs() })
        // This is called after every observer above is registered, so any values it posts to that
        // LiveData are observed.
        FeatureLauncher.instance.handlePushFeature(this)
    }
}
