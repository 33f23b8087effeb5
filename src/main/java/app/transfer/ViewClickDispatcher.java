package app.transfer;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import app.binding.ListItemBinding;
import app.binding.MainBinding;
import com.zennolin.MainActivity;
import com.zennolin.R;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import kotlin.jvm.internal.Intrinsics;
import ui.util.DialogFactory;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * 多种 ui 的选择回调处理
 */
public final class ViewClickDispatcher implements View.OnClickListener {
	/**
	 * kind records which constructor ran and fixes the type of target: 0 SelectionController, 1
	 * ProfileEditor, 2 ConnectPanel2, 3 HotspotCover.
	 */
	public final int kind;
	public final Object target;

	public ViewClickDispatcher(SelectionController controller) {
		this.kind = 0;
		this.target = controller;
	}

	public ViewClickDispatcher(ProfileSettings.ProfileEditor editor) {
		this.kind = 1;
		this.target = editor;
	}

    public ViewClickDispatcher(ConnectPanel2 panel) {
		this.kind = 2;
		this.target = panel;
	}

    public ViewClickDispatcher(HotspotCover cover) {
		this.kind = 3;
		this.target = cover;
	}


	@Override
	public final void onClick(View it) {
		switch (this.kind) {
			case 0:
				SelectionController controller = (SelectionController)this.target;
				Intrinsics.checkNotNullParameter(controller, "this$0");

				// mainBinding must be initialised before clicks arrive, or this throws.
				MainBinding binding = controller.mainBinding;
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mainBinding");
					throw null;
				}
				Boolean bool = null;

				// The icon view confirms the toggle and sets pendingStopDialog true. The count
				// view disables it and sets false. Any other view leaves pendingStopDialog
				// unchanged.
				if (Intrinsics.areEqual(it, ((ListItemBinding)binding.secondaryView).iconView)) {
					controller.activity.confirmToggle("1");
                    controller.pendingStopDialog = (bool = Boolean.TRUE);
				} else {
					MainBinding binding2 = controller.mainBinding;
					if (binding2 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("mainBinding");
						throw null;
					}
					if (Intrinsics.areEqual(it, ((ListItemBinding)binding2.secondaryView).countView)) {
						ToggleCallbacks.ToggleDefaults.updateWith(controller.activity, "1", false, 2, null);
						controller.pendingStopDialog = (bool = Boolean.FALSE);
					}
				}

				// 请求广告
				if (controller.interstitialAd == null) {
					MainActivity mainContext = controller.activity;

					// An interstitial is requested only while the controller holds none.
					// AdLoadCallback receives the load result.
					AdRequest.Builder builder = new AdRequest.Builder();

					// 加载
					InterstitialAd.load(mainContext, "ca-app-pub-0000000000000000/0000000000", new AdRequest(builder), new AdLoadCallback(controller));
				}
				return;

			case 1:
				// 头像编辑相关
				ProfileSettings.ProfileEditor editor = (ProfileSettings.ProfileEditor)this.target;
				Intrinsics.checkNotNullParameter(editor, "this$0");

				List options = CollectionsKt.mutableListOf(new Pair[] {
							// 照相机
							new Pair((Integer)R.string.camera, (Object)new CameraPermissionRequest(editor)),

							// 图库
							new Pair((Integer)R.string.gallery, (Object)new PickImageAction(editor))
						});

				// The remove option appears only when a stored profile image exists, so the dialog
				// offers two or three entries.
				if (editor.settings.getProfileImageFile().exists()) {
					options.add(new Pair((Integer)R.string.remove_profile, (Object)new FileDeleteAction(editor)));
				}

				Activity context = editor.context;
				String string = context.getString(R.string.change_profile);
				Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.change_profile)");

				DialogFactory.showOptionsDialog(context, string, options);
				return;

			case 2:
				ConnectPanel2 panel = (ConnectPanel2)this.target;
				Intrinsics.checkNotNullParameter(panel, "this$0");

				// Panel state is reset before the QR scanner opens.
				panel.reset();

				MainActivity context2 = panel.context;
				context2.startQrScan();
				return;

			default:
				HotspotCover cover = (HotspotCover)this.target;

				Intrinsics.checkNotNullParameter(cover, "this$0");

				// The optional callback runs first, then nearby visibility is shown either way.
				Function0 refresh = cover.callback;
				if (refresh != null) {
					refresh.invoke();
				}

				cover.showVisibleNearby();

				return;
		}
	}
}
