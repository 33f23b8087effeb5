// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.ArrayList;
import java.util.List;

/** One ad configuration of a server response. */
public class AdConfiguration {
    public List<Object> adSizes = new ArrayList<>();
    public int orientation;
    public boolean isFluid;
    public boolean hasCustomClose;
    public boolean useCustomClose;
    public boolean wrapInFrame;
    public boolean trackLoad;
    public WebViewContent content = new WebViewContent();
    public List<String> adapterNames = new ArrayList<>();
}
