/*
 * Shows memory use as a percentage on an arc chart and a count-up of usage and process figures,
 * styled red with an "optimize" button before boosting and green afterwards. onActivityCreated
 * collects views, preloads an interstitial, calls refreshOptimizeState and wires the button to
 * open BoosterActivity. refreshOptimizeState turns used and total memory into a percent and picks
 * a style, and fillInfo applies it, then starts a coroutine count-up and the arc animation side by
 * side. onResume repeats the refresh only when the preference flag differs from the process-wide
 * lastBoostered value. A lazily built id-to-view map serves every lookup and is emptied in
 * onDestroyView.
 */
package net.raltedor.ui.booster

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.ui.MainActivity
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.ItemInfo
import net.raltedor.utils.SystemUtils
import net.raltedor.utils.monetization.AdsDelegate
import net.raltedor.utils.monetization.AdsManager
import kotlin.math.roundToLong

class BoosterFragment : Fragment(R.layout.fragment_booster), ItemInfo, AdsDelegate {


    companion object {
        /**
         * Lives in the companion, so it outlives any single fragment and is read from preferences
         * once, when the companion is first initialized; onResume compares against it to detect a
         * change.
         */
        private var lastBoostered = AppPreferences.instance.isBoostered()
    }

    private val animatedViews = ArrayList<View?>()
    /**
     * Created on the first findViewCached call; entries holding null count as misses and are
     * searched again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Divides by 1024 so the result can be compared with getUsedMemoryMb in getUsedRamMb and
     * refreshOptimizeState.
     */
    private fun getTotalRamMb(): Double = SystemUtils.getTotalMemory() / 1024.0
    /**
     * While not boostered, returns current plus 80% of the gap between current and
     * getTotalRamMb(), rounded; once boostered, the system figure is returned as is.
     */
    private fun getUsedRamMb(): Long =
        SystemUtils.getUsedMemoryMb().let { current ->
            if (AppPreferences.instance.isBoostered()) {
                current
            } else {
                // Before optimization, report usage 80% of the way towards the total
                val d = current.toDouble()
                // For example, current 2000 and total 4000 gives 2000 + 2000 × 0.8 = 3600.
                val t = getTotalRamMb()
                (d + (t - d) * 0.8).roundToLong()
            }
        }

    /**
     * Buckets by tens; 45 yields 1800..2199, and anything above 90 or below 0 falls to the else
     * range.
     */
    private fun randomRangeFor(percent: Int): IntRange =
        when (percent) {
            in 0..10 -> 100..499
            in 11..20 -> 500..999
            in 21..30 -> 1000..1499
            in 31..40 -> 1500..1799
            in 41..50 -> 1800..2199
            in 51..60 -> 2200..2499
            in 61..70 -> 2500..2999
            in 71..80 -> 3000..3499
            in 81..90 -> 3500..3799
            else -> 3800..4000
        }

    /**
     * Picks uniformly from the inclusive range, so each call can return a different count for the
     * same percent.
     */
    private fun nextRandomCount(percent: Int): Int =
        randomRangeFor(percent).random()

    private fun startBoosterActivity() {
        val intent = Intent(requireContext(), BoosterActivity::class.java)
        startActivity(intent)
    }

    private fun refreshOptimizeState() {
        MainActivity.setTabsVisible(true)
        // A Long divided by a Double gives a Double, and toInt truncates: 3600 / 4000.0 × 100 =
        // 90.
        val percent = (getUsedRamMb() / getTotalRamMb() * 100).toInt()
        if (AppPreferences.instance.isBoostered()) {
            fillInfo(
                bgRes = R.drawable.hbutton,
                textRes = R.string.optimized,
                btnActive = false,
                color = R.color.colorPrimaryDark,
                percent = percent,
                hexColor = "#6FCF97",
                icActive = false,
                iconCpu = R.drawable.ic_processes_ram_clear
            )
        } else {
            fillInfo(
                bgRes = R.drawable.hbutton_red,
                textRes = R.string.optimize,
                btnActive = true,
                color = R.color.colorRed,
                percent = percent,
                hexColor = "#FA5D5D",
                icActive = true,
                iconCpu = R.drawable.ic_processes_ram
            )
        }
    }

    private fun fillInfo(@DrawableRes bgRes: Int,
                         @StringRes textRes: Int,
                         btnActive: Boolean,
                         @ColorRes color: Int,
                         percent: Int,
                         hexColor: String,
                         icActive: Boolean,
                         @DrawableRes iconCpu: Int) {

        // Every lookup here uses !!, so this must run only while the fragment's view exists.
        findViewCached<Button>(ViewIds.optbutton)!!.background =
            ResourcesCompat.getDrawable(requireContext().resources, bgRes, null)

        findViewCached<Button>(ViewIds.optbutton)!!.text = getString(textRes)
        findViewCached<TextView>(ViewIds.text_ram_usage_count)!!.setTextColor(ResourcesCompat.getColor(requireContext().resources, color, null))
        findViewCached<TextView>(ViewIds.textView6)!!
            .apply {
                setTextColor(ResourcesCompat.getColor(resources, color, null))
                // getUsedRamMb is read again here, so the shown figure can differ slightly from
                // the one the percent came from.
                text = String.format(getString(R.string.count_mb), getUsedRamMb())
            }

        findViewCached<ImageView>(ViewIds.iv_cpu)!!.setImageResource(iconCpu)

        // Scoped to the view lifecycle, so the loop is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val randomCount = nextRandomCount(percent)
            // Integer division drops the remainder: randomCount 2000 at percent 45 gives step 44,
            // ending at 1980 rather than 2000.
            val step = randomCount / percent
            var runningProcesses = 0
            for (usage in 1..percent) {
                runningProcesses += step
                findViewCached<TextView>(ViewIds.text_ram_usage_count)!!.text =
                    String.format(getString(R.string.form_proc_int), usage)
                findViewCached<TextView>(ViewIds.text_running_process_count)!!.text =
                    String.format(getString(R.string.form_int), runningProcesses)
                // Each step waits 2000 / percent ms, so the loop lasts about two seconds; at 45
                // that is 44 ms × 45 = 1980 ms.
                delay((2000 / percent).toLong())
            }
        }

