package chat;

/**
 * Zero-argument action that marks the panel's messages as seen; passed as the completion of the
 * panel's fade-in.
 */
public final class PanelRevealAction extends ed.i_2 implements dd.a_2 {
    public final ChatViewController panel;

    @Override
    public Object a() {
        this.panel.markMessagesSeen();
        return xc.l_2.a;
    }

    public PanelRevealAction(ChatViewController panel) {
        super(0);
        this.panel = panel;
    }
}
