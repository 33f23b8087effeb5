// Stand-in for zxing-android-embedded's camera internals (CameraInstance/CameraManager keep these members private).
package preview;

/** A camera session; preview requests go to its controller. */
public final class CameraSession {
    public final CameraController controller;

    public CameraSession(CameraController controller) {
        this.controller = controller;
    }
}
