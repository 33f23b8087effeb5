package com.zennolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.net.Uri;
import android.os.ParcelUuid;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.FileItemBinding;
import app.transfer2.HistoryPage;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.android.controller.ServiceController;
import app.transfer.BleManager;
import app.transfer.BleScanCallback;
import app.transfer.EnableResultHandler;
import app.transfer.ShareRecord;
import com.google.zxing.client.android.Intents;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.transfer.ManualConnectAction;
import app.transfer.TransferSource;
import app.transfer.WebShareSessionHandler;
import com.zennolin.db.entity.TransferItem;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import android.media.MediaScannerConnection;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The receive side (J10, J11, J24) against the app's own host server on 127.0.0.1: the host's
 * address comes from the Wi-Fi shadow (the DHCP server of the joined network), its port from
 * WebShareSessionHandler.PORT.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReceiveTest {
    private static final String SSID = "AndroidShare_4821";
    private MainActivity activity;
    private org.robolectric.android.controller.ActivityController<MainActivity> screen;
    private WebShareSessionHandler host;
    private int savedPort;

    @Before
    public void start() throws Exception {
        savedPort = WebShareSessionHandler.PORT;
        try (ServerSocket socket = new ServerSocket(0)) {
            WebShareSessionHandler.PORT = socket.getLocalPort();
        }
        // The transfer service the screen binds to (its own host server and download queue).
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TransferService.class), service.onBind(new Intent(app, TransferService.class)));
        screen = Screens.mainController();
        activity = screen.get();
        ShadowLooper.idleMainLooper();
        host = activity.transferService.getActivityProvider();
        host.clearSession();
    }

    @After
    public void stop() {
        if (gate != null) gate.allowed = gate.size;
        if (receiverService != null) receiverService.get().getServiceProvider().disconnect();
        host.stop();
        WebShareSessionHandler.PORT = savedPort;
    }

    /** This phone is on the sender's Wi-Fi; the sender (DHCP server) is 127.0.0.1. */
    private void onSendersWifi() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.serverAddress = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    private static File write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static byte[] bytes(int size, int seed) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) (i * 31 + seed);
        return b;
    }

    private static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Keeps the paths handed to the media scanner. */
    @Implements(MediaScannerConnection.class)
    public static class ScannedFiles extends ShadowMediaScannerConnection {
        static final List<String> PATHS = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Implementation
        protected void scanFile(String path, String mimeType) {
            PATHS.add(path);
        }
    }

    @Test
    @Config(shadows = ScannedFiles.class)
    public void manualConnectJoinsTheHostAndDownloadsTwoFilesAndAFolder() throws Exception {
        ScannedFiles.PATHS.clear();
        File sent = new File(activity.getCacheDir(), "sent");
        byte[] a = bytes(70_000, 1), b = bytes(1234, 2), c = bytes(5000, 3), d = bytes(10, 4);
        File fa = write(new File(sent, "a.bin"), a);
        File fb = write(new File(sent, "b.txt"), b);
        File folder = new File(sent, "album");
        write(new File(folder, "c.jpg"), c);
        write(new File(folder, "inner/d.txt"), d);
        onSendersWifi();

        // (Robolectric counts the screen's bind of the service as a start: only the receive's starts count)
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The receive panel's "Connect manually": the Wi-Fi name and password are typed in.
        new ManualConnectAction(activity.getConnectPanel()).invoke();
        View dialog = activity.getConnectPanel().currentConnect.connectView;
        ((EditText) dialog.findViewById(R.id.ssid_edit_text)).setText(SSID);
        ((EditText) dialog.findViewById(R.id.pass_edit_text)).setText("12345678");
        dialog.findViewById(R.id.connect).performClick();
        await("joined", () -> activity.currentPeer != null);
        TextView name = activity.findViewById(R.id.bottom_bar).findViewById(R.id.name);
        assertEquals("Ana", name.getText().toString());
        // Receiving runs the transfer service in the foreground: its notification shows.
        Intent started = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started = next;
        }
        assertTrue("the receive started no transfer service", started != null && !started.hasExtra("cmd"));
        activity.transferService.onStartCommand(started, 0, 1);
        assertNotNull(shadowOf(activity.transferService).getLastForegroundNotification());
        // Every change of the history list comes on the main thread (elsewhere Android throws).
        List<String> offMain = new java.util.concurrent.CopyOnWriteArrayList<>();
        activity.homePage.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            private void check() {
                if (Looper.myLooper() != Looper.getMainLooper()) offMain.add(Thread.currentThread().getName());
            }

            @Override public void onChanged() { check(); }
            @Override public void onItemRangeChanged(int start, int count) { check(); }
            @Override public void onItemRangeInserted(int start, int count) { check(); }
            @Override public void onItemRangeRemoved(int start, int count) { check(); }
            @Override public void onItemRangeMoved(int from, int to, int count) { check(); }
        });

        host.sendData(Arrays.asList(new TransferSource(11L, "a.bin", fa, fa.length()),
                new TransferSource(12L, "b.txt", fb, fb.length()),
                new TransferSource(13L, "album", folder, 0L)));
        // Turned while the files come: the same screen goes on receiving them.
        Screens.turn(screen);
        org.junit.Assert.assertSame(activity, screen.get());
        File dir = (File) activity.storageRoot();
        // This activity is both ends, so a row also completes once the host has served it: the
        // written files are awaited too.
        String[] names = {"a.bin", "b.txt", "album/c.jpg", "album/inner/d.txt"};
        int[] sizes = {a.length, b.length, c.length, d.length};
        await("downloaded", () -> {
            for (long id : new long[]{11, 12, 13}) {
                TransferItem item = activity.findItem(id);
                if (item == null || !item.completed) return false;
            }
            for (int i = 0; i < names.length; i++) {
                if (new File(dir, names[i]).length() != sizes[i]) return false;
            }
            return true;
        });
        assertArrayEquals(a, Files.readAllBytes(new File(dir, "a.bin").toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(dir, "b.txt").toPath()));
        assertArrayEquals(c, Files.readAllBytes(new File(dir, "album/c.jpg").toPath()));
        assertArrayEquals(d, Files.readAllBytes(new File(dir, "album/inner/d.txt").toPath()));
        assertEquals("list changes off the main thread", new ArrayList<String>(), offMain);
        TransferItem row = activity.findItem(11L);
        assertTrue(row.receive);
        assertEquals(a.length, row.progress);
        // What arrived goes to the media scan.
        await("scanned", () -> ScannedFiles.PATHS.size() >= 4);
        List<String> scanned = ScannedFiles.PATHS;
        assertTrue(scanned.toString(), scanned.contains(new File(dir, "a.bin").getAbsolutePath()));
        assertTrue(scanned.toString(), scanned.contains(new File(dir, "album/inner/d.txt").getAbsolutePath()));
    }

    /** Keeps every advertisement started, as a nearby scanner would hear them. */
    @Implements(BluetoothLeAdvertiser.class)
    public static class HeardAdvertiser extends ShadowBluetoothLeAdvertiser {
        static final List<AdvertiseData> HEARD = new ArrayList<>();

        @Implementation
        @Override
        protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseCallback callback) {
            HEARD.add(data);
            super.startAdvertising(settings, data, callback);
        }
    }

    /** The advertisement as it goes over the air: one 128-bit service data field (type 0x21). */
    private static ScanResult overTheAir(AdvertiseData data) throws Exception {
        Map.Entry<ParcelUuid, byte[]> entry = data.getServiceData().entrySet().iterator().next();
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(entry.getKey().getUuid().getLeastSignificantBits());
        uuid.putLong(entry.getKey().getUuid().getMostSignificantBits());
        byte[] body = entry.getValue();
        ByteBuffer air = ByteBuffer.allocate(2 + 16 + body.length);
        air.put((byte) (1 + 16 + body.length)).put((byte) 0x21).put(uuid.array()).put(body);
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        ScanRecord record = (ScanRecord) parse.invoke(null, (Object) air.array());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        return new ScanResult(device, record, -50, 0L);
    }

    @Test
    @Config(shadows = HeardAdvertiser.class)
    public void bluetoothOfferOfTheHostIsReadByTheScan() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        HeardAdvertiser.HEARD.clear();
        ShareRecord offer = new ShareRecord("0");
        offer.name = "Ana";
        offer.sender = "DIRECT-xy-Ana";
        offer.path = "k7PpQ2wZ";

        new EnableResultHandler(activity, offer).invoke(true);
        assertTrue(HeardAdvertiser.HEARD.size() > 1);

        BleManager ble = activity.getBleManager();
        BleScanCallback scan = new BleScanCallback(ble, ok -> Unit.INSTANCE, new Ref.ObjectRef<>());
        for (int i = HeardAdvertiser.HEARD.size() - 1; i >= 0; i--) {
            scan.onScanResult(1, overTheAir(HeardAdvertiser.HEARD.get(i)));
        }
        ShadowLooper.idleMainLooper();

        ShareRecord heard = activity.hostOffers.get(String.valueOf(ble.manufacturerId));
        assertNotNull(heard);
        assertEquals("DIRECT-xy-Ana", heard.sender);
        assertEquals("k7PpQ2wZ", heard.path);
        assertEquals("Ana", heard.name);
    }

    @Test
    public void scannedQrCodeOfTheHostStartsTheConnection() throws Exception {
        onSendersWifi();
        ShareRecord shown = new ShareRecord("0");
        shown.name = "Ana";
        shown.sender = SSID;
        shown.path = "k7PpQ2wZ";

        activity.startQrScan();
        ShadowActivity screen = shadowOf(activity);
        Intent camera = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, shown.toString()));

        assertEquals(SSID, activity.connectTarget.sender);
        assertEquals("k7PpQ2wZ", activity.connectTarget.path);
        await("joined", () -> activity.currentPeer != null);
        assertEquals(activity.getSettings().getOrCreateId(), activity.currentPeer.userId);
    }

    private static TransferItem row(long id, String name, File file, long size, boolean receive) {
        TransferItem row = new TransferItem();
        row.id = id;
        row.name = name;
        row.path = file.getPath();
        row.size = size;
        row.status = 2;
        row.receive = receive;
        return row;
    }

    private TransferItem stored(long id) throws Exception {
        TransferItem[] found = new TransferItem[1];
        Thread query = new Thread(() -> found[0] = activity.getDatabase().transferDao.findById(id));
        query.start();
        query.join();
        return found[0];
    }

    @Test
    public void cutTransferResumesFromTheBytesThereAndAnItemTheHostLostCannotResume() throws Exception {
        // big.bin (21) was cut after 30000 bytes; gone.bin (22) is no longer on the host.
        byte[] big = bytes(100_000, 5);
        File source = write(new File(activity.getCacheDir(), "sent/big.bin"), big);
        File part = write(new File((File) activity.storageRoot(), "big.bin"), Arrays.copyOf(big, 30_000));
        File lost = new File(activity.getCacheDir(), "sent/gone.bin");
        // The host's rows (this phone); the two phones share one database here, which holds the
        // host's rows, and the second phone's rows with the same ids stay in its history list.
        // big.bin's row on the host was still running when the transfer was cut, all of it read.
        TransferItem sent = row(21, "big.bin", source, big.length, false);
        sent.status = -1;
        sent.progress = big.length;
        activity.transferCallbacks.addItem(sent);
        activity.transferCallbacks.addItem(row(22, "gone.bin", lost, 10, false));
        await("host rows", () -> stored(21) != null && stored(22) != null);
        secondPhoneJoins();
        TransferItem cut = row(21, "big.bin", part, big.length, true);
        TransferItem missing = row(22, "gone.bin", new File((File) activity.storageRoot(), "gone.bin"), 10, true);
        receiver.homePage.updateList(true, true, cut, missing);
        // The receiving phone stops and joins again at once, while the host still holds its last poll.
        receiverTapsStop();
        receiver.connectManually(SSID, "12345678");
        await("joined again", () -> receiver.currentPeer != null);

        // The receiver's resume request as ResumeTransfersAction writes it: "name;bytes already there".
        receiver.sendRequest(null, "resume", "id:21\n0:big.bin;30000|--separator--%s(K@p--|id:22\n0:gone.bin;0", null);
        await("resumed", () -> part.length() >= big.length && cut.completed);
        assertArrayEquals(big, Files.readAllBytes(part.toPath()));
        await("cant resume", () -> missing.status == 4);
        // The host's resumed row stays in its history and completes once it has been served.
        await("host row completes", () -> activity.findItem(21) != null && activity.findItem(21).completed);
        // it counted from where the resume started
        ShadowLooper.idleMainLooper();
        assertEquals(big.length, activity.findItem(21).progress);
        assertNotNull(stored(21));
    }

    /** A file of the host's that comes only as far as the test lets it; it knows when the host closed it. */
    static final class Gate extends InputStream {
        final long size;
        volatile long allowed;
        volatile boolean closed;
        private long served;

        Gate(long size) {
            this.size = size;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (served >= size) return -1;
            while (served >= allowed) {
                if (closed) throw new IOException("closed");
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            int n = (int) Math.min(len, allowed - served);
            Arrays.fill(b, off, off + n, (byte) 7);
            served += n;
            return n;
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    private Gate gate;
    private MainActivity receiver;
    private ServiceController<TransferService> receiverService;

    /** A second phone with its own transfer service joins this phone's running session. */
    private void secondPhoneJoins() throws Exception {
        secondPhone();
        onSendersWifi();
        receiver.connectManually(SSID, "12345678");
        await("joined", () -> receiver.currentPeer != null);
    }

    /** The receiving phone's bubble Stop, confirmed. */
    private void receiverTapsStop() {
        receiver.findViewById(R.id.bottom_bar).findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        HistoryPageTest.tap(receiver.getString(android.R.string.ok));
    }

    /** A second phone with its own transfer service, beside this one. */
    private void secondPhone() {
        receiverScreen = Screens.mainController();
        receiver = receiverScreen.get();
        receiverService = Robolectric.buildService(TransferService.class).create();
        bindsItsOwnService();
    }

    /** The second phone's screen bound its transfer service; here its bind reached this phone's (the only one bound): each phone keeps its own. */
    private void bindsItsOwnService() {
        ShadowLooper.idleMainLooper();
        activity.transferService.activity = activity;
        activity.transferService.handler = activity.getMainHandler();
        receiverService.get().activity = receiver;
        receiverService.get().handler = receiver.getMainHandler();
        receiver.transferService = receiverService.get();
    }

    private org.robolectric.android.controller.ActivityController<MainActivity> receiverScreen;

    /** The advertisements started since [from] reach a phone's Bluetooth LE scan, as over the air. */
    private static int air(int from, BleManager to) throws Exception {
        assertNotNull("the phone runs no scan", to.scanCallback);
        for (int i = from; i < HeardAdvertiser.HEARD.size(); i++) {
            to.scanCallback.onScanResult(1, overTheAir(HeardAdvertiser.HEARD.get(i)));
        }
        ShadowLooper.idleMainLooper();
        return HeardAdvertiser.HEARD.size();
    }

    /**
     * This phone hosts and offers its session nearby; a second phone (its own id, named Bo) opens
     * Receive from its main screen and taps the offer's row; this phone's user answers.
     */
    private void tapTheOfferAndAnswer(boolean accept) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_ADVERTISE, android.Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setLocationEnabled(true);
        HeardAdvertiser.HEARD.clear();
        ShareRecord offer = new ShareRecord("0");
        offer.name = "Ana";
        offer.sender = SSID;
        offer.path = "12345678";
        new EnableResultHandler(activity, offer).invoke(true);
        ShadowLooper.idleMainLooper();
        BleManager hostBle = activity.getBleManager();

        activity.getSettings().preferences.edit().putString("id", "424242").commit();
        secondPhone();
        receiver.getSettings().preferences.edit().putString("name", "Bo").commit();
        onSendersWifi();
        receiver.findViewById(R.id.connect).performClick();
        receiver.findViewById(R.id.main_receive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(receiver.getConnectPanel().coverView.isAttachedToWindow());
        int heard = air(0, receiver.getBleManager());
        android.widget.LinearLayout rows = receiver.getConnectPanel().receiveView.findViewById(R.id.list_container);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertEquals(receiver.getString(R.string.confirm_other_device_to_connect), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The host hears the request while it offers, and asks its user.
        heard = air(heard, hostBle);
        ArrayList<View> asked = new ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(asked, activity.getString(R.string.join_request, "Bo"), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, asked.size());
        HistoryPageTest.tap(activity.getString(accept ? android.R.string.ok : android.R.string.cancel));
        air(heard, receiver.getBleManager());
    }

    @Test
    @Config(shadows = HeardAdvertiser.class)
    public void aTapOnANearbyOfferJoinsOnceTheSenderAcceptsAndThePanelGoes() throws Exception {
        tapTheOfferAndAnswer(true);
        await("joined", () -> receiver.currentPeer != null);
        // Joined: the receive panel's cover is gone, the bubble (the host's name) is on show.
        View cover = receiver.getConnectPanel().coverView;
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(cover.getParent());
        TextView name = receiver.findViewById(R.id.bottom_bar).findViewById(R.id.name);
        assertTrue(name.isShown());
    }

    @Test
    @Config(shadows = HeardAdvertiser.class)
    public void aRefusedTapOnANearbyOfferShowsTheToastAndDoesNotJoin() throws Exception {
        tapTheOfferAndAnswer(false);
        assertEquals(receiver.getString(R.string.failed_to_communicate), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(receiver.connectTarget);
        assertNull(receiver.currentPeer);
    }

    @Test
    public void aWrongPasswordEndsTheJoinWithTheFailureMessageAndNoOverlay() throws Exception {
        // Typed in the receive panel's "Connect manually"; the sender's network never comes up.
        new ManualConnectAction(activity.getConnectPanel()).invoke();
        View dialog = activity.getConnectPanel().currentConnect.connectView;
        ((EditText) dialog.findViewById(R.id.ssid_edit_text)).setText(SSID);
        ((EditText) dialog.findViewById(R.id.pass_edit_text)).setText("wrongpass1");
        dialog.findViewById(R.id.connect).performClick();
        ShadowLooper.idleMainLooper();
        View overlay = activity.progressOverlay().overlayView;
        assertTrue(overlay.isAttachedToWindow());
        // The line under the animation tells the stage: joining the Wi-Fi, then each retry.
        TextView stage = overlay.findViewById(R.id.title);
        assertEquals(activity.getString(R.string.connecting_wifi), stage.getText().toString());
        assertTrue(stage.isShown());
        String retrying = activity.getString(R.string.retrying_to_connect_wifi);
        boolean retried = false;
        // "Join this Wi-Fi?": don't ask again, OK.
        ArrayList<View> check = new ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(check, activity.getString(R.string.dont_show_again), View.FIND_VIEWS_WITH_TEXT);
        check.get(0).performClick();
        HistoryPageTest.tap(activity.getString(android.R.string.ok));
        // The system answers each request of the join (and its retries): unavailable.
        android.net.ConnectivityManager connectivity = activity.getSystemService(android.net.ConnectivityManager.class);
        String failed = activity.getString(R.string.failed_to_connect_wifi);
        long end = System.currentTimeMillis() + 90_000;
        while (!failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())) {
            assertTrue("the join never ended", System.currentTimeMillis() < end);
            for (android.net.ConnectivityManager.NetworkCallback request : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
                request.onUnavailable();
            }
            ShadowLooper.idleMainLooper();
            retried |= retrying.equals(stage.getText().toString());
            Thread.sleep(100);
        }
        assertTrue(retried);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(overlay.getParent());
        assertNull(activity.currentPeer);
    }

    /**
     * A second phone joins this phone's running session (see secondPhoneJoins); this phone
     * sends a file through its send path and the second phone's download of it stops after 100000
     * bytes, where the host's file holds. Returns the receiver's row.
     */
    private TransferItem secondPhoneDownloadsPartOfAFile() throws Exception {
        secondPhoneJoins();
        activity.webShareActive = true;
        activity.getSettings().preferences.edit().putBoolean("playSound", false).commit();
        gate = new Gate(8_000_000);
        gate.allowed = 100_000;
        Uri uri = Uri.parse("content://com.zennolin.test/movie.bin");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, gate);
        TransferSource offer = new TransferSource(0L, "movie.bin", uri, gate.size);
        new app.image.TaskRunnable(Arrays.asList(offer), activity, "0").run();
        await("part arrived", () -> receiver.findItem(offer.id) != null
                && new File(receiver.findItem(offer.id).path).length() == 100_000);
        return receiver.findItem(offer.id);
    }

    /** The host is done with the file and the receiver's download queue went on (it is empty). */
    private void awaitSettled() throws Exception {
        gate.allowed = gate.size;
        await("settled", () -> gate.closed && receiverService.get().getServiceProvider().queueRunnable == null);
    }

    @Test
    public void cancelOnTheRowOfARunningDownloadStopsItAndTheSendersRowShowsCancelledToo() throws Exception {
        TransferItem row = secondPhoneDownloadsPartOfAFile();
        File part = new File(row.path);
        HistoryPage page = receiver.homePage;
        RecyclerView list = page.rootView.findViewById(R.id.recyclerView);
        FileItemBinding binding = (FileItemBinding) ((HistoryPage.ReceiveHolder)
                HistoryPageTest.show(list, HistoryPageTest.indexOf(page, row.id))).getBinding();
        binding.cancel.performClick();
        ShadowLooper.idleMainLooper();
        HistoryPageTest.tap(receiver.getString(android.R.string.ok));

        // The sender is told ("cancel"): its row shows cancelled.
        TransferItem sent = activity.findItem(row.id);
        await("sender told", () -> sent.status == 0);
        // The rest of the file is let through: none of it is written here.
        awaitSettled();
        assertEquals(100_000, part.length());
        assertEquals(0, row.status);
        assertFalse(row.completed);
        assertFalse(receiver.isBusy());
        binding = (FileItemBinding) ((HistoryPage.ReceiveHolder)
                HistoryPageTest.show(list, HistoryPageTest.indexOf(page, row.id))).getBinding();
        assertEquals(receiver.getString(R.string.user_cancelled), binding.error.getText().toString());
        assertEquals(0, sent.status);
    }

    @Test
    public void theReceivingPhonesStopEndsARunningDownloadThatCanResumeAndTheService() throws Exception {
        TransferItem row = secondPhoneDownloadsPartOfAFile();
        TransferService service = receiverService.get();
        // The bubble's Stop, confirmed: the session ends and the transfer service is told to stop.
        receiverTapsStop();
        Intent stop = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) stop = started;
        assertEquals(1, stop.getIntExtra("cmd", 0));
        receiverService.withIntent(stop).startCommand(0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());

        // The rest of the file is let through: the download ended at the stop, and the cut row
        // reads "connection lost", to be resumed, also once the cut call is handled.
        gate.allowed = gate.size;
        await("stopped", () -> gate.closed);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(100_000, new File(row.path).length());
        assertFalse(row.completed);
        assertEquals(1, row.status);
        assertEquals(receiver.getString(R.string.disconnected_transfer_error), rowError(row));
    }

    /** The error line of the receiving phone's history row of [row]. */
    private String rowError(TransferItem row) {
        RecyclerView list = receiver.homePage.rootView.findViewById(R.id.recyclerView);
        return ((FileItemBinding) ((HistoryPage.ReceiveHolder) HistoryPageTest.show(list,
                HistoryPageTest.indexOf(receiver.homePage, row.id))).getBinding()).error.getText().toString();
    }

    @Test
    public void theHostsStopEndsTheReceiversSessionWithItsCutRowReadingConnectionLost() throws Exception {
        // The user's Bluetooth is on; this session never uses it.
        BluetoothAdapter.getDefaultAdapter().enable();
        TransferItem row = secondPhoneDownloadsPartOfAFile();
        // The host's Stop, as its send cover's confirmed Stop runs it.
        new app.transfer.ResetAndRefreshAction(activity.getHotspotCover()).invoke(true);
        gate.allowed = gate.size;
        // Its poll fails and is tried again every 500 ms, 3 times: within a few seconds the
        // receiving phone's bar offers Share / Receive again.
        await("the receiver noticed", () -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return receiver.findViewById(R.id.bottom_bar).findViewById(R.id.connect) != null;
        });
        assertFalse(receiver.uploadActive);
        assertEquals(receiver.getString(R.string.disconnected_transfer_error), rowError(row));
        assertTrue("Bluetooth was switched off", BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void theReceiversScreenRebuiltWhileJoinedEndsItsSessionAndTheNewScreenJoinsAgain() throws Exception {
        secondPhoneJoins();
        String id = receiver.getSettings().getOrCreateId();
        String hostId = activity.getSettings().getOrCreateId();
        assertTrue(host.postMessage(id, "chat", ChatTest.chatNew(1L, "one", 0)));
        await("the host's message", () -> "one".equals(ChatTest.lastChat(receiver, hostId)));
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The host writes as a night-mode switch rebuilds the receiving phone's screen: the message
        // taken just before is still in hand, the next finds no poll of the old screen; both end
        // with it, crashing nothing, and the session ends with the old screen.
        assertEquals(new ArrayList<Throwable>(), uncaughtDuring(() -> {
            assertTrue(host.postMessage(id, "chat", ChatTest.chatNew(2L, "two", 0)));
            Thread.sleep(500);
            receiverScreen.recreate();
            assertTrue(host.postMessage(id, "chat", ChatTest.chatNew(3L, "three", 0)));
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            return null;
        }));
        receiver = receiverScreen.get();
        bindsItsOwnService();
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1, stop.getIntExtra("cmd", 0));
        receiverService.withIntent(stop).startCommand(0, 1);
        assertTrue(shadowOf(receiverService.get()).isForegroundStopped());
        // The new screen shows Share / Receive, joins again and gets the host's next message and file.
        assertNotNull(receiver.findViewById(R.id.bottom_bar).findViewById(R.id.connect));
        receiver.connectManually(SSID, "12345678");
        await("joined again", () -> receiver.currentPeer != null);
        assertTrue(host.postMessage(id, "chat", ChatTest.chatNew(4L, "next", 0)));
        await("the host's next message", () -> "next".equals(ChatTest.lastChat(receiver, hostId)));
        byte[] next = bytes(3000, 6);
        File file = write(new File(activity.getCacheDir(), "sent/next.bin"), next);
        host.sendData(Arrays.asList(new TransferSource(31L, "next.bin", file, file.length())));
        await("arrived", () -> receiver.findItem(31L) != null && receiver.findItem(31L).completed);
        assertArrayEquals(next, Files.readAllBytes(new File(receiver.findItem(31L).path).toPath()));
    }

    /** The exceptions that no thread caught while [body] ran. */
    static List<Throwable> uncaughtDuring(Callable<?> body) throws Exception {
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            body.call();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    @Test
    public void theReceiveBubbleOutlastsTheSelectionBarAndAPhoneKickedOutFromItsChipIsGoneOnBothPhones() throws Exception {
        secondPhoneJoins();
        activity.hosting = true;
        // The receiving phone's bottom bar: its bubble (host's name, stop) comes back after a
        // page's selection showed the selection bar and was dropped again.
        receiver.updateRange(1, 3);
        receiver.updateRange(0, 3);
        View bar = receiver.findViewById(R.id.bottom_bar);
        assertEquals("Ana", ((TextView) bar.findViewById(R.id.name)).getText().toString());
        assertNotNull(bar.findViewById(R.id.cancel));

        // The host taps the joined phone's chip and confirms.
        await("chip", () -> activity.userViews.size() == 1);
        View chip = activity.userViews.values().iterator().next().getFirst();
        chip.performClick();
        ShadowLooper.idleMainLooper();
        HistoryPageTest.tap(activity.getString(android.R.string.ok));
        assertTrue(activity.userViews.isEmpty());
        assertNull(chip.getParent());
        // The kicked phone is told, says so and closes; the host serves it no more.
        await("kicked", () -> receiver.isFinishing());
        assertFalse(receiver.uploadActive);
        Intent last = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) last = started;
        assertEquals("its transfer service is told to stop", 1, last.getIntExtra("cmd", 0));
        assertEquals("Ana " + receiver.getString(R.string.user_kicked_you_out), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(403, new LocalPeer(receiver.getSettings().getOrCreateId()).open("/download?id=1").getResponseCode());
    }
}
