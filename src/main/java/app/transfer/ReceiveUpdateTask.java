package app.transfer;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.binding.MainBinding;
import app.binding.MediaItemBinding;
import com.zennolin.MainActivity;
import com.zennolin.R;
import com.zennolin.TransferService;

import java.util.Objects;

public final class ReceiveUpdateTask implements Runnable {
    public final int mode;
    public final SelectionController owner;
    public final Integer item;

    public ReceiveUpdateTask(SelectionController contactCloneController, Integer n, int n2) {
        this.mode = n2;
        this.owner = contactCloneController;
        this.item = n;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SelectionController controller = this.owner;
                Integer n = this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
                MainBinding mainBinding = controller.receiveBinding;
                if (mainBinding == null) {
                    // The receive binding must be initialized before this runs.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("receiveBinding");
                    throw null;
                }
                mainBinding.statusText.setText(R.string.cloning);
                int importCount = n;
                // The imported count starts at zero for the new item.
                controller.importedCount = 0;
                // The previous item is marked done, playing its check-mark animation on either
                // drawable type.
                MediaItemBinding doneBinding = controller.receivedViews.get(controller.startItem);
                if (doneBinding != null) {
                    doneBinding.frame.setVisibility(0);
                    doneBinding.progressBar.setVisibility(8);
                    doneBinding.receiveDone.setVisibility(0);
                    ImageView imageView = doneBinding.receiveDone;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "receiveDone");
                    Drawable drawable = imageView.getDrawable();
                    if (drawable instanceof androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat) {
                        ((androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat)drawable).start();
                    } else if (drawable instanceof AnimatedVectorDrawable) {
                        ((AnimatedVectorDrawable)drawable).start();
                    }
                }
                // The next item shows zero received with a spinner.
                MediaItemBinding currentBinding = controller.receivedViews.get(importCount);
                if (currentBinding != null) {
                    currentBinding.labelView.setText(controller.activity.getString(R.string.received_count, Integer.valueOf(0)));
                    currentBinding.frame.setVisibility(0);
                    currentBinding.progressBar.setVisibility(0);
                    currentBinding.receiveDone.setVisibility(8);
                }
                controller.startItem = importCount;
                int itemType = n;
                // Only item types 0 and 2 to 6 start an upload; other types just update the views.
                if (!(itemType == 0 || itemType == 2 || itemType == 3 || itemType == 4 || itemType == 5 || itemType == 6)) break;
                MainActivity mainActivity = controller.activity;
                User peerInfo = controller.peerInfo;
                kotlin.jvm.internal.Intrinsics.checkNotNull(peerInfo);
                int requestedType = n;
                Objects.requireNonNull(mainActivity);
                TransferService transferService = mainActivity.transferService;
                if (transferService == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
                    throw null;
                }
                UploadManager uploadManager = transferService.getServiceProvider();
                Objects.requireNonNull(uploadManager);
                // The transfer state is captured before the deferred task is created and stored as
                // current.
                Object snapshot = uploadManager.transferState.snapshot();
                DeferredTask deferredTask = new DeferredTask(uploadManager, requestedType, controller, peerInfo, snapshot);
                uploadManager.completionRunnable = deferredTask;
                deferredTask.run();
                break;
            }
            case 1: {
                SelectionController controller = this.owner;
                Integer n = this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.activity.registerItem(n, controller);
                // Mode 1 counts and announces contacts through the export task's non-zero mode.
                controller.activity.getMainHandler().post(new ContactExportTask(controller, n, 1));
                break;
            }
            default: {
                SelectionController controller = this.owner;
                Integer n = this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
                int n2 = controller.activity.registerItem(n, controller);
                // Other modes run the generic task with the registration result.
                controller.activity.getMainHandler().post(new TaskRunnable(controller, n2, n));
                break;
            }
        }
    }
}
