/*
 * Stateless callback paired with the time line of the video info dialog; its shared INSTANCE does
 * nothing and returns Unit.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TimeInfoLambda extends Lambda implements Function0 {
    public static final TimeInfoLambda INSTANCE = new TimeInfoLambda();

    public TimeInfoLambda() {
        super(0);
    }

    @Override // functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
