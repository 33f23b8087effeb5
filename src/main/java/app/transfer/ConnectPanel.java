/*
 * Builds the connect panel and turns each tap into a string resource id passed to
 * onOptionSelected, after which the panel is cancelled. createView inflates the layout and checks
 * that every required child exists. It wires the close, share, receive and scan-QR entries, then
 * inflates three extra item rows into the top container. A missing view aborts the build with a
 * NullPointerException naming that view's resource. One callback serves every option, so callers
 * tell options apart only by the integer they receive.
 */
package app.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zennolin.R;
import app.ui.BaseController;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConnectPanel extends BaseController {
    /**
     * Source of the LayoutInflater in createView, so the panel's views are inflated with this
     * context's theme.
     */
    public final Context context;

    /**
     * Receives the string resource id of the chosen option, either R.string.share, receive,
     * scan_qr_code or an item row's title; every option tap calls it before cancel, while close
     * cancels without calling it.
     */
    public final Function1<Integer, Unit> onOptionSelected;

    @Override
    public void onShow(View view) {
    }

    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the root's layout_ attributes from the XML are not turned into
        // layout params at this point.
        View root = inflater.inflate(R.layout.connect, null, false);
        int missingId;
        // Resolves the layout's views; the id of the first missing one is reported below.
        missing:
        {
            // missingId is set before each lookup, so when a lookup fails the break leaves it
            // holding exactly that view's id; a missing close button, for example, reports
            // R.id.close.
            missingId = R.id.button_container;
            ConstraintLayout buttonContainer = ViewBindings.findChildViewById(root, R.id.button_container);
            if (buttonContainer == null) {
                break missing;
            }
            missingId = R.id.close;
            ImageButton close = ViewBindings.findChildViewById(root, R.id.close);
            if (close == null) {
                break missing;
            }
            // The cast requires the layout's root element to be a ConstraintLayout; this is the
            // view returned at the end.
            ConstraintLayout layout = (ConstraintLayout) root;
            missingId = R.id.main_receive;
            LinearLayoutCompat mainReceive = ViewBindings.findChildViewById(root, R.id.main_receive);
            if (mainReceive == null) {
                break missing;
            }
            missingId = R.id.main_share;
            LinearLayoutCompat mainShare = ViewBindings.findChildViewById(root, R.id.main_share);
            if (mainShare == null) {
                break missing;
            }
            missingId = R.id.scan;
            ImageButton scan = ViewBindings.findChildViewById(root, R.id.scan);
            if (scan == null) {
                break missing;
            }
            missingId = R.id.scan1;
            TextView scanLabel = ViewBindings.findChildViewById(root, R.id.scan1);
            if (scanLabel == null) {
                break missing;
            }
            missingId = R.id.scan_qr_code;
            LinearLayout scanQrCode = ViewBindings.findChildViewById(root, R.id.scan_qr_code);
            if (scanQrCode == null) {
                break missing;
            }
            missingId = R.id.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(root, R.id.top_container);
            if (topContainer == null) {
                break missing;
            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Closing reports nothing to onOptionSelected.
                    ConnectPanel.this.cancel();
                }
            });
            mainShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ConnectPanel.this.onOptionSelected.invoke(Integer.valueOf(R.string.share));
                    ConnectPanel.this.cancel();
                }
            });
            mainReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ConnectPanel.this.onOptionSelected.invoke(Integer.valueOf(R.string.receive));
                    ConnectPanel.this.cancel();
                }
            });
            // The option is reported first (the callback starts the QR scan), then the panel closes
            // so the scanner is not left under it.
            scanQrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ConnectPanel.this.onOptionSelected.invoke(Integer.valueOf(R.string.scan_qr_code));
                    ConnectPanel.this.cancel();
                }
            });
            // Each entry pairs an icon with the title that is also reported on click.
            Pair[] items = new Pair[3];
            // This order is the order in which the rows appear, after any children topContainer
            // already has in the layout.
            items[0] = new Pair<>(Integer.valueOf(R.drawable.ic_share_app), Integer.valueOf(R.string.share_app));
            items[1] = new Pair<>(Integer.valueOf(R.drawable.icon_phone_clone), Integer.valueOf(R.string.phone_clone));
            items[2] = new Pair<>(Integer.valueOf(R.drawable.ic_pc), Integer.valueOf(R.string.connect_to_pc));
            for (Pair item : kotlin.collections.CollectionsKt.listOf(items)) {
                // Inflating with topContainer but attachToRoot false gives the row that
                // container's layout params; addView then attaches it explicitly.
                View itemView = inflater.inflate(R.layout.connect_item_button, topContainer, false);
                topContainer.addView(itemView);
                // Same reporting scheme as the panel lookups: itemMissingId names the view whose
                // lookup failed.
                int itemMissingId = R.id.icon;
                ImageView icon = ViewBindings.findChildViewById(itemView, R.id.icon);
                if (icon != null) {
                    itemMissingId = R.id.title;
                    TextView title = ViewBindings.findChildViewById(itemView, R.id.title);
                    if (title != null) {
                        LinearLayout itemRoot = (LinearLayout) itemView;
                        icon.setImageResource(((Number) item.getFirst()).intValue());
                        title.setText(((Number) item.getSecond()).intValue());
                        if (itemRoot != null) {
                            itemRoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View it) {
                                    // Each row's listener captures its own pair, so the phone
                                    // clone row reports R.string.phone_clone.
                                    ConnectPanel.this.onOptionSelected.invoke((Integer) item.getSecond());
                                    ConnectPanel.this.cancel();
                                }
                            });
                        }
                        continue;
                    }
                }
                // A row missing its icon or title stops the loop; rows already added stay in
                // topContainer, but the panel is never returned.
                String resourceName = itemView.getResources().getResourceName(itemMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            return layout;
        }
        // Only reached through a break, with missingId naming the first absent view of the panel
        // layout.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConnectPanel(Context context, ViewGroup parentView, Function1<? super Integer, Unit> function1) {
        super(parentView);
        this.context = context;
        // The cast narrows the caller's Function1<? super Integer, Unit>; it is unchecked, but
        // this class only ever calls it with Integer values.
        this.onOptionSelected = (Function1<Integer, Unit>) function1;
    }
}
