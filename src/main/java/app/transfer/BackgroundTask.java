/*
 * Bundles four untyped fields and, in run, casts them according to kind. Kind 0 reports a hotspot
 * Wi-Fi result and then clears the manager's cleanup. Kind 1 marks a chat message as received and
 * saves it. Kind 2 scans the installed packages for the apps page. Each constructor fixes kind and
 * what target, payload, flag and callback hold, so the casts in run only hold for objects built
 * through these constructors.
 */
package app.transfer;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;

import java.util.ArrayList;
import java.util.Iterator;

import app.chat.store.ChatRepository;
import app.chat.store.UpdateItemsTask;
import app.transfer2.AppsPage;
import chat.ChatController;
import chat.SendMessageAction;
import com.zennolin.db.entity.ChatMessage;

// Runs one of three background actions, chosen by kind.
public final class BackgroundTask implements Runnable {
    /**
     * The constructors set it to 0, 1 or 2; any other value falls through to the package-scan
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;
    public final Object callback;
    @Override public final void run() {
        switch (kind) {
            case 0: {
                final kotlin.jvm.functions.Function2 resultCallback = (kotlin.jvm.functions.Function2)this.target;
                final boolean connected = flag;
                final WifiConfiguration wifiConf = (WifiConfiguration)this.payload;
                final HotspotManager manager = (HotspotManager)this.callback;
                // The callback gets the connection flag and the configuration first, and
                // manager.cleanup is set to null only after the callback returns.
                resultCallback.invoke(connected, wifiConf);
                manager.cleanup = null;
                return;
            }
            case 1: {
                final ChatController controller = (ChatController)this.target;
                final boolean isDelivered = flag;
                final ChatMessage message = (ChatMessage)this.payload;
                final User user = (User)this.callback;
                // Every saved message is marked received. groupUserId is filled with the user's id
                // only when the flag passed in as isMe is true.
                message.receive = true;
                if (isDelivered) {
                    final String userId = user.getId();
                    message.groupUserId = userId;
                }
                ChatRepository store = controller.store;
                ChatMessage[] messages = { message };
                SendMessageAction onSaved = new SendMessageAction(controller, message, user, isDelivered);
                // The message is saved as a one-element array, and the callback runs after the
                // save.
                // On the chat records' own thread (MainActivity.chatExecutor), so they are saved in arrival order.
                new UpdateItemsTask(store, messages, onSaved).invoke(null);
                return;
            }
            default: {
                PackageManager packageManager = (PackageManager)this.target;
                AppsPage page = (AppsPage)this.payload;
                kotlin.jvm.functions.Function0 scanComplete = (kotlin.jvm.functions.Function0)this.callback;
                // Flags 0 asks for plain PackageInfo entries, and each entry whose applicationInfo
                // is null is skipped.
                Iterable packages = packageManager.getInstalledPackages(0);
                ArrayList installedApps = new ArrayList();
                ArrayList systemApps = new ArrayList();
                Iterator packageIterator = packages.iterator();
                while(packageIterator.hasNext()) {
                    PackageInfo appInfo = (PackageInfo) packageIterator.next();
                    ApplicationInfo existingAIX = appInfo.applicationInfo;
                    if (existingAIX!=null) {
                        // Non-system apps are always collected, but system apps only when flag is
                        // true, so with flag false systemApps stays empty.
                        if (page.isSystemApp(existingAIX)) {
                            if (flag) {
                                systemApps.add(page.toAppItem(appInfo, packageManager));
                            }
                        } else {
                            installedApps.add(page.toAppItem(appInfo, packageManager));
                        }
                    }
                }
                // Both lists are sorted in their elements' natural order before they are handed
                // on.
                kotlin.collections.CollectionsKt.sort(installedApps);
                kotlin.collections.CollectionsKt.sort(systemApps);
                            
                // The results and scanComplete reach the page through a MultiTask posted to the
                // activity's main handler.
                page.activity.getMainHandler().post(new MultiTask(page, installedApps, systemApps, scanComplete));
            }
        }
    }
    /**
     * Package-scan task: flag decides whether system apps are included.
     */
    public BackgroundTask(PackageManager target, AppsPage payload, boolean flag, kotlin.jvm.functions.Function0 callback) {
        this.kind=2;
        this.target=target;
        this.payload=payload;
        this.flag=flag;
        this.callback=callback;
    }
    /**
     * Chat-save task: isMe is stored in flag and decides whether the message gets the user's id.
     */
    public BackgroundTask(ChatController target, boolean isMe, ChatMessage payload, User callback) {
        this.kind=1;
        this.target=target;
        this.flag=isMe;
        this.payload=payload;
        this.callback=callback;
    }
    /**
     * Hotspot-result task: connected is passed to the callback together with the configuration.
     */
    public BackgroundTask(kotlin.jvm.functions.Function2 target, boolean connected, WifiConfiguration payload, HotspotManager callback) {
        this.kind=0;
        this.target=target;
        this.flag=connected;
        this.payload=payload;
        this.callback=callback;
    }
}
