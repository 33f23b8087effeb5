/*
 * Slides views in and out of a container. fadeSlideIn places the view last in the group,
 * transparent and one container height down, then animates it up and into full opacity, running an
 * optional callback at the end. slideOutAndRemove animates the view down by its own height while
 * it fades, then removes it from the group when the animation ends.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import animation.AnimatorEndListener;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import effects.RunnableAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimations {
    // Bits of mask mark the arguments that take their default value
    public static void fadeSlideIn$default(ViewGroup viewGroup, View view, long duration, Function0 function0, int mask) {
        // Bit 2 selects the default duration of 200 ms and bit 4 a null callback; bit 1 is not
        // checked.
        if ((mask & 2) != 0) {
            duration = 200;
        }
        if ((mask & 4) != 0) {
            function0 = null;
        }
        fadeSlideIn(viewGroup, view, duration, function0);
    }

    public static final void fadeSlideIn(ViewGroup viewGroup, View view, long duration, Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        // Removing the view first lets addView accept a view that is already a child, and it makes
        // the view the last child.
        viewGroup.removeView(view);
        viewGroup.addView(view);
        view.setAlpha(0.0f);
        view.setTranslationY((float) viewGroup.getHeight());
        Intrinsics.checkNotNullParameter(view, "<this>");
        // With no callback the listener is set to null, which clears any earlier listener on this
        // view's animator.
        view.animate().setDuration(duration).translationY(0.0f).alpha(1.0f).setListener(function0 == null ? null : new AnimatorEndListener(new RunnableAdapter(function0), 1)).start();
    }

    public static final void slideOutAndRemove(ViewGroup viewGroup, View view) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        final class ViewRemover extends Lambda implements Function0 {
            ViewRemover() {
                super(0);
            }

            @Override
            public Object invoke() {
                viewGroup.removeView(view);
                return Unit.INSTANCE;
            }
        }
        ViewRemover viewRemover = new ViewRemover();
        Intrinsics.checkNotNullParameter(view, "<this>");
        // A zero-length animation sets alpha back to 1, and the translation is reset, so the slide
        // always starts from the resting position.
        view.animate().setDuration(0).alpha(1.0f).start();
        view.setTranslationY(0.0f);
        // Example: a 120 px tall view ends at translationY 120 with alpha 0, and then it is
        // removed.
        view.animate().setDuration(200).translationY((float) view.getHeight()).alpha(0.0f).setListener(new AnimatorEndListener(new RunnableAdapter(viewRemover), 1)).start();
    }
}
