/*
 * Controls a dialog that lists contacts in a RecyclerView and marks those in the selected list.
 * createView inflates the layout, checks the required child views, wires the close button to
 * cancel and starts a ViewTask for this controller on the activity's background executor. The
 * adapter reads the contacts and selected lists directly. cancel interrupts the worker thread, if
 * one is stored, before the base cancel runs.
 */
package app.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DialogButtonsBinding;
import app.binding.PlayerBinding;
import app.media.task.ViewTask;
import app.ui.BaseController;
import ui.util.DpUtils;

import apps.IndexItem;

import com.zennolin.MainActivity;
import com.zennolin.ProfileView;
import com.zennolin.R;
import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Save all contacts dialog
 */
public final class ContactsViewer extends BaseController {
	/**
	 * Set in createView; null until then.
	 */
	public DialogButtonsBinding binding;
	public final MainActivity context;
	public final ContactsAdapter adapter = new ContactsAdapter();
	/**
	 * Shown by the adapter in list order. An item in selected shows the done mark instead of the
	 * save button; membership is tested with contains, so it rests on IndexItem equality.
	 */
	public final List<IndexItem> contacts;
	public final List<IndexItem> selected;
	/**
	 * Checked for null in cancel, so it may stay unset.
	 */
	public Thread worker;
	public final TransferItem item;

	public ContactsViewer(TransferItem item, MainActivity context, ViewGroup parent) {
		super(parent);
		Intrinsics.checkNotNullParameter(item, "item");
		Intrinsics.checkNotNullParameter(context, "context");
		this.item = item;
		this.context = context;
		contacts = new ArrayList<>();
		selected = new ArrayList<>();
	}

	@Override
	public void onShow(View view) {}

	@Override
	public View createView() {
		View inflate = LayoutInflater.from(this.context).inflate(R.layout.all_contacts_viewer, null, false);
		// i holds the id being looked up, so the error at the end names the first view that is
		// missing.
		int i = R.id.close;
		ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.close);
		if (imageButton != null) {
			i = R.id.recycler;
			RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler);
			if (recyclerView != null) {
				binding = new DialogButtonsBinding((LinearLayout) inflate, imageButton, recyclerView);
				imageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View it) {
						Intrinsics.checkNotNullExpressionValue(it, "it");
						ContactsViewer.this.cancel();
					}
				});
				((RecyclerView) binding.secondaryView).setLayoutManager(new LinearLayoutManager(context));
				((RecyclerView) binding.secondaryView).setAdapter(adapter);
				int margin = DpUtils.dpToPx(4);
				((RecyclerView) binding.secondaryView).addItemDecoration(new SpacingItemDecoration(0, margin, 0, margin));
				// The task starts only after the adapter is attached, and it receives this
				// controller.
				context.getBackgroundExecutor().execute(new ViewTask(this));
				LinearLayout root = binding.getLinearRoot();
				Intrinsics.checkNotNullExpressionValue(root, "binding.root");
				return root;
			}
		}
		// Reached when close or recycler is missing; it fails at once and names the missing id.
		String resourceName = inflate.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void cancel() {
		// A local copy, so the null check and the interrupt act on the same reference.
		Thread thread = worker;
		if (thread != null) {
			thread.interrupt();
		}
		super.cancel();
	}

	public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/** The adapter itself, as the contacts loader reaches it (adapter.delegate.refresh()). */
		public final ContactsAdapter delegate = this;

		/** Shows the contacts list again after it changed. */
		public void refresh() {
			// Rebinds every row; no per-item change is reported.
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			// Any change to contacts must be followed by refresh, or the RecyclerView works from a
			// count that no longer matches what it last drew.
			return contacts.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
			Intrinsics.checkNotNullParameter(holder, "holder");
			final ContactViewHolder c = (ContactViewHolder) holder;
			final IndexItem item = contacts.get(i);
			final ContactsViewer ctr = ContactsViewer.this;
			Intrinsics.checkNotNullParameter(item, "item");
			Intrinsics.checkNotNullParameter(ctr, "ctr");
			((TextView) c.binding.titleView).setText(item.label);
			((ProfileView) c.binding.subtitleView).setName(item.label);
			((ProfileView) c.binding.subtitleView).setImageBitmap(item.thumbnail);
			// Both branches set both views, because a reused holder may still show the other
			// state.
			if (ctr.selected.contains(item)) {
				((Button) c.binding.actionView).setVisibility(View.GONE);
				((ImageView) c.binding.thumbView).setVisibility(View.VISIBLE);
			} else {
				((Button) c.binding.actionView).setVisibility(View.VISIBLE);
				((ImageView) c.binding.thumbView).setVisibility(View.GONE);
			}

			// The flag and the ref are shared by the detach listener and the click listener. The
			// ref is filled after the detach listener is built, since that listener must exist
			// first; this is how it can reach itself.
			final BooleanRef gotPermission = new BooleanRef();
			final ObjectRef listener = new ObjectRef<>();
			ViewDetachListener proxy = new ViewDetachListener(gotPermission, listener);
			listener.element = proxy;
			((LinearLayoutCompat) c.binding.root).addOnAttachStateChangeListener(proxy);
			View view = (Button) c.binding.actionView;
			if (view != null) {
				// The click listener gets the controller, the item, the shared flag and the
				// holder.
				view.setOnClickListener(new ContactsPermissionClickListener(ctr, item, gotPermission, c));
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			Intrinsics.checkNotNullParameter(viewGroup, "parent");
			View view = LayoutInflater.from(context).inflate(R.layout.contact_save_item, viewGroup, false);
			// i2 tracks the id being looked up, so the error names the first view that is missing.
			int i2 = R.id.done;
			ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.done);
			if (imageView != null) {
				i2 = R.id.name;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.name);
				if (textView != null) {
					i2 = R.id.profile;
					ProfileView profileView = (ProfileView) ViewBindings.findChildViewById(view, R.id.profile);
					if (profileView != null) {
						i2 = R.id.save;
						Button button = (Button) ViewBindings.findChildViewById(view, R.id.save);
						if (button != null) {
							// Going by the casts in onBindViewHolder, the name text becomes
							// titleView, the profile becomes subtitleView, the save button becomes
							// actionView and the done image becomes thumbView.
							return new ContactViewHolder(new PlayerBinding((LinearLayoutCompat)view, imageView, textView, profileView, button));
						}
					}
				}
			}
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
		}
	}

	public final static class ContactViewHolder extends RecyclerView.ViewHolder {
		public final PlayerBinding binding;

		public ContactViewHolder(PlayerBinding viewBinding) {
			// The row's LinearLayoutCompat root becomes the holder's item view.
			super((LinearLayoutCompat) viewBinding.root);
			binding = viewBinding;
		}
	}
}
