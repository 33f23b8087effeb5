// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import org.json.JSONObject;

public class ResponseAction {
    public final String name;
    public final JSONObject info;

    public ResponseAction(String name, JSONObject info) {
        this.name = name;
        this.info = info;
    }
}
