/*
 * A shared Function1 click action that does nothing and returns Unit. Because it holds no state,
 * INSTANCE can be reused wherever a view callback is required but no behavior is wanted.
 */
package app.transfer;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpViewClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public static final NoOpViewClickHandler INSTANCE = new NoOpViewClickHandler();

    public NoOpViewClickHandler() {
        super(1);
    }

    @Override
    public Unit invoke(View view) {
        onViewClicked(view);
        return Unit.INSTANCE;
    }

    public final void onViewClicked(View view) {
        // Clicks are ignored.
    }
}
