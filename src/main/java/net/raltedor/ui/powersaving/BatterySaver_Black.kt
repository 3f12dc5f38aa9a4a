/*
 * Extreme mode's black screen, with slots backed by shared preferences. Keys "button1" to
 * "button4" hold app codes "1" to "6". onResume redraws each slot's icon from those keys. A tap
 * either launches the mapped app or records the slot under "button" and opens Pick_Apps. Because
 * the icons are redrawn in onResume, a slot filled there shows its icon when this screen returns.
 */
package net.raltedor.ui.powersaving

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.AlarmClock
import android.provider.MediaStore
import android.text.format.DateFormat
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.ui.MainActivity
import net.raltedor.utils.AppPreferences
import net.raltedor.utils.BatteryReceiver
import java.util.Date

/**
 * Extreme mode's black screen: a clock and four shortcut slots. An empty slot opens Pick_Apps
 * for that slot ("button" = slot number); a filled slot ("button1".."button4" = app code) opens
 * its app. b_back leaves extreme mode.
 */
class BatterySaver_Black : Activity() {
    /**
     * The view at index i is slot i + 1, matching the "button1" to "button4" keys.
     */
    private val slots = intArrayOf(R.id.slot1, R.id.slot2, R.id.slot3, R.id.slot4)

    private val icons = mapOf(
        "1" to R.drawable.ic_app_playstore,
        "2" to R.drawable.ic_app_calculator,
        "3" to R.drawable.ic_app_clock,
        "4" to R.drawable.ic_app_contacts,
        "5" to R.drawable.ic_app_map,
        "6" to R.drawable.ic_app_camera
    )

    /**
     * A missing or unknown code gives null, which openSlot treats as an empty slot.
     */
    private fun appIntent(code: String?): Intent? = when (code) {
        "1" -> Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MARKET)
        "2" -> Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR)
        "3" -> Intent(AlarmClock.ACTION_SHOW_ALARMS)
        "4" -> Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS)
        "5" -> Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS)
        "6" -> Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
        else -> null
    }

    private fun openSlot(slot: Int) {
        val preferences = AppPreferences.instance.preferences
        val intent = appIntent(preferences.getString("button$slot", null))
        if (intent == null) {
            // Records which slot is being filled in the shared "button" key before Pick_Apps
            // opens.
            preferences.edit().putString("button", slot.toString()).apply()
            startActivity(Intent(this, Pick_Apps::class.java))
        } else {
            // If no installed app handles the intent, the tap does nothing.
            try {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.battery_saver_black)
        // The time is formatted once at creation in the user's 12- or 24-hour format and is not
        // refreshed afterwards.
        findViewById<TextView>(ViewIds.tv_current_time).text = DateFormat.getTimeFormat(this).format(Date())
        slots.forEachIndexed { index, id ->
            findViewById<ImageView>(id).setOnClickListener { openSlot(index + 1) }
        }
        findViewById<Button>(ViewIds.b_back).setOnClickListener {
            // Normal mode is stored before the alarm is refreshed, so the refresh sees the new
            // mode.
            AppPreferences.instance.setNormalMode()
            BatteryReceiver.companion.getInstance().refreshAlarm()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        slots.forEachIndexed { index, id ->
            val code = AppPreferences.instance.preferences.getString("button${index + 1}", "")
            findViewById<ImageView>(id).setImageResource(icons[code] ?: R.drawable.ic_slot_empty)
        }
    }
}
