/*
 * Clears the feature id whenever a tab is selected or reselected, which hides the feature
 * container and shows the banner unless a subscription is active.
 */
package net.raltedor.ui

import com.google.android.material.tabs.TabLayout

class TabSelectedListener: TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
        MainActivity.setFeatureId(null)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        MainActivity.setFeatureId(null)
    }
}
