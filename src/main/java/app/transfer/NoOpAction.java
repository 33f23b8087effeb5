package app.transfer;

import dd.Function0;

import collections.Lambda;

import xc.Unit;

/**
 * Shared action that does nothing, for callers needing a placeholder.
 */
public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
