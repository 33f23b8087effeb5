/*
 * Builds and posts a push notification from data that is already prepared. Tapping it opens
 * MainActivity, with the push action set as the intent's type and the optional link as an extra.
 * The bitmap box is read only when run() executes, so whatever image was placed in it before then
 * becomes the large icon and the expanded picture.
 */
package app.transfer;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import com.zennolin.MyFirebaseMessagingService;
import com.zennolin.R;

import kotlin.jvm.internal.Ref;

public final class ShowNotificationTask implements Runnable {
    public final MyFirebaseMessagingService service;
    public final String action;
    public final String url;
    public final String title;
    public final String body;
    public final Ref.ObjectRef imageBitmap;

    public ShowNotificationTask(MyFirebaseMessagingService service, String action, String url, String title, String body, Ref.ObjectRef imageBitmap) {
        this.service = service;
        this.action = action;
        this.url = url;
        this.title = title;
        this.body = body;
        this.imageBitmap = imageBitmap;
    }

    @Override
    public final void run() {
        Service service = this.service;
        Intent intent = new Intent(service, MainActivity.class);
        // The receiving activity gets the push action back from the intent's type, and the fixed
        // action string marks the intent as coming from a notification.
        intent.setType(this.action);
        intent.setAction("notification");
        if (this.url != null) {
            // The extra is left out when url is null, so the receiver must cope with its absence.
            intent.putExtra("action-url", this.url);
        }
        // Flag 1073741824 is PendingIntent.FLAG_ONE_SHOT, with FLAG_IMMUTABLE (Android 12 and later
        // need a mutability flag). Fixed request code 4543 means later
        // notifications reuse the same PendingIntent slot.
        // FLAG_CANCEL_CURRENT gives the slot this push's intent, its link or none (the push it held
        // is replaced on screen too).
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 4543, intent, 1073741824 | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        // The channel id comes from a string resource, and on Android 8 and later a channel with
        // that id must exist for the notification to appear.
        String channelId = service.getString(R.string.app_notification_channel_id);
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setColor(RangeUtils.getColor(service, R.color.colorAccent));
        builder.setContentTitle(this.title);
        builder.setContentText(this.body);
        // Auto-cancel removes the notification from the shade when it is tapped.
        builder.setAutoCancel(true);
        builder.setSound(defaultUri);
        builder.setContentIntent(pendingIntent);
        // A null element means no image was loaded, which leaves a plain text notification.
        Object bitmap = this.imageBitmap.element;
        if (bitmap != null) {
            builder.setLargeIcon((Bitmap) bitmap);
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture((Bitmap) this.imageBitmap.element);
            // Passing null hides the large icon while the notification is expanded, so the
            // thumbnail shows only in the collapsed view.
            style.bigLargeIcon((Bitmap) null);
            builder.setStyle(style);
        }
        // Posted under a fixed notification id, which is separate from the 4543 request code.
        // Posting again with the same id updates that one entry.
        NotificationManagerCompat.from(service).notify(45431, builder.build());
    }
}
