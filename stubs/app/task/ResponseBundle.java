// Stand-in for the ads SDK's response bundle (not served).
package app.task;

import org.json.JSONObject;

/** The server response with its metadata and details, once both have arrived. */
public final class ResponseBundle {
    public final ServerResponse response;
    public final JSONObject metadata;
    public final JSONObject details;

    public ResponseBundle(ServerResponse response, JSONObject metadata, JSONObject details) {
        this.response = response;
        this.metadata = metadata;
        this.details = details;
    }
}
