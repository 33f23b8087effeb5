package preview;

import android.hardware.Camera;

/** Receives one preview frame requested through {@link CameraController.PreviewCallback}. */
public interface FrameBuffer {
    void onPreviewFrame(byte[] data, Camera camera);
}
