/*
 * Handles check changes for one file-explorer row: it first updates that row's selected look, then
 * passes the new checked state and the item to the adapter's selection.
 */
package app.transfer;

import android.view.View;

import com.zennolin.CheckableImageView;

import app.storage.ItemHolder;

public final class ImageToggleListener implements CheckableImageView.OnCheckedChangeListener {
	public final FileExplorer.ViewHolder holder;
	public final FileExplorer adapter;
	public final ItemHolder item;

	public ImageToggleListener(FileExplorer.ViewHolder holder, FileExplorer adapter, ItemHolder item) {
		this.holder = holder;
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(View v, boolean checked) {
		holder.bindSelection(checked);
		adapter.selection.toggle(checked, item);
	}
}
