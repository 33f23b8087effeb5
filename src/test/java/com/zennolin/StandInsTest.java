package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import app.model.AdSlot;
import app.transfer.AppOpenListener;
import app.transfer.ItemSelection;
import app.transfer.SelectionController;
import app.transfer2.FilesPage;
import app.transfer2.HistoryPage;
import app.transfer2.ItemOpenClickListener;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zennolin.db.entity.TransferItem;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The ad places (banner, interstitial, native, app-open) and the push messages (J22, J23) with the plain stand-ins: no ad ever fills. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
    private final MainActivity activity = start();

    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, TransferService.class));
        return Screens.main();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The push arrives at the messaging service; returns the notification shown then. */
    private static Notification receive(ServiceController<MyFirebaseMessagingService> controller, NotificationManager manager, android.os.Bundle push) {
        controller.get().onMessageReceived(new com.google.firebase.messaging.RemoteMessage(push));
        idle();
        return shadowOf(manager).getNotification(45431);
    }

    @Test
    public void aPushWithTitleAndTextIsShownAsANotification() throws Exception {
        ServiceController<MyFirebaseMessagingService> controller = Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent().putExtra("title", "New version").putExtra("body", "Faster transfers"));
        controller.create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(20);
            idle();
            shown = shadowOf(manager).getNotification(45431);
        }
        assertNotNull(shown);
        assertEquals("New version", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Faster transfers", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getAction());
        // Android 12 and later refuse a PendingIntent without a mutability flag.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());

        // the notification payload wins over the data keys, and a bad picture address shows no picture
        android.os.Bundle push = new android.os.Bundle();
        push.putString("gcm.n.title", "Hello");
        push.putString("gcm.n.body", "World");
        push.putString("title", "ignored");
        push.putString("image", "not a url");
        shown = receive(controller, manager, push);
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("World", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shown.getLargeIcon());

        // a push with a link, left untapped, then a second one: a tap on the second opens its own link
        push.putString("action", "open");
        push.putString("action-url", "https://example.org/x");
        receive(controller, manager, push);
        push.putString("gcm.n.body", "New feature");
        push.putString("action-url", "https://example.org/news?id=2");
        shown = receive(controller, manager, push);
        assertEquals("New feature", shown.extras.getString(Notification.EXTRA_TEXT));
        open = shadowOf(shown.contentIntent).getSavedIntent();
        activity.onNewIntent(open);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news?id=2", view.getDataString());
        // a push with no link after an untapped link push opens only the main screen
        receive(controller, manager, push);
        push.remove("action-url");
        activity.onNewIntent(shadowOf(receive(controller, manager, push).contentIntent).getSavedIntent());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the app opened from a push with a link opens it once: a rotation (the screen rebuilt) opens nothing
        org.robolectric.android.controller.ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, open).setup();
        assertEquals("https://example.org/news?id=2", shadowOf(opened.get()).getNextStartedActivity().getDataString());
        opened.recreate();
        assertNull(shadowOf(opened.get()).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        controller.destroy();
    }

    @Test
    public void theBannerPlaceStaysAnEmptyContainerAndTheFilesTabWorks() {
        idle();
        FilesPage files = null;
        for (ItemSelection page : activity.pagerAdapter.items) {
            if (page instanceof FilesPage) {
                files = (FilesPage) page;
            }
        }
        assertNotNull(files);
        LinearLayout volumes = files.rootView.findViewById(R.id.volumes);
        AdView banner = null;
        for (int i = 0; i < volumes.getChildCount(); i++) {
            if (volumes.getChildAt(i) instanceof AdView) {
                banner = (AdView) volumes.getChildAt(i);
            }
        }
        assertNotNull(banner);
        assertEquals(0, banner.getChildCount());
        // the storage rows come after it
        assertTrue(volumes.getChildCount() > 1);
    }

    @Test
    public void theActionsBehindTheInterstitialRunWithoutAnAd() throws Exception {
        // History: opening a received file
        HistoryPage history = (HistoryPage) activity.transferCallbacks;
        idle();
        assertNull(history.getInterstitialAd());
        File file = new File(activity.getDownloadDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        TransferItem item = new TransferItem();
        item.id = 21;
        item.name = "note.txt";
        item.path = file.getPath();
        item.size = 1;
        item.receive = true;
        item.completed = true;
        // a viewer app for text files is installed
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        new ItemOpenClickListener(history, item).onClick(new View(activity));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull(open);
        Intent view = Intent.ACTION_CHOOSER.equals(open.getAction()) ? (Intent) open.getParcelableExtra(Intent.EXTRA_INTENT) : open;
        assertEquals(Intent.ACTION_VIEW, view.getAction());

        // Phone clone: back closes the panel behind the (never loaded) ad
        activity.startPhoneClone();
        SelectionController clone = activity.cloneController;
        assertTrue(clone.panelShown);
        idle();
        assertNull(clone.interstitialAd);
        assertTrue(clone.handleBackPressed());
        idle();
        assertFalse(clone.panelShown);
    }

    @Test
    public void theNativeAdRowIsLeftOutWhenNoAdComes() {
        HistoryPage history = (HistoryPage) activity.transferCallbacks;
        idle();
        for (Object entry : history.items) {
            assertFalse(entry instanceof AdSlot);
        }
        HistoryPage.HistoryAdapter adapter = history.adapter;
        history.items.add(new AdSlot());
        int position = history.items.size() - 1;
        HistoryPage.AdHolder holder = (HistoryPage.AdHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 4);
        adapter.onBindViewHolder(holder, position);
        idle();
        assertFalse(holder.getAdLoaded());
        assertEquals(View.GONE, holder.getBinding().adContainer.getVisibility());
    }

    /** An app-open ad that has loaded (the stand-in never gives one): it records being shown. */
    private static final class HeldAd extends AppOpenAd {
        FullScreenContentCallback callback;
        Activity shownOn;
        int shows;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
            shows++;
        }
    }

    @Test
    public void theAppOpenPlaceGoesOnWithoutAnAdAndShowsAHeldAdOnce() {
        ActivityController<MainActivity> controller = Screens.mainController();
        MainActivity main = controller.get();
        AppOpenManager manager = main.getAppOpenManager();
        idle();
        // the ad asked for on start never came: nothing covers the screen, which is resumed
        assertNull(manager.appOpenAd);
        assertFalse(manager.isShowingAd);
        assertEquals(Lifecycle.State.RESUMED, main.getLifecycle().getCurrentState());

        // an ad held when the screen comes to the front again is shown once, with the app's callback
        HeldAd ad = new HeldAd();
        manager.appOpenAd = ad;
        controller.pause().stop().restart().start().resume();
        assertSame(main, ad.shownOn);
        assertTrue(ad.callback instanceof AppOpenListener);
        ad.callback.onAdShowedFullScreenContent();
        assertTrue(manager.isShowingAd);
        controller.pause().stop().restart().start().resume();
        assertEquals(1, ad.shows);

        // dismissed: dropped and not shown again; the next one asked for does not come either
        ad.callback.onAdDismissedFullScreenContent();
        idle();
        assertFalse(manager.isShowingAd);
        assertNull(manager.appOpenAd);
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, ad.shows);
        assertNull(manager.appOpenAd);
    }
}
