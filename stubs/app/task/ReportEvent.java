// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.HashMap;
import java.util.Map;

/** An event with its parameters; create puts the action name under "action". */
public class ReportEvent {
    public final Map<String, String> params = new HashMap<>();
    public CommonConfig common;

    public static ReportEvent create(String action) {
        ReportEvent event = new ReportEvent();
        event.params.put("action", action);
        return event;
    }

    public ReportEvent withCommon(CommonConfig common) {
        this.common = common;
        return this;
    }
}
