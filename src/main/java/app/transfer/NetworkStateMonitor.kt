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
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    @JvmField var networkCallback: ConnectivityManager.NetworkCallback? = null
    @JvmField val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    var ssid: String? = null

    @Suppress("DEPRECATION")
    fun isWifiEnabled() = wifiManager.isWifiEnabled

}
