/*
 * A Kotlin function reference to the AppContext constructor. invoke casts its argument to Context,
 * rejects null and returns a new AppContext, so a factory can build one per Context.
 */
package app.image;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ContextFactory extends FunctionReferenceImpl implements Function1 {
    public static final ContextFactory INSTANCE = new ContextFactory();

    public ContextFactory() {
        // These arguments describe the referenced constructor for Kotlin reflection: arity one,
        // the owner class, the name and the JVM signature.
        super(1, AppContext.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object invoke(Object varr) {
        Context context = (Context) varr;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new AppContext(context, null);
    }
}
