/*
 * Adapts a stored zero-argument function into the one-argument block that JsonBuilder.build
 * expects. The stored function runs while the builder's new object is on top of the stack, so its
 * puts fill that nested object.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ValueBlock extends Lambda implements Function1 {
    public final Object value;

    public ValueBlock(Object obj) {
        super(1);
        this.value = obj;
    }

    @Override
    public Object invoke(Object obj) {
        // The builder argument is only checked for null and is not passed to the stored function.
        Intrinsics.checkNotNullParameter((JsonBuilder) obj, "$this$json");
        ((Function0) this.value).invoke();
        return Unit.INSTANCE;
    }
}
