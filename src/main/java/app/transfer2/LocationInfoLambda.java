/*
 * Stateless callback paired with the location line of the video info dialog; its shared INSTANCE
 * does nothing and returns Unit.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationInfoLambda extends Lambda implements Function0 {
    public static final LocationInfoLambda INSTANCE = new LocationInfoLambda();

    public LocationInfoLambda() {
        super(0);
    }

    @Override // functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
