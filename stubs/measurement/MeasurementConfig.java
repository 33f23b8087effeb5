// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import measurementapi.MeasurementInitParams;

public class MeasurementConfig {
    public long startTime;
    public MeasurementInitParams initParams;
}
