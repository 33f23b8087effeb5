// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

import java.util.concurrent.Executor;

import app.task.AdConfiguration;
import app.task.FutureResult;
import app.task.ServerResponse;

/** Loads one ad per JSON element; loading is not available in this stand-in, so each load fails. */
public class e0_2 {
    public final Counter d = new Counter();
    public Executor b = Runnable::run;

    public FutureResult c(ServerResponse response, AdConfiguration configuration, JSONObject ad) {
        return new f1_2<>(new UnsupportedOperationException("Loading is not available in this stand-in"));
    }

    public static final class Counter {
        public int count;

        public void a(int count) {
            this.count = count;
        }
    }
}
