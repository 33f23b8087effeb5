package app.transfer2;

import android.animation.Animator;
import android.view.View;

import com.zennolin.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * End of the slide-out of the history page's "ten days" note: the faded note is taken out of the
 * layout so the list moves up into its place.
 */
public final class TenDaysMessageAnimator extends Lambda implements Function1 {
    public final HistoryPage owner;

    public TenDaysMessageAnimator(HistoryPage historyPage) {
        super(1);
        this.owner = historyPage;
    }

    @Override
    public Object invoke(Object animator) {
        View note = this.owner.rootView.findViewById(R.id.ten_days_msg);
        if (note != null) {
            note.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
