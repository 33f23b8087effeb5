package app.transfer;

import collections.FunctionReferenceBase;
import core.Unit;
import functions.Function0;

/**
 * A bound reference to the controller's startClone().
 */
public final class CloneStarter extends FunctionReferenceBase implements Function0 {
    @Override
    public Object invoke() {
        ((ContactCloneController) receiver).startClone();
        return Unit.INSTANCE;
    }

    public CloneStarter(ContactCloneController controller) {
        super(0, controller, ContactCloneController.class, "startClone", "startClone()V", 0);
    }
}
