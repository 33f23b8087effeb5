// Stand-in for an internal class of Google Play services basement (obfuscated name, not served): only the members called here.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class a_2 {
    private a_2() {
    }

    /** Checks that the string is not empty. */
    public static String e(String s) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    /** Checks a state: throws IllegalStateException with the message when the condition is false. */
    public static void k(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Throws IllegalStateException with the message when not called on the main thread. */
    public static void d(String message) {
        if (android.os.Looper.getMainLooper() != android.os.Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
