// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import org.json.JSONObject;

/** Receives messages for a script function. */
public interface ScriptTarget {
    void postMessage(String function, JSONObject message);
}
