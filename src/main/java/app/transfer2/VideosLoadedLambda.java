/*
 * Marks the videos tab as loaded and refreshes its empty state. It then shows the video list and
 * wires the two toggle buttons to switch between videos and folders.
 */
package app.transfer2;

import android.widget.Button;

import kotlin.jvm.internal.Lambda;
import com.zennolin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideosLoadedLambda extends Lambda implements Function0 {
    public final VideosTab host;


    public VideosLoadedLambda(VideosTab videosTab) {
        super(0);
        this.host = videosTab;
    }

    @Override // functions.Function0
    public Object invoke() {
        this.host.loaded = true;
        this.host.checkEmptyState();
        this.host.showVideos();
        // The videos are shown now, so the Folders button acts and the Videos button waits.
        this.host.ready = true;
        Button button = (Button) this.host.rootView.findViewById(R.id.first);
        // Buttons are looked up by id and may be absent from the layout; a missing button simply
        // gets no listener.
        if (button != null) {
            button.setOnClickListener(new FirstButtonClickListener(this.host));
        }
        Button button2 = (Button) this.host.rootView.findViewById(R.id.second);
        if (button2 != null) {
            button2.setOnClickListener(new SecondButtonClickListener(this.host));
        }
        return Unit.INSTANCE;
    }
}
