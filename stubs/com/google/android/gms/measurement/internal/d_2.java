// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import measurement.EventLogger;
import measurement.FeatureFlag;
import measurement.LocalStore;
import measurement.LogChannel;
import measurement.MeasurementModule;
import measurement.ServiceClient;

/** The measurement host that owns the components. */
public class d_2 {
    public Context a;
    public String b;
    public final Config g = new Config();
    public final Component h = new Component();
    public final Component l = new Component();
    public final Clock n = new Clock();
    public MeasurementModule v;
    public a_2 w;
    public LocalStore t;
    public ServiceClient u;
    public e_2 x;
    public int F;
    public final AtomicInteger G = new AtomicInteger();
    public long H;
    public boolean y_3;
    private final Worker worker = new Worker();
    private final Logs logs = new Logs();
    private c_2 prefs;
    private f_2 utils;
    private EventLogger eventLogger;
    private final Uploader uploader = new Uploader();
    private final Sessions sessions = new Sessions();

    public d_2(Context context) {
        this.a = context;
    }

    public Worker I() {
        return worker;
    }

    public Logs c() {
        return logs;
    }

    public f_2 r() {
        if (utils == null) {
            utils = new f_2(this, 0);
        }
        return utils;
    }

    public c_2 o() {
        if (prefs == null) {
            prefs = new c_2(this);
        }
        return prefs;
    }

    public a_2 a() {
        return w;
    }

    public EventLogger q() {
        if (eventLogger == null) {
            eventLogger = new EventLogger(this);
        }
        return eventLogger;
    }

    public ServiceClient x() {
        return u;
    }

    public Uploader t() {
        return uploader;
    }

    public Sessions p() {
        return sessions;
    }

    /** Whether measurement is enabled. */
    public boolean h() {
        return false;
    }

    /** Whether the host runs with measurement disabled. */
    public boolean j() {
        return false;
    }

    /** Checks the calling thread. */
    public static class Worker {
        public void h() {
        }
    }

    /** A host component that can be started. */
    public static class Component {
        public void n() {
        }
    }

    /** Wall-clock time. */
    public static class Clock {
        public long b() {
            return System.currentTimeMillis();
        }
    }

    /** The host's log channels. */
    public static class Logs {
        public final LogChannel f = new LogChannel();
        public final LogChannel i = new LogChannel();
        public final LogChannel l = new LogChannel();
        public final LogChannel m = new LogChannel();
        public final LogChannel n = new LogChannel();
    }

    /** Upload state. */
    public static class Uploader {
        public void l() {
        }
    }

    /** Session bookkeeping. */
    public static class Sessions {
        public final Timer d = new Timer();
    }

    /** A session timer. */
    public static class Timer {
        public void a() {
        }
    }

    /** Measurement configuration. */
    public static class Config {
        public Object owner;

        public void loadVersion() {
        }

        public boolean isEnabled(String appId, FeatureFlag<Boolean> flag) {
            return flag.defaultValue;
        }

        public Boolean getBoolean(String key) {
            return null;
        }

        public boolean isPackageSide() {
            return false;
        }

        public boolean isCollectionDeferred() {
            return false;
        }
    }
}
