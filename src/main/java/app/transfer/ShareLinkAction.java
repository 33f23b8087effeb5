package app.transfer;

import android.content.Intent;

import com.zennolin.MainActivity;
import com.zennolin.R;

public final class ShareLinkAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;

    public ShareLinkAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        // The link is the store listing built from this app's own package name.
        String string = kotlin.jvm.internal.Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", this.activity.getPackageName());
        Intent intent = new Intent("android.intent.action.SEND");
        MainActivity mainActivity = this.activity;
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", string);
        intent.putExtra("android.intent.extra.TITLE", mainActivity.getString(R.string.app_name));
        // A chooser is used so the user picks the app that receives the shared text.
        mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.share_link)));
        return kotlin.Unit.INSTANCE;
    }
}
