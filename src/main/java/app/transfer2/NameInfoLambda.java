/*
 * Stateless callback paired with the name line of the video info dialog; its shared INSTANCE does
 * nothing and returns Unit.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NameInfoLambda extends Lambda implements Function0 {
    public static final NameInfoLambda INSTANCE = new NameInfoLambda();

    public NameInfoLambda() {
        super(0);
    }

    @Override // functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
