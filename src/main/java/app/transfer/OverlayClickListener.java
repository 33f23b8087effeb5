package app.transfer;

import android.view.View;
import android.widget.FrameLayout;

import app.ui.BaseController;
import com.zennolin.MainActivity;
import com.zennolin.R;

public final class OverlayClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OverlayClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
        // The action menu is built lazily on first click and then reused for every later click.
        if (this.activity.overlayController == null) {
            FrameLayout frameLayout = this.activity.findViewById(R.id.main_overlay);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "main_overlay");
            this.activity.overlayController = new SearchController(this.activity, frameLayout, this.activity);
        }
        BaseController baseController = this.activity.overlayController;
        kotlin.jvm.internal.Intrinsics.checkNotNull(baseController);
        baseController.show();
    }
}
