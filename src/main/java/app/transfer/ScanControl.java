package app.transfer;

import app.chat.store.TransferRepository;

import dd.Function0;

import xc.Unit;

/**
 * Controls a scan: busy state, status, reset, deferred actions and range selection.
 */
public interface ScanControl {
    boolean isBusy();

    TransferRepository getStatus();

    void reset();

    void runWhenReady(Function0<Unit> action);

    void select(int position);

    void updateRange(int start, int end);
}
