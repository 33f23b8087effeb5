/*
 * Checks by reflection whether the Wi-Fi hotspot is on, tells the callback whether it is off,
 * shows a message asking the user to turn it off when it is on, and clears the activity's pending
 * check.
 */
package com.zennolin

import android.content.Context
import android.net.wifi.WifiManager

import app.image.ToastHelper
import app.transfer.ConditionalRunnable

import java.lang.reflect.Method

class HotspotCheck(private val activity: MainActivity, private val callback: (Boolean) -> Unit) : (ConditionalRunnable) -> Unit {

    override fun invoke(runnable: ConditionalRunnable) {
        activity.mainHandler
        val wifi = activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        var enabled = false
        try {
            // Any failure to find or call isWifiApEnabled leaves enabled false, so the callback
            // then receives true.
            val method: Method = wifi.javaClass.getDeclaredMethod("isWifiApEnabled")
            method.setAccessible(true)
            enabled = method.invoke(wifi) as Boolean
        } catch (ignored: Throwable) {
        }
        callback(!enabled)
        if (enabled) {
            ToastHelper.showMessage(activity, R.string.turn_off_hotspot_msg, "getString(R.string.turn_off_hotspot_msg)", activity)
        }
        activity.pendingCheck = null
    }

}
