/*
 * Supplies the main pager's pages: five fixed feature screens, plus a paywall page when no
 * subscription is active. Each item is both an ItemInfo and a Fragment, which getItem and
 * getFragment rely on. The subscription is read only at construction, so the page set changes only
 * when a new adapter is built.
 */
package net.raltedor.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.raltedor.ui.batterysaver.BatterySaverFragment
import net.raltedor.ui.booster.BoosterFragment
import net.raltedor.ui.cooler.CoolerFeatureScreen
import net.raltedor.ui.files.FilesFragment
import net.raltedor.ui.junkscanner.JunkCleanerFragment
import net.raltedor.ui.noads.PaywallFragment
import net.raltedor.utils.ItemInfo
import net.raltedor.utils.monetization.BillingManager

/**
 * Only the visible page is moved to resumed.
 */
class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: ArrayList<ItemInfo> = arrayListOf(
        BoosterFragment(),
        BatterySaverFragment(),
        CoolerFeatureScreen(),
        JunkCleanerFragment(),
        FilesFragment()
    )
    init {
        if (!BillingManager.instance.hasSubscription())
            fragments.add(PaywallFragment())
    }

    override fun getCount(): Int = fragments.size

    /**
     * Tabs get no text title; their look comes from the custom views that MainActivity sets.
     */
    override fun getPageTitle(position: Int) = null

    override fun getItem(position: Int): Fragment = fragments[position] as Fragment
    fun getFragment(position: Int): ItemInfo = fragments[position]
}
