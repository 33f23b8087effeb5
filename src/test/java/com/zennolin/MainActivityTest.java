package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.app.NotificationManager;
import app.transfer.AppSettings;
import app.transfer.FirstTimeFlagWriter;
import app.transfer.NameEditor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @org.junit.Before
    public void start() {
        if (!name.getMethodName().startsWith("firstRun")) activity = Screens.main();
    }

    @org.junit.Rule
    public final org.junit.rules.TestName name = new org.junit.rules.TestName();

    @Test
    public void firstRunAsksForTheNameFirst() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = org.robolectric.Shadows.shadowOf(first).getNextStartedActivity();
        assertTrue(first.isFinishing());
        assertEquals(FirstTime.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunRefusesAOneLetterNameAndAcceptsAna() {
        FirstTime screen = Robolectric.buildActivity(FirstTime.class).setup().get();
        screen.nameInput.nameField.setText("A");
        screen.findViewById(R.id.confirm).performClick();
        assertFalse(screen.isFinishing());
        screen.nameInput.nameField.setText("Ana");
        screen.findViewById(R.id.confirm).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ana", new AppSettings(screen).getName());
        assertFalse(new AppSettings(screen).preferences.getBoolean("ft", true));
    }

    @Test
    public void sendMultipleWithTwoFilesBecomesAPendingSendOfTwo() throws Exception {
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            java.io.File file = new java.io.File(activity.getExternalCacheDir(), name);
            java.nio.file.Files.write(file.toPath(), name.getBytes("UTF-8"));
            uris.add(android.net.Uri.fromFile(file));
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.onNewIntent(send);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ((java.util.List<?>) ((app.image.TaskRunnable) activity.pendingShareTask).first).size());

        // the app launched by that share and turned before Share: the same screen keeps the pending send
        org.robolectric.android.controller.ActivityController<MainActivity> shared = Robolectric.buildActivity(MainActivity.class, send).setup();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        MainActivity screen = shared.get();
        Screens.turn(shared);
        assertSame(screen, shared.get());
        assertEquals(2, ((java.util.List<?>) ((app.image.TaskRunnable) screen.pendingShareTask).first).size());
        // Share: once the hotspot is up the send goes out, once; a turn after it queues nothing
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        app.getSystemService(android.net.wifi.WifiManager.class).setWifiEnabled(true);
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.location.LocationManager.class)).setLocationEnabled(true);
        LocalPeer.host(screen);
        screen.getSettings().preferences.edit().putBoolean("playSound", false).commit();
        screen.findViewById(R.id.connect).performClick();
        screen.findViewById(R.id.main_share).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        SendFlowTest.hotspotUp(screen, new app.transfer.ShareRecord("0"));
        Screens.turn(shared);
        assertNull(screen.pendingShareTask);
        try {
            LocalPeer peer = new LocalPeer("7");
            peer.join("Bo");
            assertEquals(2, peer.records("file").size());
        } finally {
            LocalPeer.stopAll();
        }
        // a rebuild (not kept over) handles the launch's share no more
        shared.recreate();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shared.get().pendingShareTask);
    }

    @Test
    public void startShowsThePagerAndBottomBarAndMakesTheChannels() {
        assertNotNull(activity.findViewById(R.id.pager));
        assertNotNull(activity.findViewById(R.id.bottom_bar));
        assertEquals(7, activity.pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.contacts), activity.pager.getAdapter().getPageTitle(6));
        assertNotNull(activity.findViewById(R.id.connect));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("app_transfer"));
        assertEquals("app_message_group", manager.getNotificationChannel("app_message").getGroup());
        // with no session, Back, Back leaves
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsKeepOneNumericDeviceIdAndReplaceAWrongOne() {
        AppSettings settings = activity.getSettings();
        String id = settings.getOrCreateId();
        Integer.parseInt(id);
        assertEquals(id, settings.getOrCreateId());
        settings.preferences.edit().putString("id", "abc").commit();
        assertEquals(String.valueOf("abc".hashCode()), settings.getOrCreateId());
    }

    @Test
    public void confirmedNameAndFirstRunFlagAreStored() {
        AppSettings settings = activity.getSettings();
        settings.edit(settings.preferences, new NameEditor("Ana"));
        settings.edit(settings.preferences, new FirstTimeFlagWriter(false));
        assertEquals("Ana", settings.getName());
        assertFalse(settings.preferences.getBoolean("ft", true));
    }
}
