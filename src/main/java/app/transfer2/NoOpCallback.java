/*
 * Stateless callback whose shared INSTANCE does nothing and returns Unit when invoked.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpCallback extends Lambda implements Function0 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override // functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