        // animate arc
        startArcAnimation(hexColor, percent)
    }

    /**
     * Each call adds a grey full track and a coloured series starting at 0, then queues show
     * events and a move of the coloured series to percent.
     */
    private fun startArcAnimation(hexColor: String, percent: Int) {

        // Create background track
        findViewCached<DecoView>(ViewIds.dynamicArcView)!!
            .apply {
                val track = SeriesItem.Builder(Color.parseColor("#F2F2F2")).apply {
                    // The third argument is the starting value, so the track is drawn full while
                    // the coloured series below starts empty.
                    setRange(0f, 100f, 100f)
                    setInterpolator(AccelerateInterpolator())
                }.build()

                addSeries(track)
            }
        // addSeries returns the index that the move event targets through setIndex.
        val series1Index = findViewCached<DecoView>(ViewIds.dynamicArcView)!!
            .addSeries(
                SeriesItem.Builder(Color.parseColor(hexColor)).apply {
                    setRange(0f, 100f, 0f)
                    setInterpolator(AccelerateInterpolator())
                }.build()
            )

        class ShowArcListener : DecoEvent.ExecuteEventListener {
            override fun onEventStart(decoEvent: DecoEvent) {}

            override fun onEventEnd(decoEvent: DecoEvent) {}
        }

        class ShowCounterListener : DecoEvent.ExecuteEventListener {
            override fun onEventStart(decoEvent: DecoEvent) {}

            override fun onEventEnd(decoEvent: DecoEvent) {}
        }

        class MoveArcListener : DecoEvent.ExecuteEventListener {
            override fun onEventStart(decoEvent: DecoEvent) {}

            override fun onEventEnd(decoEvent: DecoEvent) {}
        }

        // Add events
        findViewCached<DecoView>(ViewIds.dynamicArcView)!!
            .addEvent(
                DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                    .apply {
                        // Shows the chart after 300 ms, taking 300 ms.
                        setDelay(300)
                        setDuration(300)
                        setListener(ShowArcListener())
                    }.build()
            )

        findViewCached<DecoView>(ViewIds.dynamicArcView)!!
            .addEvent(
                DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                    .apply {
                        setDelay(100)
                        setDuration(100)
                        setListener(ShowCounterListener())
                    }.build()
            )

        findViewCached<DecoView>(ViewIds.dynamicArcView)!!
            .addEvent(
                DecoEvent.Builder(percent)
                    .apply {
                        // Moves the coloured series from 0 to percent, starting after 1 s and
                        // running for 2.5 s.
                        setIndex(series1Index)
                        setDelay(1000)
                        setDuration(2500)
                        setListener(MoveArcListener())
                    }.build()
            )
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the flag changed since it was last recorded, so returning to the
        // screen with no change keeps the current display and skips another animation.
        if (lastBoostered != AppPreferences.instance.isBoostered()) {
            lastBoostered = AppPreferences.instance.isBoostered()
            refreshOptimizeState()
        }
    }

    /**
     * The item is selectable only once the boostered flag is set.
     */
    override fun isSelectable() = AppPreferences.instance.isBoostered()

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun <T : View> findViewCached(id: Int): T? {
        // Creates and stores the map on first use.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            // Returns null without caching when the fragment has no view yet or any more.
            val root = this.view ?: return null
            view = root.findViewById(id)
            cache[id] = view
        }

        // The cast is unchecked, so asking for the wrong type fails only where the caller uses the
        // result as T.
        return view as T?
    }

    /**
     * Runs after the view is created, so findViewCached finds the layout's views here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val optbtn = findViewCached<Button>(ViewIds.optbutton)

        animatedViews.add(findViewCached<TextView>(ViewIds.textView7))
        animatedViews.add(findViewCached<TextView>(ViewIds.textView8))
        animatedViews.add(findViewCached<TextView>(ViewIds.textView6))
        animatedViews.add(findViewCached<DecoView>(ViewIds.dynamicArcView))

        // Asks AdsManager to load an interstitial ahead of use.
        AdsManager.instance.loadInterstitial()

        refreshOptimizeState()

        // Tapping always opens BoosterActivity, whichever style was applied.
        optbtn!!.setOnClickListener { startBoosterActivity() }
    }

    override fun getIconRes(): Int {
        return R.drawable.menu_booster_selector
    }

    override fun getColorRes(): Int {
        return R.drawable.menu_booster_selector_alert
    }

    override fun getTitle(): Int {
        return R.string.charge_booster_title
    }

    override fun onAdClosed() {}

    override fun onDestroyView() {
        // Clearing the cache stops views of the destroyed layout from being returned after the
        // view is recreated; lastBoostered is left as it is.
        super.onDestroyView()
        // Clear all references
        clearViewCache()
        animatedViews.clear()
    }
}
