/*
 * Click action that starts an outgoing transfer to one chosen user. Each click calls startTransfer
 * with "out", an empty second argument and the user captured at construction, ignoring the clicked
 * view.
 */
package app.transfer;

import android.view.View;

import com.zennolin.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareOutClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final MainActivity activity;
    public final User target;

    public ShareOutClickAction(MainActivity activity, User userProfile) {
        super(1);
        this.activity = activity;
        this.target = userProfile;
    }

    @Override
    public Unit invoke(View view) {
        onViewClicked(view);
        return Unit.INSTANCE;
    }

    public final void onViewClicked(View it) {
        this.activity.startTransfer("out", "", this.target);
    }
}
