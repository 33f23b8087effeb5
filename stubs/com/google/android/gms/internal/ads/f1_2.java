// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package com.google.android.gms.internal.ads;

import app.task.PendingResult;

/** A future that has already failed with the given error. */
public class f1_2<V> extends PendingResult<V> {
    public f1_2(Throwable failure) {
        setException(failure);
    }
}
