package com.journeyapps.barcodescanner;

/**
 * Stand-in for the camera preview's rotation watcher: {@link #a(a_2)} restarts the preview after
 * the display rotated, so the frames come in the new orientation.
 */
public class a_2 {
    /** The preview being watched. */
    public final CameraPreview preview;

    public a_2(CameraPreview preview) {
        this.preview = preview;
    }

    /** The preview's rotation changed: pause and resume it while it is running. */
    public static void a(a_2 owner) {
        CameraPreview preview = owner.preview;
        if (preview != null && preview.isActive()) {
            preview.pause();
            preview.resume();
        }
    }

    /** The listener that hears the rotation; it names its watcher as the decompiled callers read it. */
    public static final class c {
        public final a_2 this$0;

        public c(a_2 owner) {
            this.this$0 = owner;
        }
    }
}
