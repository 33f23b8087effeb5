// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.HashMap;
import java.util.Map;

/** Values of a ping. The stand-in sends nothing: flush only marks it flushed. */
public class RequestHolder {
    public Object values = new HashMap<String, String>();
    public Object target;
    public CommonConfig common;
    public boolean flushed;

    public void applyCommon(CommonConfig common) {
        this.common = common;
    }

    public void flush() {
        flushed = true;
    }
}
