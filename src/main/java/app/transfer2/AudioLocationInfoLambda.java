/*
 * Stateless callback paired with the location line of the audio info dialog; its shared INSTANCE
 * does nothing and returns Unit.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioLocationInfoLambda extends Lambda implements Function0 {
    public static final AudioLocationInfoLambda INSTANCE = new AudioLocationInfoLambda();

    public AudioLocationInfoLambda() {
        super(0);
    }

    @Override // functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
