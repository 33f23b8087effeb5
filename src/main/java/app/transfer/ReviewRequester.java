/*
 * Handles the result of a review-info request. On success it clears askForReview and launches the
 * review flow with the returned ReviewInfo, using the activity's lazily created ReviewManager. On
 * failure it runs the callback instead.
 */
package app.transfer;

import com.google.android.play.core.review.ReviewInfo;
import com.zennolin.MainActivity;

import kotlin.jvm.functions.Function0;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.Task;

public final class ReviewRequester {
    
    public final MainActivity activity;
    public final Function0 callback;
    public final void onReviewComplete(Task task) {
        MainActivity activity = this.activity;
        Function0 callback = this.callback;
        if (task.isSuccessful()) {
            // askForReview is cleared before the flow launches, and the callback is not run on
            // this path.
            activity.askForReview = false;
            ((ReviewManager) activity.reviewManager.getValue()).launchReviewFlow(activity, (ReviewInfo) task.getResult());
        } else {
            callback.invoke();
        }
    }
    public ReviewRequester(MainActivity mainActivityInstance, Function0 callback) {
        super();
        this.activity = mainActivityInstance;
        this.callback = callback;
    }
}
