/*
 * Shows one connected user as a horizontal chip holding a square profile image and the user's
 * name. Tapping the chip opens a confirmation dialog. Only a positive answer passes this view to
 * the onKickOut callback through KickOutConfirmListener, so the caller knows which chip to act on.
 */
package app.transfer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zennolin.ProfileView;
import com.zennolin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ui.util.DialogFactory;
import ui.util.DpUtils;
import util.TextUtils;

public final class ConnectedUserView extends LinearLayoutCompat {
    public final Context context;

    /**
     * 4dp converted to pixels in the constructor; it sets the name's start margin, and twice its
     * value sets the end margin.
     */
    public final int padding;

    /**
     * setImageView only replaces this field; the ProfileView added as a child in the constructor
     * stays in the layout.
     */
    public ProfileView imageView;

    /**
     * Adapts the dialog's Boolean result to the kick-out callback: false is ignored, and true
     * calls it with the owner view.
     */
    public static final class KickOutConfirmListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
        public final Function1<View, Unit> callback;
        public final ConnectedUserView owner;

        public KickOutConfirmListener(Function1<? super View, Unit> function1, ConnectedUserView connectedUserView) {
            super(1);
            this.callback = (Function1<View, Unit>) function1;
            this.owner = connectedUserView;
        }

        @Override
        public Unit invoke(Boolean bool) {
            boolean it = bool.booleanValue();
            if (it) {
                this.callback.invoke(this.owner);
            }
            return Unit.INSTANCE;
        }
    }

    public ConnectedUserView(Context context, String name, Function1<? super View, Unit> onKickOut) {
        super(context);
        this.context = context;
        this.padding = DpUtils.dpToPx(4);
        setBackground(com.google.android.gms.internal.ads.RangeUtils.getDrawable(context, R.drawable.receive_bubble_bg));
        // 0 is horizontal and gravity 16 is center_vertical, so the image and the name sit side by
        // side on one line.
        setOrientation(0);
        setGravity(16);
        ProfileView view = new ProfileView(getContext(), null, 0, 6);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        this.imageView = view;
        // Width and height both come from this one dimension, giving a square image slot.
        int size = (int) com.google.android.gms.internal.ads.RangeUtils.dimension(getContext(), R.dimen.bottom_connected_user_view_height);
        addView(this.imageView, size, size);
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.Text);
        TextView nameView = new TextView(themedContext);
        LinearLayout.LayoutParams params = new LinearLayoutCompat.LayoutParams(-2, -2);
        params.setMargins(getPadding(), 0, getPadding() * 2, 0);
        nameView.setLayoutParams(params);
        // The name is passed through TextUtils.truncate with a limit of 10 before it is shown.
        nameView.setText(TextUtils.truncate(name, 10));
        addView(nameView);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context ctx = ConnectedUserView.this.context;
                String title = ctx.getString(R.string.confirm);
                String message = ConnectedUserView.this.context.getString(R.string.kick_out_msg);
                // A new listener is made per tap, bound to the constructor's onKickOut and to this
                // chip.
                DialogFactory.showConfirmationDialogWithDefaults(ctx, title, message, null, new KickOutConfirmListener(onKickOut, ConnectedUserView.this), 4);
            }
        });
        int height = DpUtils.dpToPx(32);
        // -2 is wrap_content, so the chip is as wide as its content and 32dp high.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(-2, height));
    }

    public final ProfileView getImageView() {
        return this.imageView;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final void setImageView(ProfileView profileView) {
        this.imageView = profileView;
    }
}
