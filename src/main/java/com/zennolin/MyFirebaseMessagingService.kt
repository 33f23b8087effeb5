package com.zennolin

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import app.transfer.ShowNotificationTask
import app.transfer.ThumbnailLoadCallback

import cache.BitmapPools

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import download.DownloadTask

import java.io.File
import java.net.MalformedURLException
import java.net.URL

import kotlin.jvm.internal.Ref

/**
 * Shows each push message as a notification that opens MainActivity. Title, body and picture come
 * from the notification payload, else from the data keys "title", "body" and "image"; "action" and
 * "action-url" are handed on to the intent the notification opens.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /** Main-thread handler the notification is posted on; ThumbnailLoadCallback reads it. */
    lateinit var handler: Handler

    override fun onCreate() {
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val notification = message.notification
        val title = notification?.title ?: data["title"]
        val body = notification?.body ?: data["body"]
        val image = notification?.imageUrl?.toString() ?: data["image"]
        val bitmap = Ref.ObjectRef<Bitmap>()
        val show = ShowNotificationTask(this, data["action"], data["action-url"], title, body, bitmap)
        val url = try {
            if (image == null) null else URL(image)
        } catch (e: MalformedURLException) {
            null
        }
        if (url == null) {
            handler.post(show)
            return
        }
        // The picture is downloaded first (this runs off the main thread); the callback decodes it,
        // or leaves none when the download fails, and then posts the notification.
        val file = File(cacheDir, "notification_image")
        DownloadTask(BitmapPools().bitmapPool, url, file, ThumbnailLoadCallback(bitmap, this, show)).run()
    }
}
