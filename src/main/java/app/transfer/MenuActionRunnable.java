/*
 * Runs one of several small activity tasks, picked by the action number given at construction.
 * Action 0 shows the avatar, or else the saved name, on the profile view. Actions 1 and 2 reset
 * pendingExit and delayedAction, 3 runs the hotspot controller's innerEvent, and 4 runs the
 * pending share task. Action 5 refreshes the network monitor and restarts the BLE manager while
 * sending or receiving. Any other value queues a BluetoothScanStarter on the BLE manager.
 */
package app.transfer;

import com.zennolin.MainActivity;
import com.zennolin.ProfileView;
import com.zennolin.R;

import app.image.ImageModule;
import request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class MenuActionRunnable implements Runnable {
  public final int action;
  public final MainActivity activity;

  public MenuActionRunnable(MainActivity mainActivity, int action) {
    this.action = action;
    // Each case stores the same activity, so the action value does not change what the constructor
    // keeps.
    switch (action) {
      case 1:
        this.activity = mainActivity;
        return;
      case 2:
        this.activity = mainActivity;
        return;
      case 3:
        this.activity = mainActivity;
        return;
      case 4:
        this.activity = mainActivity;
        return;
      case 5:
        this.activity = mainActivity;
        return;
      case 6:
        this.activity = mainActivity;
        return;
      default:
        this.activity = mainActivity;
        return;
    }
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.action) {
      case 0:
        MainActivity mainActivity = this.activity;
        MainActivity.Companion companion2 = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // With an avatar file the image is loaded into the profile view; without one only the
        // saved name is set on it.
        File avatarFile = mainActivity.getAvatarFile();
        if (avatarFile != null) {
          ImageModule imageModule = (ImageModule) ImageModule.holder.getInstance(mainActivity);
          ImageRequest request = imageModule.newRequest();
          request.fromFile(avatarFile);
          // With the memory cache off, this request does not take its bitmap from the memory
          // cache.
          request.useMemoryCache = false;
          request.transformation = new ThumbnailCallback();
          ProfileView profileView = (ProfileView) mainActivity.findViewById(R.id.user);
          Intrinsics.checkNotNullExpressionValue(profileView, "user");
          request.loadIntoView(profileView, null);
          return;
        }
        ((ProfileView) mainActivity.findViewById(R.id.user)).setName(mainActivity.getSettings().getName());
        return;
      case 1:
        MainActivity mainActivity2 = this.activity;
        MainActivity.Companion companion22 = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
        mainActivity2.pendingExit = false;
        return;
      case 2:
        MainActivity mainActivity3 = this.activity;
        MainActivity.Companion companion23 = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
        mainActivity3.delayedAction = null;
        return;
      case 3:
        MainActivity mainActivity4 = this.activity;
        int flags = MainActivity.SystemEventReceiver.flags;
        Intrinsics.checkNotNullParameter(mainActivity4, "this$0");
        MainActivity.Companion companion24 = MainActivity.Companion;
        // IntentDispatcher runs this action when the hotspot state reads 3; a null innerEvent does
        // nothing.
        Runnable innerEvent = mainActivity4.hotspotController().innerEvent;
        if (innerEvent != null) {
          innerEvent.run();
          return;
        }
        return;
      case 4:
        MainActivity mainActivity5 = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity5, "this$0");
        // Runs the share task left pending by IntentDispatcher without clearing it, so a later
        // action 4 runs it again.
        Runnable runnable = mainActivity5.pendingShareTask;
        if (runnable != null) {
          runnable.run();
          return;
        }
        return;
      case 5:
        MainActivity mainActivity6 = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity6, "this$0");
        MainActivity.Companion companion25 = MainActivity.Companion;
        mainActivity6.getNetworkMonitor().refresh();
        // The BLE manager is restarted only when the activity is in the sender or receiver role.
        if (mainActivity6.isSender || mainActivity6.isReceiver) {
          mainActivity6.getBleManager().restart(true);
          return;
        }
        return;
      default:
        MainActivity mainActivity7 = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity7, "this$0");
        MainActivity.Companion companion26 = MainActivity.Companion;
        mainActivity7.getBleManager().enqueue(new BluetoothScanStarter(mainActivity7));
        return;
    }
  }
}
