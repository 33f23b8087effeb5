/*
 * Holds a response source and a JSON object together in final fields, so both travel as one value.
 */
package app.task;

import org.json.JSONObject;

public final class AdResponsePair {
    public final ResponseSource response;
    public final JSONObject json;

    public AdResponsePair(ResponseSource response, JSONObject json) {
        this.response = response;
        this.json = json;
    }
}
