package jsonutil;

import org.json.JSONObject;

import app.ui.JsonBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Builds JSON objects through {@link JsonBuilder} blocks. */
public final class JsonValues {
    private JsonValues() {
    }

    /** Runs the block on a fresh builder and returns the object it wrote. */
    public static JSONObject json(Function1<? super JsonBuilder, Unit> block) {
        return new JsonBuilder().build(block);
    }
}
