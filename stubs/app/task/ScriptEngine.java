// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import com.google.android.gms.internal.ads.f1_2;

import org.json.JSONObject;

/** A script engine; running scripts is not available in this stand-in, so calls fail. */
public class ScriptEngine {
    public final CallbackRegistry callbacks = new CallbackRegistry();

    public FutureResult invoke(String function, JSONObject args) {
        return new f1_2<>(new UnsupportedOperationException("Scripts are not available in this stand-in"));
    }
}
