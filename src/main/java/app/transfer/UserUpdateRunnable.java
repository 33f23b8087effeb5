/*
 * Applies a user joining (mode 0) or leaving (any other mode) to the main screen. Both paths keep
 * activity.userViews, a map from user id to the bottom-bar view and user, in step with the views
 * in the bottom bar, and notify every registered TransferEvents listener. What happens depends on
 * the activity's session mode, and when leaving also on whether this device was kicked out or is
 * hosting.
 */
package app.transfer;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zennolin.MainActivity;
import com.zennolin.R;
import com.zennolin.TransferService;

import java.util.Iterator;

public final class UserUpdateRunnable implements Runnable {
   public final int mode;
   public final MainActivity activity;
   public final User user;

   @Override
   public final void run() {
      int mode = this.mode;
      // Stands for the shown state in the chat overlay check below; the clone panel check writes 1
      // directly.
      int visible = 1;
      switch (mode) {
         case 0: {
            MainActivity activity = this.activity;
            User user = this.user;
            MainActivity.Companion companion = MainActivity.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "$user");
            // The hotspot cover is hidden and the bar rebuilt before the new user's view is made.
            activity.getHotspotCover().hide();
            activity.refreshBottomBar();
            if (kotlin.jvm.internal.Intrinsics.areEqual(activity.mode, "2")) {
               // In mode "2" the cover becomes dismissible, the user gets a view whose click does
               // nothing, and all transfers are paused.
               activity.getHotspotCover().dismissible = true;
               ConnectedUserView userView = new ConnectedUserView(activity, user.name, NoOpViewClickHandler.INSTANCE);
               activity.userViews.put(user.userId, new kotlin.Pair<>(userView, user));
               // The bar was refreshed before the browser's view existed; it shows it now.
               activity.refreshBottomBar();
               TransferCallbacks callbacks = activity.transferCallbacks;
               if (callbacks != null) {
                  callbacks.pauseAll();
               }
            } else {
               kotlin.Pair pair = activity.userViews.get(user.userId);
               // A repeated join for the same userId removes the old view first; otherwise put
               // would replace the map entry while the old view stayed in the bar.
               if (pair != null) {
                  ((LinearLayoutCompat)activity.findViewById(R.id.bottom_bar)).removeView((View)pair.getFirst());
                  activity.userViews.remove(user.userId);
               }

               // The height comes from a dimension resource; the view is added wrap-content wide
               // (-2) at that height, and the same height goes to the animation.
               int height = (int)com.google.android.gms.internal.ads.RangeUtils.dimension(activity, R.dimen.bottom_connected_user_view_height);
               ConnectedUserView userView = new ConnectedUserView(activity, user.name, new ShareOutClickAction(activity, user));
               activity.userViews.put(user.userId, new kotlin.Pair<>(userView, user));
               ((LinearLayoutCompat)activity.findViewById(R.id.bottom_bar)).addView(userView, -2, height);
               MainActivity.Companion.animateUserView(activity, height, user, userView.getImageView());
               activity.showConnectedUser(user);
            }

            // Items are loaded only in mode "0", with ListUpdateFunction receiving the result for
            // this user.
            if (kotlin.jvm.internal.Intrinsics.areEqual(activity.mode, "0")) {
               TransferCallbacks callbacks = activity.transferCallbacks;
               if (callbacks != null) {
                  callbacks.loadItems(user, new ListUpdateFunction(activity, user));
               }
            }

            Iterator<TransferEvents> iterator = activity.transferEvents.iterator();
            while (iterator.hasNext()) {
               iterator.next().onUserJoined(user);
            }
            return;
         }
         default: {
            MainActivity activity = this.activity;
            User user = this.user;
            MainActivity.Companion companion = MainActivity.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "$user");
            // Being kicked out comes first: the sender's name and the kicked-out message are shown
            // and the activity finishes, skipping the cleanup below.
            if (activity.kickedOut) {
               com.google.android.gms.internal.ads.RangeUtils.toast(activity, user.name + " " + activity.getString(R.string.user_kicked_you_out));
               activity.finishActivity(true);
            } else if (activity.hosting) {
               TransferService service = activity.transferService;
               ConnectedUserView removedView = null;
               if (service == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
                  throw null;
               }

               WebShareSessionHandler sessionHandler = service.getActivityProvider();
               String userId = user.userId;
               // The three session collections are changed together under the session handler's
               // lock, so other synchronized code on it never sees the user half-removed; the id
               // is also recorded in removedSessions.
               synchronized (sessionHandler) {
                  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userId, "userId");
                  sessionHandler.removedSessions.add(userId);
                  sessionHandler.sessionMessages.remove(userId);
                  sessionHandler.pendingItems.remove(userId);
               }

               ViewGroup group = (LinearLayoutCompat)activity.findViewById(R.id.bottom_bar);
               kotlin.Pair pair = activity.userViews.get(user.userId);
               group.removeView(pair != null ? (ConnectedUserView)pair.getFirst() : removedView);
               activity.userViews.remove(user.userId);
               Iterator<TransferEvents> iterator = activity.transferEvents.iterator();
               while (iterator.hasNext()) {
                  iterator.next().onUserLeft(user);
               }

               // Once the last user has left, the hotspot cover is shown again unless the clone
               // panel or the chat overlay is up; a missing controller counts as not shown.
               if (activity.userViews.isEmpty()) {
                  SelectionController cloneController = activity.cloneController;
                  if ((cloneController == null || !cloneController.panelShown ? 0 : 1) == 0) {
                     chat.ChatController chatController = activity.chatController;
                     if ((chatController == null || !chatController.overlayVisible ? 0 : visible) == 0) {
                        activity.getHotspotCover().show();
                     }
                  }
               }
            }
            return;
         }
      }
   }

   public UserUpdateRunnable(MainActivity activity, User user, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.user = user;
   }
}
