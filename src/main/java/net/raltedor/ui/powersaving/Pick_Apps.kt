/*
 * Lets the user pick one of six apps for the slot whose number is stored under the "button"
 * preference, and saves the choice as a one-digit code in "button1" to "button4". Each image
 * button has a fixed code: play store 1, calculator 2, clock 3, contacts 4, map 5, camera 6. A
 * click first checks all four slot keys for that code. If any slot already holds it, a custom
 * toast is shown and the screen stays open; otherwise the code is written into the slot named by
 * "button" and the activity finishes. All six listeners share one editor created in onCreate, and
 * each save branch applies its own change.
 */
package net.raltedor.ui.powersaving

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import net.raltedor.R
import net.raltedor.ViewIds
import net.raltedor.utils.AppPreferences

/**
 * Slot keys are read fresh on every click rather than cached. A slot written elsewhere between two
 * clicks is therefore still caught by the duplicate check.
 */
class Pick_Apps : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pick_apps)

        // One editor is taken here and captured by all six click listeners, so every putString
        // lands on this same editor and is pushed out by the apply in its branch. The duplicate
        // checks and the "button" lookups read through preferences directly, not through this
        // editor.
        val editor2 = AppPreferences.instance.preferences.edit()



        // Contacts button, code "4". The other five buttons repeat the same check-then-save block
        // with only the code string changed. Changing a code means editing both the four
        // comparisons and the four putString calls.
        findViewById<ImageView>(ViewIds.addcontacts).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {


                // A missing slot key defaults to "l", which never equals a digit code, so an unset
                // slot is never treated as a duplicate. Example: with button3 = "4", pressing
                // contacts matches on the third comparison and shows the toast instead of saving.
                if (AppPreferences.instance.preferences.getString("button1", "l") ==
                    "4" || AppPreferences.instance.preferences.getString("button2", "l") ==
                    "4" || AppPreferences.instance.preferences.getString("button3", "l") ==
                    "4" || AppPreferences.instance.preferences.getString("button4", "l") ==
                    "4"
                ) {

                    // Inflated with a null parent because a toast view has no container. The !!
                    // below throws if my_toast has no TextView with id textView1, and the other
                    // five branches rely on the same layout.
                    val inflater = layoutInflater
                    val layout = inflater.inflate(
                        R.layout.my_toast, null
                    )

                    val text =
                        layout.findViewById<View?>(R.id.textView1) as TextView?
                    text!!.setText(R.string.this_app_is_already_added)

                    // Custom-view toast, vertically centered with a y offset of 70 and shown for
                    // the long duration.
                    val toast = Toast(this@Pick_Apps)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 70)
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = layout
                    toast.show()
                } else {


                    // The "button" preference names the slot being filled and defaults to "1" when
                    // unset. Example: with button = "3", this writes button3 = "4". A value other
                    // than "1" to "4" matches no branch, so nothing is saved but the screen still
                    // closes.
                    if (AppPreferences.instance.preferences.getString("button", "1") == "1") {
                        editor2.putString("button1", "4")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "2") {
                        editor2.putString("button2", "4")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "3") {
                        editor2.putString("button3", "4")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "4") {
                        editor2.putString("button4", "4")
                        editor2.apply()
                    }
                    // Finishing only on this path keeps the screen open after a duplicate toast,
                    // so the user can pick another app.
                    finish()
                }

            }
        })

        // Play store button, code "1"; same check-then-save sequence as the contacts button.
        findViewById<ImageView>(ViewIds.addplaystore).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                if (AppPreferences.instance.preferences.getString("button1", "l") ==
                    "1" || AppPreferences.instance.preferences.getString("button2", "l") ==
                    "1" || AppPreferences.instance.preferences.getString("button3", "l") ==
                    "1" || AppPreferences.instance.preferences.getString("button4", "l") ==
                    "1"
                ) {

                    val inflater = layoutInflater
                    val layout = inflater.inflate(
                        R.layout.my_toast, null
                    )

                    val text =
                        layout.findViewById<View?>(R.id.textView1) as TextView?
                    text!!.setText(R.string.this_app_is_already_added)

                    val toast = Toast(this@Pick_Apps)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 70)
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = layout
                    toast.show()
                } else {

                    if (AppPreferences.instance.preferences.getString("button", "1") == "1") {
                        editor2.putString("button1", "1")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "2") {
                        editor2.putString("button2", "1")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "3") {
                        editor2.putString("button3", "1")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "4") {
                        editor2.putString("button4", "1")
                        editor2.apply()
                    }
                    finish()
                }
            }
        })


        // Calculator button, code "2"; same check-then-save sequence as the contacts button.
        findViewById<ImageView>(ViewIds.addcalculator).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                if (AppPreferences.instance.preferences.getString("button1", "l") ==
                    "2" || AppPreferences.instance.preferences.getString("button2", "l") ==
                    "2" || AppPreferences.instance.preferences.getString("button3", "l") ==
                    "2" || AppPreferences.instance.preferences.getString("button4", "l") ==
                    "2"
                ) {

                    val inflater = layoutInflater
                    val layout = inflater.inflate(
                        R.layout.my_toast, null
                    )

                    val text =
                        layout.findViewById<View?>(R.id.textView1) as TextView?
                    text!!.setText(R.string.this_app_is_already_added)

                    val toast = Toast(this@Pick_Apps)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 70)
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = layout
                    toast.show()
                } else {


                    if (AppPreferences.instance.preferences.getString("button", "1") == "1") {
                        editor2.putString("button1", "2")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "2") {
                        editor2.putString("button2", "2")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "3") {
                        editor2.putString("button3", "2")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "4") {
                        editor2.putString("button4", "2")
                        editor2.apply()
                    }
                    finish()
                }
            }
        })



        // Clock button, code "3"; same check-then-save sequence as the contacts button.
        findViewById<ImageView>(ViewIds.addclock).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                if (AppPreferences.instance.preferences.getString("button1", "l") ==
                    "3" || AppPreferences.instance.preferences.getString("button2", "l") ==
                    "3" || AppPreferences.instance.preferences.getString("button3", "l") ==
                    "3" || AppPreferences.instance.preferences.getString("button4", "l") ==
                    "3"
                ) {

                    val inflater = layoutInflater
                    val layout = inflater.inflate(
                        R.layout.my_toast, null
                    )

                    // This branch and the camera branch set the message from a literal string
                    // instead of R.string.this_app_is_already_added. Edits to that resource do not
                    // reach these two toasts.
                    val text =
                        layout.findViewById<View?>(R.id.textView1) as TextView?
                    text!!.setText("This App Is Already Added")

                    val toast = Toast(this@Pick_Apps)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 70)
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = layout
                    toast.show()
                } else {

                    if (AppPreferences.instance.preferences.getString("button", "1") == "1") {
                        editor2.putString("button1", "3")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "2") {
                        editor2.putString("button2", "3")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "3") {
                        editor2.putString("button3", "3")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "4") {
                        editor2.putString("button4", "3")
                        editor2.apply()
                    }
                    finish()
                }
            }
        })

        // Map button, code "5"; same check-then-save sequence as the contacts button.
        findViewById<ImageView>(ViewIds.addmap).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (AppPreferences.instance.preferences.getString("button1", "l") ==
                    "5" || AppPreferences.instance.preferences.getString("button2", "l") ==
                    "5" || AppPreferences.instance.preferences.getString("button3", "l") ==
                    "5" || AppPreferences.instance.preferences.getString("button4", "l") ==
                    "5"
                ) {

                    val inflater = layoutInflater
                    val layout = inflater.inflate(
                        R.layout.my_toast, null
                    )

                    val text =
                        layout.findViewById<View?>(R.id.textView1) as TextView?
                    text!!.setText(R.string.this_app_is_already_added)

                    val toast = Toast(this@Pick_Apps)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 70)
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = layout
                    toast.show()
                } else {

                    if (AppPreferences.instance.preferences.getString("button", "1") == "1") {
                        editor2.putString("button1", "5")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "2") {
                        editor2.putString("button2", "5")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "3") {
                        editor2.putString("button3", "5")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "4") {
                        editor2.putString("button4", "5")
                        editor2.apply()
                    }
                    finish()
                }

            }
        })





        // Camera button, code "6"; same check-then-save sequence as the contacts button.
        findViewById<ImageView>(ViewIds.addcamera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (AppPreferences.instance.preferences.getString("button1", "l") ==
                    "6" || AppPreferences.instance.preferences.getString("button2", "l") ==
                    "6" || AppPreferences.instance.preferences.getString("button3", "l") ==
                    "6" || AppPreferences.instance.preferences.getString("button4", "l") ==
                    "6"
                ) {

                    val inflater = layoutInflater
                    val layout = inflater.inflate(
                        R.layout.my_toast, null
                    )

                    val text =
                        layout.findViewById<View?>(R.id.textView1) as TextView?
                    text!!.setText("This App Is Already Added")

                    val toast = Toast(this@Pick_Apps)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 70)
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = layout
                    toast.show()
                } else {


                    if (AppPreferences.instance.preferences.getString("button", "1") == "1") {
                        editor2.putString("button1", "6")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "2") {
                        editor2.putString("button2", "6")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "3") {
                        editor2.putString("button3", "6")
                        editor2.apply()
                    } else if (AppPreferences.instance.preferences.getString("button", "1") == "4") {
                        editor2.putString("button4", "6")
                        editor2.apply()
                    }
                    finish()
                }
            }
        })


        editor2.apply()
    }
}
