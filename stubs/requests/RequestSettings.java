// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package requests;

import java.util.List;

public class RequestSettings {
    public final int childDirected;
    public final int underAgeOfConsent;
    public final String maxAdContentRating;
    public final List testDeviceIds;

    public RequestSettings(int childDirected, int underAgeOfConsent, String maxAdContentRating, List testDeviceIds) {
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }
}
