/*
 * Process-wide holder of the ads client, created lazily by getInstance. initialize loads the
 * client once per manager, and getVersionString queries it under the manager lock.
 * toInitializationStatus converts adapter reports into a status map keyed by name.
 */
package app.task;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.StringUtil;
import initialization.AdapterState;
import initialization.InitListener;
import initialization.InitStatus;
import logging.AdLog;
import requests.RequestSettings;
import status.AdapterStatusEntry;

public final class MobileAdsManager {
    public static MobileAdsManager instance;
    public AdsClient adsService;
    public boolean isInitializing = false;
    public final ArrayList<InitListener> listeners;
    public InitStatus initializationStatus;
    public RequestSettings requestConfiguration = new RequestSettings(-1, -1, null, new ArrayList());
    public final Object lock = new Object();
    public boolean isInitialized = false;

    public MobileAdsManager() {
        this.listeners = new ArrayList<>();
    }

    public final void initialize(Context context) {
        if (this.adsService == null) {
            // The load runs only while adsService is null, so later calls keep the first loaded
            // client.
            this.adsService = (AdsClient) new AdsClientLoader(ClientApiRegistry.instance.clientFactory, context).load(context, false);
        }
    }

    public static MobileAdsManager getInstance() {
        // Locking on the class makes the check and the creation atomic, so this method creates at
        // most one manager.
        synchronized (MobileAdsManager.class) {
            if (instance == null) {
                instance = new MobileAdsManager();
            }
            return instance;
        }
    }

    public static final InitStatus toInitializationStatus(List<AdapterStatusInfo> list) {
        HashMap statusMap = new HashMap();
        for (AdapterStatusInfo adapter : list) {
            // Each adapter becomes READY or NOT_READY according to isReady, together with its
            // description and latency. A repeated name overwrites the earlier entry, so the last
            // one in the list wins.
            statusMap.put(adapter.name, new AdapterStatusEntry(adapter.isReady ? AdapterState.READY : AdapterState.NOT_READY, adapter.description, adapter.latency));
        }
        return new AdapterStatusMap(statusMap);
    }

    public final String getVersionString() {
        String version;
        synchronized (this.lock) {
            com.google.android.gms.common.internal.a_2.k(this.adsService != null, "MobileAds.initialize() must be called prior to getting version string.");
            try {
                version = StringUtil.sanitize(this.adsService.getVersion());
            } catch (RemoteException e) {
                // A failing remote call is logged and yields an empty string instead of
                // propagating.
                AdLog.logError("Unable to get version string.", e);
                return "";
            }
        }
        return version;
    }
}
