/*
 * Zero-argument function reference that, when invoked, calls startSend on the SelectionController
 * it was bound to and returns Unit.
 */
package app.transfer;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloneStarter extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        ((SelectionController) receiver).startSend();
        return Unit.INSTANCE;
    }

    public CloneStarter(SelectionController controller) {
        // The arguments give arity 0, the bound controller, and the name and JVM signature of the
        // referenced startSend method.
        super(0, controller, SelectionController.class, "startSend", "startSend()V", 0);
    }
}
