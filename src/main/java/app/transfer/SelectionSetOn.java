package app.transfer;

/**
 * Applies the selection only when the result is true. False is ignored.
 */
public final class SelectionSetOn extends ed.i_2 implements dd.l_2 {
        public final ItemSelection owner;
        @Override public Object j(Object result) {
            boolean enabled=(Boolean)result;
            if (enabled) owner.applySelection();
            return xc.l_2.a;
        }

        public SelectionSetOn( ItemSelection owner) {
            super(1);
            this.owner = owner;
        }
    }
