package app.transfer;

import android.view.View;

import java.util.List;

/**
 * Contract for a selectable page of transfer items. PageDefaults gives fallback answers that
 * implementers can delegate to.
 */
public interface ItemSelection {

	void setCallback(ScanControl callbacks);
	void setLoading(boolean loading);

	boolean canRetry();
	boolean canDismiss();
	boolean hasFiles();
	boolean isReady();
	String getTitle();
	int getItemCount();
	int getItemType();
	View getItemView();
	View getView();
	/** Called by ItemPagerAdapter right after the page's view is added to the pager. */
	default void onAttached() {}
	int getSelectedCount();
	boolean hasSelection();
	void selectAll();
	/** Whether the page offers "select all" in its menu. */
	default boolean canSelectAll() { return true; }
	List<TransferSource> getSelectedItems();
	void bindItemView();
	void unbindItemView();
	void finish();
	void onShown();
	void onHidden();
	void reload();
	void onDestroy();

	/**
	 * Default implementations shared by the implementing classes.
	 */
	final class PageDefaults {

		public static boolean canRetry(ItemSelection selection) {
			return true;
		}

		public static boolean canDismiss(ItemSelection selection) {
			return true;
		}

		public static boolean hasFiles(ItemSelection selection) {
			return false;
		}

		/**
		 * This only turns loading on. Turning it off is left to the caller.
		 */
		public static void enableLoading(ItemSelection selection) {
			selection.setLoading(true);
		}
	}
}
