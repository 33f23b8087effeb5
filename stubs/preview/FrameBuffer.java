// Stand-in for zxing-android-embedded's camera internals (CameraInstance/CameraManager keep these members private).
package preview;

import android.hardware.Camera;

/** Receives one preview frame requested through {@link CameraController.PreviewCallback}. */
public interface FrameBuffer {
    void onPreviewFrame(byte[] data, Camera camera);
}
