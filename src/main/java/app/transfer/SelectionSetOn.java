/*
 * Boolean callback that applies the owner's selection only when it receives true. False is
 * ignored, and a null argument would throw when unboxed.
 */
package app.transfer;

public final class SelectionSetOn extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final ItemSelection owner;
        @Override public Object invoke(Object result) {
            boolean enabled=(Boolean)result;
            if (enabled) owner.applySelection();
            return kotlin.Unit.INSTANCE;
        }

        public SelectionSetOn( ItemSelection owner) {
            super(1);
            this.owner = owner;
        }
    }
