// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.io.IOException;

public interface StreamExtractor {
    boolean sniff(StreamInput input) throws IOException;

    void init(ExtractorSink output);
}
