/*
 * Handles the (success, response) result of a connection attempt. While the ConditionalRunnable
 * has not run and the activity has a pendingWifiAction, a success parses the response into a User,
 * shows that peer in a bubble in the bottom bar and starts follow-up requests through the transfer
 * service. A failure retries after one second while the shared retry counter lasts, then clears
 * the pending action and shows a message. A success that arrives outside that window only calls
 * ToggleCallbacks' setEnabledDefault with false.
 */
package app.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.image.ToastHelper;
import app.text.MiscUtilsKt;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Lambda;
import com.zennolin.MainActivity;
import com.zennolin.ProfileView;
import com.zennolin.R;
import com.zennolin.TransferService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

import java.util.Iterator;

public final class ReceiveResultLambda extends Lambda implements Function2 {
    public final MainActivity activity;
    public final ConditionalRunnable stateHolder;
    public final IntRef retryCounter;

    public ReceiveResultLambda(final MainActivity mainActivity, final ConditionalRunnable conditionalRunnable, final IntRef counter) {
        super(2);
        this.activity = mainActivity;
        this.stateHolder = conditionalRunnable;
        this.retryCounter = counter;
    }

    @Override // functions.Function2
    public Object invoke(Object success, Object response) {
        boolean booleanValue = (Boolean) success;
        String str = (String) response;
        // Clearing pendingWifiAction on success or on the last failure sends any later result to
        // the else branch.
        if (!this.stateHolder.ran && this.activity.pendingWifiAction != null) {
            if (booleanValue) {
                this.activity.pendingWifiAction = null;
                this.activity.progressOverlay().dismiss();
                // On success the response must be non-null; it is parsed as key-value lines into
                // the User.
                Intrinsics.checkNotNull(str);
                User profile = User.fromMap(MiscUtilsKt.parseKeyValueLines(str));
                Iterator<TransferEvents> it = this.activity.transferEvents.iterator();
                while (it.hasNext()) {
                    it.next().onUserAdded(profile);
                }
                MainActivity mainActivity = this.activity;
                mainActivity.connecting = false;
                // Only the shown name is cut to its first 10 characters; currentPeer keeps the
                // full profile.
                String shortName = StringsKt.take(profile.name, 10);
                mainActivity.currentPeer = profile;
                // The bottom bar is passed only for layout parameters; the bubble is attached
                // further down.
                View bubble = mainActivity.getLayoutInflater().inflate(R.layout.receive_bubble,
                        (LinearLayoutCompat) mainActivity.findViewById(R.id.bottom_bar), false);
                // missingId follows the lookups, so the exception below names the first child view
                // that was absent.
                int missingId = R.id.cancel;
                AppCompatImageView cancelView = (AppCompatImageView) ViewBindings.findChildViewById(bubble, R.id.cancel);
                if (cancelView != null) {
                    missingId = R.id.name;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(bubble, R.id.name);
                    if (nameView != null) {
                        missingId = R.id.profile;
                        ProfileView profileView = (ProfileView) ViewBindings.findChildViewById(bubble, R.id.profile);
                        if (profileView != null) {
                            LinearLayoutCompat mainCard = (LinearLayoutCompat) bubble;
                            nameView.setText(shortName);
                            cancelView.setOnClickListener(new StopConfirmListener(mainActivity));
                            int bubbleHeight = (int) com.google.android.gms.internal.ads.RangeUtils.dimension(mainActivity, R.dimen.bottom_receive_bubble_height);
                            MainActivity.Companion companion = MainActivity.Companion;
                            companion.bindProfile(mainActivity, bubbleHeight, profile, profileView);
                            // onPeerConnected runs before the bubble replaces everything in the
                            // bottom bar, where it is added wrap-content wide (-2) and
                            // bubbleHeight tall.
                            mainActivity.onPeerConnected(profile);
                            ((LinearLayoutCompat) mainActivity.findViewById(R.id.bottom_bar)).removeAllViews();
                            ((LinearLayoutCompat) mainActivity.findViewById(R.id.bottom_bar)).addView(mainCard, -2, bubbleHeight);
                            // Kept with the session's users, so a rebuilt bottom bar shows it again.
                            mainActivity.userViews.put(profile.userId, new kotlin.Pair<>(mainCard, profile));
                            TransferService transferService = this.activity.transferService;
                            // The wake lock is taken before the follow-up request starts.
                            transferService.acquireWakeLock();
                            MainActivity mainActivity2 = this.activity;
                            TransferService transferService2 = mainActivity2.transferService;
                            UploadManager client = transferService2.getServiceProvider();
                            ImportLinesHandler resultFromServer = new ImportLinesHandler(mainActivity2, profile);
                            RefreshAction onFailed = new RefreshAction(mainActivity2);
                            IntRef attempts = new IntRef();
                            attempts.element = 3;
                            // Three attempts are shared through an IntRef. The task is stored as
                            // the client's onDone before it is run once here.
                            MultiTask requestTask = new MultiTask(client, attempts, onFailed, resultFromServer);
                            client.onDone = requestTask;
                            requestTask.run();
                            // afterConnect runs only if set, after the request has started.
                            Runnable runnable = this.activity.afterConnect;
                            if (runnable != null) {
                                runnable.run();
                            }
                            MainActivity mainActivity3 = this.activity;
                            TransferCallbacks transferCallbacks = mainActivity3.transferCallbacks;
                            // Without transferCallbacks the peer's items are not loaded.
                            if (transferCallbacks == null) {
                                return Unit.INSTANCE;
                            }
                            transferCallbacks.loadItems(profile, new ShareListCallback(mainActivity3, profile));
                            return Unit.INSTANCE;
                        }
                    }
                }
                // Reached only when the bubble layout lacks one of its three child views.
                throw new NullPointerException("Missing required view with ID: ".concat(bubble.getResources().getResourceName(missingId)));
            }
            IntRef counter = this.retryCounter;
            int remaining = counter.element;
            // The counter is shared between invocations. Starting at 2, the first two failures
            // each schedule a PendingRunner one second later; the third clears the pending action
            // and shows the error.
            if (remaining > 0) {
                counter.element = remaining - 1;
                this.activity.getMainHandler().postDelayed(new PendingRunner(this.activity), 1000L);
            } else {
                this.activity.pendingWifiAction = null;
                ToastHelper.showMessage(this.activity, R.string.failed_to_communicate, "getString(R.string.failed_to_communicate)", this.activity);
                ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
            }
        } else if (booleanValue) {
            // A late success while no attempt is pending only runs the same setEnabledDefault call
            // as a final failure.
            ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
        }
        return Unit.INSTANCE;
    }
}
