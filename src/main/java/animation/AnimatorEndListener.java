package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Animator listener that hands the animator to an action: kind 1 runs it when the animation ends,
 * kind 0 when it starts.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Function1<? super Animator, Unit> action;
    public final int kind;

    public AnimatorEndListener(Function1<? super Animator, Unit> action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (kind == 0) {
            action.invoke(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (kind == 1) {
            action.invoke(animator);
        }
    }
}
