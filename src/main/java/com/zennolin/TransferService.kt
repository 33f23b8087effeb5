/*
 * A foreground service bound locally by the main activity that owns its transfer objects, an
 * UploadManager and a WebShareSessionHandler, each built on first use and rebuilt once tied to a
 * destroyed screen. A start with cmd 1 cancels transfers and stops the service; onDestroy releases
 * the wake lock and cancels too. activity must be set before either provider getter runs.
 */
package com.zennolin

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import app.transfer.UploadManager
import app.transfer.WebShareSessionHandler

import com.google.android.gms.internal.ads.RangeUtils

class TransferService : Service() {

    companion object {

        const val DEFAULT_FLAGS = PendingIntent.FLAG_IMMUTABLE

    }

    lateinit var activity: MainActivity
    lateinit var handler: Handler
    var wakeLock: PowerManager.WakeLock? = null
    val binder = LocalBinder()

    /**
     * Lets a client in the same process get the service instance directly.
     */
    inner class LocalBinder : Binder() { fun getService(): TransferService = this@TransferService }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val pendingIntent = PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class.java), DEFAULT_FLAGS)
        val text: CharSequence = getText(R.string.notification_message)
        val notification =
            NotificationCompat.Builder(this, "app_transfer")
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(RangeUtils.getColor(this, R.color.colorPrimary))
                .setOngoing(true)
                .setStyle(NotificationCompat.BigTextStyle().setSummaryText(text))
                .setContentIntent(pendingIntent)
                .setTicker(getText(R.string.ticker_text))
                .build()
        // Foreground is entered on every start command, before the cmd extra is checked.
        startForeground(324, notification)
        // cmd 1 is a stop request: the notification is removed, a failing cancel is only logged,
        // and the service stops itself.
        if (intent.getIntExtra("cmd", -1)==1){
            stopForeground(true)
            try{
                cancelTransfer();
            }catch(e:Throwable){
                e.printStackTrace()
            }
            stopSelf()
        }
        // The system does not restart the service after killing it.
        return Service.START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Returning true makes the system call onRebind when clients bind again.
        return true
    }

    override fun onRebind(intent: Intent) {
    }

    override fun onCreate() {
        // Handler() attaches to the calling thread's looper, which is the main thread in onCreate.
        handler = Handler()
    }

    override fun onDestroy() {
        releaseWakeLock()
        cancelTransfer()
    }

    /**
     * A partial lock keeps the CPU running with the screen off until releaseWakeLock.
     */
    fun acquireWakeLock() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TransferService::lock");
        wl.acquire()
        wakeLock = wl
    }

    fun releaseWakeLock() {
        if (wakeLock!=null){
            wakeLock?.release()
        }
        wakeLock = null
    }

    /**
     * Built on first access from the current activity's transfer data. A screen that is destroyed
     * ends its session (MainActivity.onDestroy); the next screen bound gets its own.
     */
    private var serviceProvider: UploadManager? = null

    private var activityProvider: WebShareSessionHandler? = null

    fun getServiceProvider(): UploadManager {
        // The cached manager is kept when its host is the current activity or is still alive;
        // otherwise one is built for the current activity and cached.
        return serviceProvider?.takeIf { it.host === activity || !(it.host as MainActivity).isDestroyed }
            ?: UploadManager(this.handler, activity.settings, activity).also { serviceProvider = it }
    }

    fun getActivityProvider(): WebShareSessionHandler {
        // Same reuse rule as getServiceProvider, checked against the handler's own activity.
        return activityProvider?.takeIf { it.activity === activity || !it.activity.isDestroyed }
            ?: WebShareSessionHandler(null, activity = activity, handler = handler).also { activityProvider = it }
    }

    fun cancelTransfer() {
        activityProvider?.stop()
        // A download running from a host ends too: its call is cut off and the queue emptied.
        serviceProvider?.disconnect()
    }
}
