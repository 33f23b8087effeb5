// Stand-in for the ads SDK's response extras (not served).
package app.task;

import org.json.JSONObject;

public final class ResponseExtras {
    public final JSONObject metadata;
    public final JSONObject details;

    public ResponseExtras(JSONObject metadata, JSONObject details) {
        this.metadata = metadata;
        this.details = details;
    }
}
