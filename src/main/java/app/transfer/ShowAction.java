package app.transfer;

import app.ui.IntentHelper;
import com.zennolin.MainActivity;

public final class ShowAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;

    public ShowAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        // The app store page is opened for this app.
        // Rate us: Play's in-app review first (MainActivity.rateApp), the store page when it
        // cannot be shown.
        this.activity.rateApp();
        return kotlin.Unit.INSTANCE;
    }
}
