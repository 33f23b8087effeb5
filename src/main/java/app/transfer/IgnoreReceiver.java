package app.transfer;

import dd.Function1;

import collections.Lambda;

import u3.Intrinsics;

import xc.Unit;

/**
 * Receiver that accepts a ConditionalRunnable and does nothing; a shared instance is kept.
 */
public final class IgnoreReceiver extends Lambda implements Function1 {
    public static final IgnoreReceiver INSTANCE = new IgnoreReceiver();

    public IgnoreReceiver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ConditionalRunnable) obj, "$this$$receiver");
        return Unit.INSTANCE;
    }
}
