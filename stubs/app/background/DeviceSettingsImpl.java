// Stand-in for the ads SDK's device settings store (not served).
package app.background;

/**
 * Keeps the display cutout geometry once captured: "left,top,right,bottom" rects joined by '|',
 * "" when the display has none, null before the first capture.
 */
public class DeviceSettingsImpl implements DeviceSettings {
    private String displayCutout;

    public synchronized String getDisplayCutout() {
        return displayCutout;
    }

    public synchronized void setDisplayCutout(String cutout) {
        this.displayCutout = cutout;
    }
}
