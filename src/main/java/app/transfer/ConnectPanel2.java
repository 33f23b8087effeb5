/*
 * Builds and drives the panel for receiving a connection. The constructor inflates a cover layout
 * and a receive layout and nests the receive view inside the cover's container. It also wires the
 * scan buttons, the cover root and the menu button. The menu opens a popup offering QR scanning
 * and manual connection, and manual connection goes through the ConnectDialog kept in
 * currentConnect. reset tears that dialog down, clears connecting and slides the cover out of
 * container, while showRetry toggles the retry row for callers such as the Bluetooth scan
 * handlers.
 */
package app.transfer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolin.MainActivity;
import com.zennolin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.ViewAnimations;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import com.google.android.gms.ads.BaseAdView;
import ui.util.DpUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectPanel2 {
    public final MainActivity context;
    public final FrameLayout container;
    public final ToggleCallbacks connectController;
    public final ConnectDialog.ConnectListener manualCallback;
    public final View coverView;
    public final View receiveView;
    public final ArrayList<Pair<ShareRecord, View>> entries;
    /**
     * Starts true. While it is true, taps on the cover root go to the connect controller, and
     * ManualConnectAction copies it into a new dialog's dismissible flag.
     */
    public boolean visible;
    public boolean connecting;
    /**
     * Created lazily by ManualConnectAction and reused until reset dismisses it and sets it back
     * to null.
     */
    public ConnectDialog currentConnect;
    public BaseAdView transferHandle;

    /**
     * Dismisses any open connect dialog before dropping it, so the next manual connect builds a
     * fresh one.
     */
    public final void reset() {
        ConnectDialog dialog = this.currentConnect;
        if (dialog != null) {
            dialog.dismiss();
        }

        this.currentConnect = null;
        this.connecting = false;
        ViewAnimations.slideOutAndRemove(this.container, this.coverView);
    }

    /**
     * The click listener is attached only when showing; hiding leaves the previous listener on a
     * row that is no longer shown.
     */
    public final void showRetry(boolean show, View.OnClickListener clickListener) {
        ((LinearLayout)this.receiveView.findViewById(R.id.retry)).setVisibility(show ? 0 : 8);
        if (show) {
            ((LinearLayout)this.receiveView.findViewById(R.id.retry)).setOnClickListener(clickListener);
        }

    }

    public ConnectPanel2(MainActivity context, FrameLayout container, ToggleCallbacks connectController, ConnectDialog.ConnectListener manualCallback) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(connectController, "connectController");
        Intrinsics.checkNotNullParameter(manualCallback, "manualConnectCallback");
        this.context = context;
        this.container = container;
        this.connectController = connectController;
        this.manualCallback = manualCallback;
        // Both views are inflated once and held in final fields, so reset removes the cover from
        // the container while the panel keeps the same view objects for reuse.
        this.coverView = com.google.android.gms.internal.ads.RangeUtils.inflate(context, R.layout.cover, null, false, 6);
        this.receiveView = com.google.android.gms.internal.ads.RangeUtils.inflate(context, R.layout.receive, null, false, 6);
        this.visible = true;
        this.entries = new ArrayList<>();
        View rootView = (ConstraintLayout)this.coverView.findViewById(R.id.root);
        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    ConnectPanel2 panel = ConnectPanel2.this;
                    // Cover taps reach the connect controller only while visible is true;
                    // otherwise they do nothing.
                    if (panel.visible) {
                        ToggleCallbacks.ToggleDefaults.setEnabledDefault(panel.connectController, false, 1, null);
                    }
                }
            });
        }

        ((LinearLayout)this.coverView.findViewById(R.id.container)).addView(this.receiveView, -1, -2);
        // One listener instance serves both the scan icon and its text label, so tapping either
        // starts the same action.
        ScanClickListener scanListener = new ScanClickListener(this);
        ((ImageButton)this.receiveView.findViewById(R.id.scan)).setOnClickListener(scanListener);
        ((TextView)this.receiveView.findViewById(R.id.scan1)).setOnClickListener(scanListener);
        View menuButton = (ImageButton)this.receiveView.findViewById(R.id.receive_menu);
        if (menuButton != null) {
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    ConnectPanel2 panel = ConnectPanel2.this;
                    Objects.requireNonNull(panel);
                    // The holder is filled only after the window is built, but DismissPopupAction
                    // receives the holder before that, so picking an option can still dismiss the
                    // window.
                    ObjectRef popupRef = new ObjectRef();
                    List options = CollectionsKt.listOf(new ContactListViews.OptionItem[]{
                            new ContactListViews.OptionItem(null, R.string.scan_qr_code, new ScanButtonClickAction(panel)),
                            new ContactListViews.OptionItem(null, R.string.connect_manual, new ManualConnectAction(panel))});
                    View content = ContactListViews.buildOptionsView(panel.context, options, new DismissPopupAction(popupRef));
                    // The final true makes the popup window focusable.
                    PopupWindow window = new PopupWindow(content, -2, -2, true);
                    window.setBackgroundDrawable(com.google.android.gms.internal.ads.RangeUtils.getDrawable(panel.context,
                            R.drawable.dialog_curved_bg));
                    popupRef.element = window;
                    View contentView = window.getContentView();
                    int popupWidth = contentView == null ? 0 : contentView.getWidth();
                    int[] location = new int[2];
                    it.getLocationOnScreen(location);
                    // right-align the popup with the menu button, just below it
                    PopupWindow popup = (PopupWindow) popupRef.element;
                    int left = location[0];
                    // The popup's right edge sits 8dp inside the button's right edge: a button at
                    // x 900 that is 100px wide, a 24px margin and a 300px popup give x = 900 + 100
                    // - (24 + 300) = 676.
                    int x = it.getWidth() + left - (DpUtils.dpToPx(8) + popupWidth);
                    int top = location[1];
                    // The button's bottom edge in screen coordinates, to which 8dp is added for
                    // the popup's top.
                    int bottom = it.getHeight() + top;
                    popup.showAtLocation(it, 0, x, DpUtils.dpToPx(8) + bottom);
                }
            });
        }

    }
}
