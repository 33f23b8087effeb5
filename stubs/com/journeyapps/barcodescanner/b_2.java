package com.journeyapps.barcodescanner;

import android.app.Activity;

/**
 * Stand-in for the capture screen's manager as the decompiled scan-result job sees it: the
 * activity that gets the result, whether a JPEG of the frame is saved, and {@link #a()} that
 * closes the screen.
 */
public class b_2 {
    /** The capture activity. */
    public final Activity a;
    /** True when the scanned frame is also stored as a JPEG and its path returned. */
    public boolean d;

    public b_2(Activity activity, boolean returnImagePath) {
        this.a = activity;
        this.d = returnImagePath;
    }

    /** Closes the capture screen once the result is set. */
    public void a() {
        a.finish();
    }

    /** The barcode callback of this manager. */
    public a callback() {
        return new a(this);
    }

    /** The manager's barcode callback; it names its manager as the decompiled callers read it. */
    public static final class a {
        public final b_2 this$0;

        public a(b_2 manager) {
            this.this$0 = manager;
        }
    }
}
