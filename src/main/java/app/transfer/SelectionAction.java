package app.transfer;

/**
 * No-argument callback that refreshes the owner's selection.
 */
public final class SelectionAction extends ed.i_2 implements dd.a_2 {
        public final ItemSelection owner;
        @Override public Object a() {
            owner.refreshSelection();
            return xc.l_2.a;
        }

        public SelectionAction( ItemSelection owner) {
            super(0);
            this.owner = owner;
        }
    }
