/*
 * Drives the clone screen from transfer events by swapping what the owner's primary frame shows
 * and updating the owner's shared state: the animating flag, peerInfo and the bindings. Idle,
 * clear and a departure of the tracked peer bring the selection panel back. An added user gets a
 * receive screen with two profile views. A joined user gets a send screen with one checkable row
 * per clone type, after a SendViewModel is fetched or created in the activity's store and given a
 * main-thread executor.
 */
package app.transfer;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolin.CheckableImageView;
import com.zennolin.MainActivity;
import com.zennolin.ProfileView;
import com.zennolin.R;

import app.binding.ListItemBinding;
import app.binding.MainBinding;
import app.binding.ToolbarBinding;
import app.image.ImageModule;
import models.SendViewModel;
import request.ImageRequest;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import ui.util.DpUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;
import viewmodels.ViewModelStore;
import viewmodels.ViewModelFactory;
import viewmodels.ViewModel;
import viewmodels.ViewModelRestorer;
import viewmodels.ViewModelCreator;

import java.io.File;
import java.util.concurrent.Executor;

public final class CloneViewSwitcher implements TransferEvents {
	/**
	 * Every handler reads and writes its state through this controller, so it must be non-null
	 * before any event arrives.
	 */
	public final SelectionController owner;

	public CloneViewSwitcher(SelectionController contactCloneController) {
		this.owner = contactCloneController;
	}

	@Override
	public void onIdle() {
		SelectionController this$0 = this.owner;
		this$0.setSelectPanelVisible(true);
		this$0.animating = false;
	}

	@Override
	public void onUserAdded(User user) {
		// peerInfo is stored before the screen is built because the first profile is bound from it
		// further down.
		this.owner.animating = true;
		this.owner.peerInfo = user;
		this.owner.setSelectPanelVisible(false);
		((FrameLayout) this.owner.mainBinding.primaryView).removeAllViews();
		LayoutInflater inflater = this.owner.activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.phone_clone_receive, null, false);

