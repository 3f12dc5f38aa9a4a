package net.raltedor.data.model

/**
 * Battery level in percent and the estimated time left.
 */
data class BatteryState(val level: Int, val hours: Int, val minutes: Int)
