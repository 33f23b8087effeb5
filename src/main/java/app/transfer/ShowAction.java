package app.transfer;

import app.ui.IntentHelper;
import com.zennolin.MainActivity;

public final class ShowAction extends ed.i_2 implements dd.a_2 {
    public final MainActivity activity;

    public ShowAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object a() {
        // The app store page is opened for this app.
        IntentHelper.openAppStore(this.activity);
        return xc.l_2.a;
    }
}
