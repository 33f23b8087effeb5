package com.google.android.gms.internal.ads

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface

/** The app's context helpers (the compiled app had moved them into this package). */
object RangeUtils {

    /** The inflated view, with [parent]'s layout params; with [attach] it is added to [parent] too. */
    @JvmStatic
    fun Context.inflate(layout: Int, parent: ViewGroup? = null, attach: Boolean = false): View =
        LayoutInflater.from(this).inflate(layout, parent, false).also { if (attach) parent?.addView(it) }

    /** Java form of [inflate] with Kotlin's default-argument mask (bit 1: parent, bit 2: attach). */
    @JvmStatic
    fun inflate(context: Context, layout: Int, parent: ViewGroup?, attach: Boolean, mask: Int): View =
        context.inflate(layout, if (mask and 2 != 0) null else parent, if (mask and 4 != 0) false else attach)

    @JvmStatic
    fun getColor(context: Context, color: Int): Int = ContextCompat.getColor(context, color)

    @JvmStatic
    fun getDrawable(context: Context, drawable: Int): Drawable? = ContextCompat.getDrawable(context, drawable)

    @JvmStatic
    fun dimension(context: Context, dimen: Int): Float = context.resources.getDimension(dimen)

    @JvmStatic
    fun toast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toast(context: Context, message: Int) = toast(context, context.getString(message))

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun Activity.hideKeyboard() {
        val view = currentFocus ?: window.decorView
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun screenBounds(context: Context): Rect {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    /** The SSID of the Wi-Fi this device is joined to, without quotes; "" when none. */
    @JvmStatic
    fun currentSsid(context: Context): String {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        val ssid = wifi.connectionInfo?.ssid ?: return ""
        return ssid.removeSurrounding("\"").takeIf { it != WifiManager.UNKNOWN_SSID } ?: ""
    }

    /** The IPv4 addresses of this device's network interfaces that are up, loopback left out. */
    @JvmStatic
    fun localIps(): Array<String> {
        val ips = ArrayList<String>()
        for (networkInterface in NetworkInterface.getNetworkInterfaces() ?: return emptyArray()) {
            if (!networkInterface.isUp || networkInterface.isLoopback) continue
            for (address in networkInterface.inetAddresses) {
                if (address is Inet4Address && !address.isLoopbackAddress) ips.add(address.hostAddress ?: continue)
            }
        }
        return ips.toTypedArray()
    }

    /**
     * The addresses a PC on the same network reaches this phone at: its Wi-Fi address first (from
     * the Wi-Fi connection), then those of its other interfaces (the hotspot's among them).
     */
    @JvmStatic
    fun localIps(context: Context): Array<String> {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        val ip = wifi.connectionInfo?.ipAddress ?: 0
        // The address is held little-endian: 192.168.49.1 reads 0x0131A8C0.
        val own = if (ip == 0) emptyList() else listOf((0..3).joinToString(".") { ((ip shr (8 * it)) and 0xff).toString() })
        return (own + localIps()).distinct().toTypedArray()
    }

    @JvmStatic
    fun toPath(info: WifiInfo?): String = info?.ssid?.removeSurrounding("\"")?.takeIf { it != WifiManager.UNKNOWN_SSID } ?: ""
}
