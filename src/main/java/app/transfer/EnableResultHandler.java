/*
 * Handles the Bluetooth enable result for a hosted session: on failure it tells the user and
 * resets the BleManager; on success it starts nearby advertising through SendCommandLambda when
 * the device supports it, or shows on the hotspot cover that nearby visibility is unavailable and
 * resets the BleManager.
 */
package app.transfer;

import com.zennolin.MainActivity;

public final class EnableResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final MainActivity activity;
   public final ShareRecord connectInfo;

   @Override
   public Object invoke(Object result) {
      if (!(Boolean)result) {
         MainActivity activity = this.activity;
         app.image.ToastHelper.showMessage(activity, com.zennolin.R.string.failed_to_start_blue, "getString(R.string.failed_to_start_blue)", activity);
         BleManager.reset$default(this.activity.getBleManager(), false, 1);
      } else {
         MainActivity activity = this.activity;
         MainActivity.Companion companion = MainActivity.Companion;
         if (activity.getBleManager().supportsAdvertising()) {
            MainActivity owner = this.activity;
            SendCommandLambda sendCommand = new SendCommandLambda(owner, this.connectInfo);
            // The command is kept as the hotspot cover's callback and is also run at once here.
            owner.getHotspotCover().callback = sendCommand;
            sendCommand.invoke();
         } else {
            HotspotCover cover = this.activity.getHotspotCover();
            // 8 is View.GONE, so the badge leaves the layout; clearing the footer's listener
            // leaves the notice text without a click action.
            cover.getSendBinding().badgeImage.setVisibility(8);
            cover.getSendBinding().footerView.setText(com.zennolin.R.string.nearby_visible_not_support);
            cover.getSendBinding().footerView.setOnClickListener(null);
            BleManager.reset$default(this.activity.getBleManager(), false, 1);
         }
      }

      return kotlin.Unit.INSTANCE;
   }

   public EnableResultHandler(MainActivity activity, ShareRecord connectInfo) {
      super(1);
      this.activity = activity;
      this.connectInfo = connectInfo;
   }
}
