package app.transfer

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.zennolin.MainActivity

class NetworkStateMonitor(val context: MainActivity) {

    /**
     * The application context is used for WifiManager, while connectivity comes from the activity
     * itself.
     */
    @JvmField val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    @JvmField var networkCallback: ConnectivityManager.NetworkCallback? = null
    @JvmField val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    var ssid: String? = null

    /** The activity ([context]) under the name the Wi-Fi join code reads it by. */
    val activity: MainActivity get() = context

    /** The SSID this phone joined for a transfer ([ssid]), as the Wi-Fi join code names it. */
    var connectedSsid: String?
        get() = ssid
        set(value) { ssid = value }

    @Suppress("DEPRECATION")
    fun isWifiEnabled() = wifiManager.isWifiEnabled

    /** Wi-Fi is on: what the return from the system Wi-Fi settings checks (WifiSettingsCallback). */
    fun isConnected(): Boolean = isWifiEnabled()

    /** Ends the network request of an earlier Wi-Fi join (before a new join starts). */
    fun stop() {
        val callback = networkCallback ?: return
        networkCallback = null
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }.onFailure { it.printStackTrace() }
    }

    /** The Wi-Fi connection this phone is on now (its SSID tells which network). */
    @Suppress("DEPRECATION")
    val current: android.net.wifi.WifiInfo? get() = wifiManager.connectionInfo

    /** Reads again which network this phone is on (its SSID, without quotes). */
    @Suppress("DEPRECATION")
    fun refresh() {
        ssid = wifiManager.connectionInfo?.ssid?.trim('"')
    }
}
