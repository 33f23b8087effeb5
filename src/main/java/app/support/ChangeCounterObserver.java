/*
 * Increments Flag.count once for each content change notification, which is delivered without a
 * Handler.
 */
package app.support;

import android.database.ContentObserver;

public final class ChangeCounterObserver extends ContentObserver {

    public ChangeCounterObserver() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        Flag.count.incrementAndGet();
    }
}
