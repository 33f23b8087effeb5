/*
 * Completion handler for turning on the local hotspot, built by PathActionRunnable with the
 * loading dialog, a ShareRecord, the session type (kept here as path) and a BooleanRef shared with
 * the dialog's ConnectStateAction. On success it copies the SSID and pre-shared key into the
 * record, clears the earlier transfer and session, sets the session mode, marks the ref and fills
 * the hotspot cover: a QR code card with a banner ad for types 0 and 1, an address card for type
 * 2. It then rebuilds the bottom bar, clears connecting, runs any pending runnable and, for types
 * 0 and 1, turns on Bluetooth.
 */
package app.transfer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zennolin.MainActivity;
import com.zennolin.R;
import com.zennolin.TransferService;

import java.util.Objects;

public final class HotspotEnableHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final androidx.appcompat.app.AlertDialog dialog;
   public final MainActivity activity;
   public final ShareRecord connectInfo;
   public final String path;
   public final kotlin.jvm.internal.Ref.BooleanRef holder;

   /**
    * successObject is a Boolean and configurationObject a WifiConfiguration or null; hosting needs
    * both true and non-null, anything else goes to the failure branch at the end.
    */
   @Override
   public Object invoke(Object successObject, Object configurationObject) {
      boolean success = (Boolean)successObject;
      WifiConfiguration configuration = (WifiConfiguration)configurationObject;
      if (success && configuration != null) {
         ShareRecord record = this.connectInfo;
         // The record carries the network credentials: sender gets the SSID and path the
         // pre-shared key, and both are shown on the cover and encoded into the QR code below.
         record.sender = configuration.SSID;
         record.path = configuration.preSharedKey;
         // Labelled block: the catch leaves it with break setup, skipping every hosting step,
         // while the finally still dismisses the loading dialog, so the dialog closes on both
         // outcomes.
         setup: {
            try {
               TransferService service = this.activity.transferService;
               if (service == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
                  throw null;
               }

               // Stops any running transfer and clears the old session before the new one is
               // configured; if this throws, closeRequested is set and the close-app message is
               // shown instead of hosting.
               service.cancelTransfer();
               service.getActivityProvider().clearSession();
            } catch (Exception e) {
               this.activity.closeRequested = true;
               e.printStackTrace();
               Activity activity = this.activity;
               String message = activity.getString(R.string.close_app_msg);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.close_app_msg)");
               com.google.android.gms.internal.ads.RangeUtils.toast(activity, message);
               break setup;
            } finally {
               this.dialog.dismiss();
            }

            TransferService service = this.activity.transferService;
            if (service == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
               throw null;
            }

            WebShareSessionHandler sessionHandler = service.getActivityProvider();
            String sessionMode = this.path;
            Objects.requireNonNull(sessionHandler);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionMode, "<set-?>");
            // The session mode takes the type string passed in as path, the same value that later
            // decides whether Bluetooth is turned on.
            sessionHandler.mode = sessionMode;
            // From here this phone hosts the session: a send picked now (or waiting from a share
            // intent) is offered on it rather than starting a second hotspot.
            this.activity.onSessionHosted();
            // Marks the BooleanRef that PathActionRunnable also gave to the loading dialog's
            // ConnectStateAction, recording that the session was set up.
            this.holder.element = true;
            HotspotCover cover = this.activity.getHotspotCover();
            ShareRecord info = this.connectInfo;
            Objects.requireNonNull(cover);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "connectInfo");
            String type = info.type;
            cover.label = type;
            display: {
               // Types "0" and "1" break out of the switch only and fall through to the QR code
               // card; "2" shows the address card and leaves the whole display block; any other
               // type shows no cover.
               switch (type) {
                  case "0":
                     break;
                  case "1":
                     break;
                  case "2":
                     cover.getShareBinding().titleView.setText(info.sender);
                     cover.getShareBinding().subtitleView.setText(info.path);
                     // A missing id is filled with WebShareSessionHandler.PORT before the record
                     // goes to the background ActionRunnable.
                     if (info.id == null) {
                        info.id = WebShareSessionHandler.PORT;
                     }

                     cover.activity.getBackgroundExecutor().execute(new app.media.task.ActionRunnable(cover, info));
                     ((LinearLayout)cover.coverBinding.root).removeAllViews();
                     ((LinearLayout)cover.coverBinding.root).addView(cover.getShareBinding().root, -1, -2);
                     cover.show();
                     break display;
                  default:
                     break display;
               }

               com.google.zxing.MultiFormatWriter encoder = new com.google.zxing.MultiFormatWriter();
               // cover.job holds the banner AdView; it is built, added and loaded only while no
               // banner exists yet, so later hosting on the same cover does not add a second one.
               if (cover.job == null) {
                  cover.getSendBinding().contentLayout.removeAllViews();
                  com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(cover.activity);
                  adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                  adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                  cover.job = adView;
                  cover.getSendBinding().contentLayout.addView(cover.job);
                  com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
                  com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest(requestBuilder);
                  com.google.android.gms.ads.BaseAdView loadedView = cover.job;
                  if (loadedView != null) {
                     loadedView.loadAd(request);
                  }
               }

               try {
                  // Both sides are requested at 200 dp converted to pixels; the bitmap is then
                  // sized from the returned matrix's own width and height.
                  int size = ui.util.DpUtils.dpToPx(200);
                  com.google.zxing.common.BitMatrix matrix = encoder.encode(info.toString(), com.google.zxing.BarcodeFormat.QR_CODE, size, size, null);
                  int width = matrix.getWidth();
                  int height = matrix.getHeight();
                  int[] pixels = new int[width * height];
                  // Row-major fill: module (x, y) lands at index y * width + x, e.g. x 4, y 2 with
                  // width 10 is index 24; set modules become opaque black (-16777216 is
                  // 0xFF000000), the rest white (-1).
                  for (int y = 0; y < height; y++) {
                     int offset = y * width;
                     for (int x = 0; x < width; x++) {
                        pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
                     }
                  }

                  Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                  bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                  cover.getSendBinding().imageView.setImageBitmap(bitmap);
                  cover.getSendBinding().subtitleView.setText(info.sender);
                  cover.getSendBinding().titleView.setText(info.path);
               } catch (com.google.zxing.WriterException e) {
                  e.printStackTrace();
               }

               ((LinearLayout)cover.coverBinding.root).removeAllViews();
               ((LinearLayout)cover.coverBinding.root).addView(cover.getSendBinding().root, -1, -2);
               // The cover root now holds only the send card, added at match-parent width and
               // wrap-content height, and is shown with the nearby-visible state.
               cover.show();
               cover.showVisibleNearby();
            }

            MainActivity activity = this.activity;
            ShareRecord shareRecord = this.connectInfo;
            ((LinearLayoutCompat)activity.findViewById(R.id.bottom_bar)).removeAllViews();
            // The bottom bar was emptied first so at most one bubble is added: share_bubble with a
            // reload listener for type "0", share_pc_bubble with a share listener for "2", none
            // otherwise.
            String shareType = shareRecord.type;
            if (kotlin.jvm.internal.Intrinsics.areEqual(shareType, "0")) {
               View view = com.google.android.gms.internal.ads.RangeUtils.inflate(activity, R.layout.share_bubble,
                       (LinearLayoutCompat)activity.findViewById(R.id.bottom_bar), true);
               view.setOnClickListener(new ReloadClickListener2(activity));
               activity.shareBubbleView = view;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(shareType, "2")) {
               com.google.android.gms.internal.ads.RangeUtils.inflate(activity, R.layout.share_pc_bubble,
                       (LinearLayoutCompat)activity.findViewById(R.id.bottom_bar), true)
                       .setOnClickListener(new ShareButtonClickListener(activity));
            }
            // The session's bubble (share or PC; none for clone), so a rebuilt bottom bar shows it again.
            activity.shareBubbleView = ((LinearLayoutCompat)activity.findViewById(R.id.bottom_bar)).getChildAt(0);

            MainActivity owner = this.activity;
            // connecting is cleared before the pending runnable runs, so that runnable sees it
            // already false.
            owner.connecting = false;
            Runnable pending = owner.pendingRunnable;
            if (pending != null) {
               pending.run();
            }

            // Bluetooth is only started for types "1" and "0"; EnableResultHandler takes over once
            // the enable attempt reports its result.
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.path, "1") || kotlin.jvm.internal.Intrinsics.areEqual(this.path, "0")) {
               this.activity.getBleManager().enableBluetooth(new EnableResultHandler(this.activity, this.connectInfo));
            }
         }
      } else {
         // Failure path: the finally above only covers the success branch, so the dialog is closed
         // here; the user is told the hotspot failed and false is passed to
         // ToggleCallbacks.ToggleDefaults.setEnabledDefault.
         this.dialog.dismiss();
         MainActivity activity = this.activity;
         app.image.ToastHelper.showMessage(activity, R.string.Failed_to_enable_hotspot,
                 "getString(R.string.Failed_to_enable_hotspot)", activity);
         ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
      }

      return kotlin.Unit.INSTANCE;
   }

   public HotspotEnableHandler(androidx.appcompat.app.AlertDialog dialog, MainActivity activity, ShareRecord connectInfo, String path, kotlin.jvm.internal.Ref.BooleanRef holder) {
      super(2);
      this.dialog = dialog;
      this.activity = activity;
      this.connectInfo = connectInfo;
      this.path = path;
      this.holder = holder;
   }
}