		// Each lookup reassigns id before checking, so if one fails, id still names the view that
		// was missing when the exception is built below.
		int id = R.id.first_profile;
		ProfileView profileView = (ProfileView) ViewBindings.findChildViewById(view, id);
		if (profileView != null) {
			id = R.id.linearLayout2;
			LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
			if (linearLayout != null) {
				id = R.id.receive_items;
				LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
				if (linearLayout2 != null) {
					id = R.id.second_profile;
					ProfileView profileView2 = (ProfileView) ViewBindings.findChildViewById(view, id);
					if (profileView2 != null) {
						id = R.id.sf_title;
						TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
						if (textView != null) {
							this.owner.mainBindingHolder = new MainBinding((ConstraintLayout) view, profileView, linearLayout, linearLayout2, profileView2, textView);
							// Both fields point at the same binding, so later code can reach the
							// receive screen through either one.
							this.owner.receiveBinding = this.owner.mainBindingHolder;
							textView.setText(R.string.waiting_for_receive);
							// With an avatar file, the second profile gets the image loaded from
							// disk, with the request's memory cache turned off; without one, it
							// shows only the local profile's name.
							File downloadDir = this.owner.activity.getAvatarFile();
							if (downloadDir != null) {
								ImageRequest requestPublic = ((ImageModule) ImageModule.provider.get(this.owner.activity)).newRequest();
								requestPublic.fromFile(downloadDir);
								requestPublic.useMemoryCache = false;
								requestPublic.transformation = new ImageTransformation();
								ProfileView profileView3 = (ProfileView) this.owner.mainBindingHolder.secondProfile;
								Intrinsics.checkNotNullExpressionValue(profileView3, "receiveBinding.secondProfile");
								requestPublic.loadIntoView(profileView3, null);
							} else {
								ProfileView profileView4 = (ProfileView) this.owner.mainBindingHolder.secondProfile;
								profileView4.setName(this.owner.activity.myProfile().getName());
							}

							// Re-reads peerInfo instead of the parameter, so a null user leaves
							// the first profile unbound.
							User userInfo = this.owner.peerInfo;
							if (userInfo != null) {
								MainActivity.Companion companion = MainActivity.Companion;
								MainActivity context = this.owner.activity;
								int imageSize = DpUtils.dpToPx(100);
								ProfileView profileView5 = (ProfileView) this.owner.mainBindingHolder.firstProfile;
								Intrinsics.checkNotNullExpressionValue(profileView5, "receiveBinding.firstProfile");
								companion.bindProfile(context, imageSize, userInfo, profileView5);
							}

							((FrameLayout) this.owner.mainBinding.primaryView).addView(this.owner.mainBindingHolder.getRoot(), -1, -1);
							return;
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; for example, if sf_title is absent, id is
		// still R.id.sf_title and its resource name goes into the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public void onUserJoined(User user) {
		this.owner.peerInfo = user;
		this.owner.animating = true;
		this.owner.setSelectPanelVisible(false);
		Context context = this.owner.activity;
		Executor executor;
		Object instance = ContextCompat.class;
		// On API 28 and above the context's main executor is used; below that, a Handler on the
		// main looper is wrapped, so both paths run work on the main thread.
		if (Build.VERSION.SDK_INT >= 28) {
			executor = ContextCompat.getMainExecutor(context);
		} else {
			Handler handler = new Handler(context.getMainLooper());
			executor = ExecutorCompat.create(handler);
		}
		MainActivity activity = this.owner.activity;
		if (activity == null) {
			throw new IllegalArgumentException("FragmentActivity must not be null.");
		}
		if (executor == null) {
			throw new IllegalArgumentException("Executor must not be null.");
		}

		// Must run before the store and factory are read, since both come from the activity.
		activity.prepareViewModels();
		ViewModelStore store = activity.getCloneViewModelStore();
		ViewModelFactory defaultViewModelProviderFactory = activity.getCloneViewModelFactory();

		String canonicalName = SendViewModel.class.getCanonicalName();
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		Class<SendViewModel> type = SendViewModel.class;
		// The store is keyed by this prefix plus the class's canonical name, so each lookup for
		// SendViewModel hits the same entry.
		String str = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);

		// isInstance is false for null, so a first call with an empty store takes the create
		// branch.
		ViewModel viewModel = (ViewModel) store.map.get(str);
		boolean equals = type.isInstance(viewModel);
		if (equals) {
			if (defaultViewModelProviderFactory instanceof ViewModelRestorer) {
				((ViewModelRestorer) defaultViewModelProviderFactory).restore(viewModel);
			}
		} else {
			// A keyed creator also receives the key; otherwise the plain create is used.
			if (defaultViewModelProviderFactory instanceof ViewModelCreator) {
				viewModel = (ViewModel) ((ViewModelCreator) defaultViewModelProviderFactory).create(str, SendViewModel.class);
			} else {
				viewModel = (ViewModel) defaultViewModelProviderFactory.create(SendViewModel.class);
			}
			// put returns whatever was under the key; it can only be null or a non-SendViewModel,
			// and it is cleared once replaced. On the first call nothing is cleared; a later call
			// reuses the stored instance.
			ViewModel previousViewModel = (ViewModel) store.map.put(str, viewModel);
			if (previousViewModel != null) {
				previousViewModel.clear();
			}
		}
		SendViewModel viewModel2 = (SendViewModel) viewModel;
		// The executor is set on each join, whether the instance was reused or newly made.
		if (viewModel2 != null) {
			viewModel2.executor = executor;
		}

		((FrameLayout) this.owner.mainBinding.primaryView).removeAllViews();
		LayoutInflater inflater = this.owner.activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.phone_clone_send, null, false);

		int id = R.id.list_container;
		LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
		if (linearLayout != null) {
			id = R.id.send_layout;
			View srcRoot = ViewBindings.findChildViewById(view, id);
			if (srcRoot != null) {
				// The nested send_layout view is bound as a toolbar whose buttons are set up after
				// the rows are added.
				ToolbarBinding toolbarBinding = ToolbarBinding.bind((View) srcRoot);
				id = R.id.sf_title;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
				if (textView != null) {
					this.owner.sendBinding = new ListItemBinding((ConstraintLayout) view, linearLayout, toolbarBinding, textView);
					Integer[] array = SelectionController.Companion.getCloneTypes();
					int i = 0;
					int length = array.length;
					// One row per clone type, in array order; an empty array gives a list with no
					// rows but still shows the toolbar.
					while (i < length) {
						int itemTypeId = array[i];
						LayoutInflater inflater2 = this.owner.activity.getLayoutInflater();
						View root = inflater2.inflate(R.layout.phone_clone_select_item, null, false);

						id = R.id.check;
						CheckableImageView checkableImageView = (CheckableImageView) ViewBindings.findChildViewById(root, id);
						if (checkableImageView != null) {
							id = R.id.icon;
							ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
							if (imageView != null) {
								id = R.id.title;
								TextView textView2 = (TextView) ViewBindings.findChildViewById(root, id);
								if (textView2 != null) {
									ListItemBinding itemBinding = new ListItemBinding((ConstraintLayout) root, checkableImageView, imageView, textView2);
									itemBinding.getConstraintRoot().setBackgroundResource(R.drawable.clone_item_bg);
									SelectionController.Companion companion = SelectionController.Companion;
									textView2.setText(companion.getItemLabel(itemTypeId));
									imageView.setImageResource(companion.getItemIcon(itemTypeId));
									imageView.setColorFilter(com.google.android.gms.internal.ads.RangeUtils.getColor(this.owner.activity, R.color.colorPrimary));
									SelectionController contactCloneController = this.owner;
									// Each listener captures its own type id, so checking a row
									// reports that row's type to the controller.
									checkableImageView.setCheckedChangeListener(new ItemCheckListener2(contactCloneController, itemTypeId));
									View view2 = itemBinding.getConstraintRoot();
									if (view2 != null) {
										// A click anywhere on the row goes to the binding's
										// listener, not only clicks on the check box.
										view2.setOnClickListener(new CheckableClickListener(itemBinding));
									}
									ListItemBinding listItemBinding = this.owner.sendBinding;

									((LinearLayout) listItemBinding.iconView).addView(itemBinding.getConstraintRoot(), -1, DpUtils.dpToPx(70));
									i++;
									continue;
								}
							}
						}
						// As in the outer lookups, id still holds the missing child's id, here
						// inside a row.
						String missingId2 = root.getResources().getResourceName(id);
						throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
					}

					ListItemBinding listItemBinding2 = this.owner.sendBinding;
					ToolbarBinding toolbar = (ToolbarBinding) listItemBinding2.titleView;
					Intrinsics.checkNotNullExpressionValue(toolbar, "sendBinding.sendLayout");
					// Only the send button stays active; menu and cancel are hidden.
					toolbar.menuButton.setVisibility(View.GONE);
					toolbar.cancelButton.setVisibility(View.GONE);
					View button = toolbar.sendButton;
					if (button != null) {
						button.setOnClickListener(new SelectionClickListener(this.owner));
					}

					((FrameLayout) this.owner.mainBinding.primaryView).addView(this.owner.sendBinding.getConstraintRoot(), -1, -1);
					return;
				}
			}
		}
		// Same reporting as the receive screen: id names the first missing top-level view.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public void onUserLeft(User targetUser) {
		User userInfo = this.owner.peerInfo;
		// Leaves from other users are ignored; peerInfo is not reset here, so a later leave by the
		// same user repeats this restore.
		if (userInfo != null && Intrinsics.areEqual(targetUser, userInfo)) {
			this.owner.setSelectPanelVisible(true);
			this.owner.animating = false;
		}
	}

	/**
	 * Same effect as onIdle, with the flag cleared before the panel is shown instead of after.
	 */
	@Override
	public void onCleared() {
		this.owner.animating = false;
		this.owner.setSelectPanelVisible(true);
	}
}
