package preview;

/** A camera session; preview requests go to its controller. */
public final class CameraSession {
    public final CameraController controller;

    public CameraSession(CameraController controller) {
        this.controller = controller;
    }
}
