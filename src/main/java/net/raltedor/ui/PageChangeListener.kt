package net.raltedor.ui

import androidx.viewpager.widget.ViewPager
import net.raltedor.utils.ItemInfo

class PageChangeListener(private val adapter: TabPagerAdapter) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Every adapter item is an ItemInfo, so this cast holds, and the title follows the
        // selected page.
        MainActivity.setTitleResId((adapter.getItem(position) as ItemInfo).getTitle())
    }
}
