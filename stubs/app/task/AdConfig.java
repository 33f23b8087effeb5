// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.util.JsonReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import adutil.JsonUtils;

/** One entry of "ad_configs", kept as read. */
public class AdConfig {
    public final JSONObject json;

    public AdConfig(JsonReader reader) throws IOException, JSONException {
        this.json = JsonUtils.readObject(reader);
    }
}
