/*
 * Builds nested JSONObjects through a stack. build pushes an empty object, runs the block with
 * this builder and pops that object as its result. put writes one key into the object on top of
 * the stack. A zero-argument function given to put becomes a nested object: it is wrapped in a
 * ValueBlock and run through build. Arrays and collections become JSONArrays, and any other value
 * is stored as it is. A JSONException is rethrown unchecked.
 */
package app.ui;

import kotlin.jvm.internal.FunctionBase;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonBuilder {
    /**
     * The top of the stack is the object being filled, and the nesting depth equals the stack
     * size.
     */
    public final Deque<JSONObject> stack = new ArrayDeque<>();

    public final <T> void put(String str, T t) {
        try {
            Object value = t;
            // A function without arguments becomes a nested object
            if (t instanceof Function && (t instanceof FunctionBase ? ((FunctionBase) t).getArity()
                    : t instanceof Function0 ? 0
                    : t instanceof Function1 ? 1
                    : t instanceof Function2 ? 2
                    : t instanceof Function3 ? 3
                    : t instanceof Function4 ? 4
                    : t instanceof Function5 ? 5
                    : t instanceof Function6 ? 6
                    : t instanceof Function7 ? 7
                    : t instanceof Function8 ? 8
                    : t instanceof Function9 ? 9
                    : t instanceof Function10 ? 10
                    : t instanceof Function11 ? 11
                    : t instanceof Function12 ? 12
                    : t instanceof Function13 ? 13
                    : t instanceof Function14 ? 14
                    : t instanceof Function15 ? 15
                    : t instanceof Function16 ? 16
                    : t instanceof Function17 ? 17
                    : t instanceof Function18 ? 18
                    : t instanceof Function19 ? 19
                    : t instanceof Function20 ? 20
                    : t instanceof Function21 ? 21
                    : t instanceof Function22 ? 22 : -1) == 0) {
                // The nested build pushes a child object, so the puts inside the function land in
                // the child. The child is then stored in the parent under str. Example: put("a", {
                // put("b", 1) }) gives {"a":{"b":1}}.
                value = build(new ValueBlock(t));
            } else if (t instanceof Object[]) {
                JSONArray jSONArray = new JSONArray();
                // Elements are not converted further, so nested arrays or functions go into the
                // array unchanged.
                for (Object put : (Object[]) t) {
                    jSONArray.put(put);
                }
                value = jSONArray;
            } else if (t instanceof Collection) {
                JSONArray jSONArray2 = new JSONArray();
                for (Object put2 : (Iterable) t) {
                    jSONArray2.put(put2);
                }
                value = jSONArray2;
            }
            JSONObject peek = this.stack.peek();
            // Outside any build the stack is empty and the value is dropped.
            if (peek != null) {
                peek.put(str, value);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final JSONObject build(Function1<? super JsonBuilder, Unit> function1) {
        // The push must come before the block runs, because the block's puts go to the top object.
        // If the block throws, the pop is skipped and the pushed object stays on the stack.
        this.stack.push(new JSONObject());
        function1.invoke(this);
        Object pop = this.stack.pop();
        Intrinsics.checkNotNullExpressionValue(pop, "deque.pop()");
        return (JSONObject) pop;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased, so the original checked exception is thrown as it is, and the
        // return type only lets callers write throw.
        throw (E) thrown;
    }
}
