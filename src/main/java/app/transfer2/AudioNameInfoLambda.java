/*
 * Stateless callback paired with the name line of the audio info dialog; its shared INSTANCE does
 * nothing and returns Unit.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioNameInfoLambda extends Lambda implements Function0 {
    public static final AudioNameInfoLambda INSTANCE = new AudioNameInfoLambda();

    public AudioNameInfoLambda() {
        super(0);
    }

    @Override // functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
