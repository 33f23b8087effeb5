// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.Map;

import initialization.InitStatus;

public class AdapterStatusMap implements InitStatus {
    public final Map statusMap;

    public AdapterStatusMap(Map statusMap) {
        this.statusMap = statusMap;
    }
}
