// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface ExtractorFactory {
    StreamExtractor[] create(Uri uri, Map<String, List<String>> responseHeaders);
}
