package app.transfer;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.zennolin.MainActivity;

public final class HotspotController {
    public final MainActivity activity;
    public final ViewGroup container;
    public final Handler handler;
    public HotspotManager helper;
    public View overlay;
    public boolean scanning;
    public boolean requesting;
    /**
     * The requesting flag stays true until the permission flow resets it, which blocks repeat
     * clicks.
     */
    public AssetHttpServer listener;
    /** Run when the system reports the hotspot enabled, if set. */
    public Runnable innerEvent;

    public HotspotController(MainActivity mainActivity, ViewGroup viewGroup, Handler handler) {
        this.activity = mainActivity;
        this.container = viewGroup;
        this.handler = handler;
        // A new hotspot manager is created with the same activity and handler.
        this.helper = new HotspotManager(mainActivity, handler);
    }
}
