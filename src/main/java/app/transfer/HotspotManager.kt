/*
 * Starts and stops a Wi-Fi hotspot for the transfer feature. On Android 8.0 and later it asks
 * WifiManager for a local-only hotspot and holds the returned reservation; below that it calls
 * hidden WifiManager methods by reflection and configures its own network. On the older path,
 * enable saves the user's current access-point configuration in savedConfig before replacing it,
 * and disable writes it back, so disable should follow enable on the same instance. Results reach
 * the caller through the onResult callback given to enable.
 */
package app.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import app.util.log
import com.zennolin.R
import java.util.Random
import java.util.UUID

@Suppress("deprecation")
class HotspotManager(
    val context: Context, val handler: Handler
) {
    /**
     * Taken from the application context, so this object does not keep the passed context's
     * service lookup tied to it.
     */
    val wifiManager = context.applicationContext
        .getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Older-API path only: the access-point configuration read in enable before the temporary one
     * replaces it; null if that read threw or after disable.
     */
    var savedConfig: WifiConfiguration? = null
    @JvmField var cleanup: Runnable? = null
    /**
     * Android 8.0+ only: set in onStarted and cleared on stop, failure or disable; closing it
     * releases the hotspot.
     */
    var reservation: WifiManager.LocalOnlyHotspotReservation? = null
    /**
     * Turns station Wi-Fi off before enabling, because the access point is enabled through the
     * hidden setWifiApEnabled method; any reflection failure is printed and reported as false.
     */
    fun setApEnabled(config: WifiConfiguration?, enabled: Boolean): Boolean {
        return try {
            if (enabled) wifiManager.setWifiEnabled(false)
            val m = wifiManager.javaClass.getMethod("setWifiApEnabled", WifiConfiguration::class.java, Boolean::class.javaPrimitiveType)
            m.invoke(wifiManager, config, enabled) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @SuppressLint("PrivateApi")
    fun isApEnabled() = runCatching {
        // Uses getDeclaredMethod plus setAccessible, and any exception along the way yields false
        // instead of propagating.
        val wifiApState = wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled")
        wifiApState.isAccessible = true
        wifiApState.invoke(wifiManager) as Boolean
    }.getOrDefault(false)
    fun disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            reservation?.close()
            log("disable")
            reservation = null
        } else {
            // Restores the saved configuration first, then switches the access point off with it;
            // when nothing was saved, only setApEnabled(null, false) runs.
            savedConfig?.let { config ->
                try {
                    val m = wifiManager.javaClass.getMethod("setWifiApConfiguration", WifiConfiguration::class.java)
                    m.invoke(wifiManager, config) as Boolean
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            setApEnabled(savedConfig, false)
            savedConfig = null
        }
    }

    /**
     * On Android 8.0+ onResult can fire more than once: true with the reservation's configuration
     * on start, then false with null when the hotspot stops.
     */
    fun enable(onResult: (Boolean, WifiConfiguration?) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wifiManager.startLocalOnlyHotspot(object : WifiManager.LocalOnlyHotspotCallback() {
                override fun onStarted(reservation: WifiManager.LocalOnlyHotspotReservation?) {
                    super.onStarted(reservation)
                    this@HotspotManager.reservation = reservation
                    this@HotspotManager.log("enable -> onStarted")
                    onResult(
                        true, reservation?.wifiConfiguration
                    )
                }

                override fun onStopped() {
                    super.onStopped()
                    this@HotspotManager.log("enable -> onStopped")
                    this@HotspotManager.reservation = null
                    onResult(false, null)
                }

                override fun onFailed(reason: Int) {
                    super.onFailed(reason)
                    this@HotspotManager.log("enable -> onFailed -> reason : $reason")
                    this@HotspotManager.reservation = null
                    onResult(false, null)
                }
            }, handler)
        } else {
            // disable wifi to start hotspot
            wifiManager.setWifiEnabled(false)
            this.savedConfig = try {
                val m = wifiManager.javaClass.getMethod("getWifiApConfiguration")
                m.invoke(wifiManager) as WifiConfiguration
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // start new hotspot
            val newConfig = WifiConfiguration().apply {
                // The suffix is 1000 plus a value from 0 to 8999, so always four digits, for
                // example 1000 + 4321 gives 5321.
                SSID = context.getString(R.string.wifi_local_hotspot_configure_ssid_default) + (1000 + Random().nextInt(9000))
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                var uuid = UUID.randomUUID().toString()
                // A UUID string has a hyphen at index 8, so this joins the first eight hex
                // characters with the next four, giving a 12-character key with no hyphen.
                preSharedKey = uuid.substring(0, 8) + uuid.substring(9, 13)
            }
            wifiManager.addNetwork(newConfig)
            wifiManager.saveConfiguration()
            // The boolean returned by setApEnabled is passed straight in, together with the new
            // configuration and this manager.
            cleanup = BackgroundTask(
                onResult, setApEnabled(newConfig, true), newConfig, this
            )
        }
    }
}
