/*
 * Marks the panel's messages as seen; PanelRunnable hands it to ViewAnimations.fadeSlideIn when
 * revealing the panel.
 */
package chat;

public final class PanelRevealAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ChatViewController panel;

    @Override
    public Object invoke() {
        this.panel.markMessagesSeen();
        return kotlin.Unit.INSTANCE;
    }

    public PanelRevealAction(ChatViewController panel) {
        super(0);
        this.panel = panel;
    }
}
