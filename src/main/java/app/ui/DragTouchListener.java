/*
 * Drags a view by touch. On a press it records the offset between the view's translation and the
 * raw touch point. On each move it adds that offset to the raw position and hands the result to
 * the shouldDrag callback, whose answer becomes the listener's return value. The FloatRef holders
 * are stored as given, so the code that created the listener sees the press point and the latest
 * position. The listener never moves the view itself.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Ref.FloatRef;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class DragTouchListener implements View.OnTouchListener {
    public final View view;
    public final FloatRef dx;
    public final FloatRef dy;
    public final FloatRef downX;
    public final FloatRef downY;
    public final FloatRef posX;
    public final FloatRef posY;
    public final Function2 shouldDrag;

    // Stores the touch offset on press and reports the new position while moving
    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        View view = this.view;
        FloatRef floatRef = this.dx;
        FloatRef floatRef2 = this.dy;
        FloatRef floatRef3 = this.downX;
        FloatRef floatRef4 = this.downY;
        FloatRef floatRef5 = this.posX;
        FloatRef floatRef6 = this.posY;
        Function2 connectionCallback = this.shouldDrag;
        boolean handled = false;
        Intrinsics.checkNotNullParameter(floatRef, "$dx");
        Intrinsics.checkNotNullParameter(floatRef2, "$dy");
        Intrinsics.checkNotNullParameter(floatRef3, "$downX");
        Intrinsics.checkNotNullParameter(floatRef4, "$downY");
        Intrinsics.checkNotNullParameter(floatRef5, "$posX");
        Intrinsics.checkNotNullParameter(floatRef6, "$posY");
        Intrinsics.checkNotNullParameter(connectionCallback, "$shouldDrag");
        // When a view was supplied, its translation is used instead of the touched view's, so
        // touching one view can drag another.
        if (view != null) {
            v = view;
        }
        int actionMasked = motionEvent.getActionMasked();
        // Masked action 0 is a press and 2 is a move. Every other action, and the press itself,
        // returns false.
        if (actionMasked != 0) {
            if (actionMasked == 2) {
                // Example: translationX 50 with a press at rawX 200 stores dx = -150. A move to
                // rawX 260 gives posX 110, which is the translation shifted by the 60 px the
                // finger moved.
                floatRef5.element = motionEvent.getRawX() + floatRef.element;
                floatRef6.element = motionEvent.getRawY() + floatRef2.element;
                handled = ((Boolean) connectionCallback.invoke(Float.valueOf(floatRef5.element), Float.valueOf(floatRef6.element))).booleanValue();
            }
        } else {
            floatRef.element = v.getTranslationX() - motionEvent.getRawX();
            floatRef2.element = v.getTranslationY() - motionEvent.getRawY();
            floatRef3.element = motionEvent.getRawX();
            floatRef4.element = motionEvent.getRawY();
        }
        return handled;
    }

    public DragTouchListener(View view, FloatRef floatRef, FloatRef floatRef2, FloatRef floatRef3, FloatRef floatRef4, FloatRef floatRef5, FloatRef floatRef6, Function2 connectionCallback) {
        this.view = view;
        this.dx = floatRef;
        this.dy = floatRef2;
        this.downX = floatRef3;
        this.downY = floatRef4;
        this.posX = floatRef5;
        this.posY = floatRef6;
        this.shouldDrag = connectionCallback;
    }
}
