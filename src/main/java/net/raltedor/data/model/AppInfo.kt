package net.raltedor.data.model

import android.graphics.drawable.Drawable

/**
 * An installed application as the lists show it.
 */
data class AppInfo(val name: String, val icon: Drawable)
