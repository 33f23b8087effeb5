// Stand-in for an internal class of the Google Mobile Ads SDK (its runtime singleton) (not served): only the members called here.
package ads;

import android.content.Context;

import app.background.u0_2;
import app.task.qt;
import app.task.s10;

/** The runtime's shared parts: settings, clock, pinger and engine factory. */
public final class DisplayTask {
    public static final DisplayTask B = new DisplayTask();

    public final SettingsHolder g = new SettingsHolder();
    public final Clock j = new Clock();
    public final Pinger c = new Pinger();
    public final EngineFactory p = new EngineFactory();

    private DisplayTask() {
    }

    public static final class SettingsHolder {
        private final u0_2 settings = new u0_2();

        public Object f() {
            return settings;
        }
    }

    public static final class Clock {
        public long b() {
            return System.currentTimeMillis();
        }
    }

    public static final class Pinger {
        /** Pinging is not available in this stand-in; the URL is not sent. */
        public void k(Context context, String userAgent, String url) {
        }
    }

    public static final class EngineFactory {
        public qt o(Context context, s10 options) {
            return new qt(context);
        }
    }
}
