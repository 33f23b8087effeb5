// Stand-in for zxing-android-embedded's camera internals (CameraInstance/CameraManager keep these members private).
package preview;

import android.hardware.Camera;

/**
 * State of an open camera as the preview request reads it: the camera, whether it is previewing,
 * and the one-shot callback that hands the next frame to the current {@link FrameBuffer}.
 */
public final class CameraController {
    public Camera camera;
    public boolean previewing;
    public final PreviewCallback callback = new PreviewCallback();

    public static final class PreviewCallback implements Camera.PreviewCallback {
        public FrameBuffer buffer;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            FrameBuffer target = this.buffer;
            if (target != null) {
                target.onPreviewFrame(data, camera);
            }
        }
    }
}
