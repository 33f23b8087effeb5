package app.dialog;

import app.action.ClickAction;

/** Holds the dialog builder whose buttons ButtonClickListener dispatches. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** The settings of a two-button dialog; clickAction may stay null, making the buttons no-ops. */
    public static final class DialogBuilder {
        public ClickAction clickAction;

        public DialogBuilder setClickAction(ClickAction clickAction) {
            this.clickAction = clickAction;
            return this;
        }
    }
}
