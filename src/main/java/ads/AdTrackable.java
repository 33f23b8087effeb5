package ads;

import android.view.View;

/**
 * Interface for classes that track an ad.
 */
public interface AdTrackable {
    void start();

    void stop();

    /**
     * May be called more than once; an implementation decides whether later calls count.
     */
    void trackView(View view);
}
