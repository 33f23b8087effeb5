// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package adapi;

import app.task.VideoLifecycleHandler;

public class VideoControl {
    public VideoLifecycleHandler lifecycleHandler;

    public void setLifecycleHandler(VideoLifecycleHandler handler) {
        this.lifecycleHandler = handler;
    }
}
