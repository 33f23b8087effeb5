/*
 * Interface with six members: a busy flag, a TransferRepository accessor, reset, runWhenReady
 * taking a Function0, select by position and updateRange over a start and end.
 */
package app.transfer;

import app.chat.store.TransferRepository;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public interface ScanControl {
    boolean isBusy();

    TransferRepository repository();

    void reset();

    void runWhenReady(Function0<Unit> action);

    void select(int position);

    void updateRange(int start, int end);
}
