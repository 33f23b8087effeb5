// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package mediation;

import adapi.VideoControl;

public class NativeMapper {
    public boolean hasVideoContent;
    public VideoControl videoControl;
    public boolean overrideClickHandling;
    public boolean overrideImpressionRecording;
}
