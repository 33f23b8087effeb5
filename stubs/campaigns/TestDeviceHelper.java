// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

public class TestDeviceHelper {
    public boolean testDevice;
    public boolean freshInstall;
}
