/*
 * No-argument callback that asks its ItemSelection owner to refresh the selection and returns
 * Unit, so it can be passed wherever a Kotlin Function0 is expected.
 */
package app.transfer;

public final class SelectionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final ItemSelection owner;
        @Override public Object invoke() {
            owner.refreshSelection();
            return kotlin.Unit.INSTANCE;
        }

        public SelectionAction( ItemSelection owner) {
            super(0);
            this.owner = owner;
        }
    }
