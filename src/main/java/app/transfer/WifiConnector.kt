/*
 * Before connecting, it swaps the activity's Wi-Fi network callback for a new NetworkBinder bound
 * to the target SSID and stores it on the activity, so the next call can release it. If the device
 * already reports that SSID, it reports success at once without requesting anything. On the
 * network-specifier path, availability flows from NetworkAvailableCallback through a
 * ConditionalRunnable and WifiEnabledForwarder to WifiConnectResult; the "connect_to_wifi"
 * preference decides whether a dialog runs the request or it is issued directly. The legacy path
 * adds or reuses a configured network and enables it, retrying a bounded number of times.
 */
package app.transfer

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.widget.CheckBox
import ui.util.DialogFactory
import com.google.android.gms.internal.ads.RangeUtils
import com.zennolin.MainActivity
import com.zennolin.R

/** Connects this device to the Wi-Fi access point given by [credentials] and reports
 *  the result through a callback built with [onDone]. Uses the network-specifier path
 *  on Android 10+ targets (optionally after a confirmation dialog) and the legacy
 *  WifiConfiguration path otherwise. */
class WifiConnector(
    val activity: MainActivity, val credentials: ShareRecord, val onDone: Runnable
) : (ConditionalRunnable) -> Unit {
    /**
     * The share record's sender is used as the SSID and its path as the passphrase; both must be
     * non-null or the !! throws before anything is requested.
     */
    override fun invoke(token: ConditionalRunnable): Unit = with(activity) {
        val ssid = credentials.sender!!
        // Created once on the activity and reused by later calls.
        if (connectivityManager == null) connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A failure while releasing the earlier callback is only printed, so a new callback is
        // still registered.
        runCatching { releaseNetworkCallback(wifiNetworkCallback) }.onFailure { it.printStackTrace() }

        // Replace the previous Wi-Fi network callback with one for this SSID
        val networkRequest = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        wifiNetworkCallback = NetworkBinder(this, ssid)
        connectivityManager?.requestNetwork(networkRequest, wifiNetworkCallback!!)

        val helper = networkMonitor
        // receives the connection result
        val wifiSsidCallback = WifiConnectResult(this, onDone)
        val wifiPassword = credentials.path!!
        // The comparison is case-sensitive because ignoreCase is false.
        if (!RangeUtils.currentSsid(helper.activity).equals(ssid, false)) {
            // Both the device API level and the app's target SDK must be Android 10 or higher;
            // otherwise the legacy WifiConfiguration path runs even on newer devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && helper.activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
                val specifier = WifiNetworkSpecifier.Builder().apply {
                    setSsid(ssid)
                    setWpa2Passphrase(wifiPassword)
                }.build()
                // showing dialog to user and then connecting to ssid
                val request = NetworkRequest.Builder().apply {
                    addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    setNetworkSpecifier(specifier)
                }.build()
                val forward = ConditionalRunnable(true, WifiEnabledForwarder(wifiSsidCallback as (Boolean) -> Unit) as (ConditionalRunnable) -> Unit)
                helper.networkCallback = NetworkAvailableCallback(helper, forward)
                // The preference defaults to true, so the confirmation dialog is shown unless it
                // was stored as false.
                if (helper.activity.settings.preferences.getBoolean("connect_to_wifi", true)) {
                    val cb = helper.activity.layoutInflater.inflate(R.layout.check_box_day_nigh, null, false) as CheckBox
                    cb.setText(R.string.dont_show_again)
                    cb.setOnCheckedChangeListener(CheckListener(helper))
                    DialogFactory.showAlertDialog(
                        helper.activity,
                        helper.activity.getString(R.string.connect_to_wifi),
                        helper.activity.getString(R.string.connect_to_wifi_desc, ssid),
                        cb,
                        RequestNetworkAction(helper, request) as () -> Unit
                    ).setCanceledOnTouchOutside(false)
                } else helper.connectivityManager.requestNetwork(request, helper.networkCallback!!)
            } else {
                // Each attempt reuses a configured network whose SSID matches once its quotes are
                // stripped, otherwise it adds one; addNetwork returns -1 on failure, and
                // enableNetwork then returns false, which triggers another attempt.
                var created = false
                var retries = 3
                do {
                    val conf = WifiConfiguration().apply {
                        // WifiConfiguration expects the SSID and the passphrase inside double
                        // quotes.
                        SSID = "\"$ssid\""
                        preSharedKey = "\"$wifiPassword\""
                        priority = 999999
                    }
                    var id = helper.wifiManager.configuredNetworks?.find { it.SSID.removeSurrounding("\"") == ssid }?.networkId ?: -1
                    if (id == -1) id = helper.wifiManager.addNetwork(conf)
                    created = helper.wifiManager.enableNetwork(id, true)
                } while (--retries > 0 && !created)
                // The SSID is recorded only on success, and the result is reported either way.
                if (created) helper.connectedSsid = ssid
                wifiSsidCallback(created)
            }
        } else wifiSsidCallback(true)
    }
}
