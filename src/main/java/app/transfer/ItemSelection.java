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
	/** Whether the page's menu offers Share (shareSelected) in place of Delete: the Apps page. */
	default boolean canShare() { return false; }
	/** Whether the page's menu offers Delete (deleteSelected); not on a page that deletes nothing. */
	default boolean canDelete() { return true; }
	List<TransferSource> getSelectedItems();
	void bindItemView();
	void unbindItemView();
	void finish();
	void onShown();
	void onHidden();
	void reload();
	void onDestroy();

	/*
	 * Slots under the names the history page (HistoryPage.kt) gives them; the history calls the
	 * defaults through super, and other pages may keep them.
	 */

	/** Sets the page up once its host is known (list, loading of the first rows). */
	default void setup() {}

	/** The host, as setCallback gives it. */
	default void bindHost(ScanControl host) { setCallback(host); }

	/** The title of the page's tab. */
	default String getTabTitle() { return getTitle(); }

	/** The activity pauses while the page exists. */
	default void onPause() {}

	/** Whether the page's content should be reloaded when it comes back; true by default. */
	default boolean shouldReload() { return true; }

	/** The page's tab was tapped again while shown; true when that was handled. */
	default boolean onReselected() { return true; }

	/** Back press: true when the page consumed it (closed an overlay of its own). */
	default boolean hasAdLoaded() { return false; }

	/** Shows or hides everything the page offers; nothing by default. */
	default void showAll(boolean enabled) {}

	/** Forgets the item picked for sending. */
	default void clearSelected() {}

	/** The sources to send from this page; the selected items by default. */
	default List<TransferSource> buildTransferList() { return getSelectedItems(); }

	/*
	 * Slots under the names the media pages (AppsPage, PhotosPage, VideosTab, AudioPage) give them.
	 * Each page keeps its own vocabulary and maps the abstract slots above onto it; the pages call
	 * some of these defaults through super.
	 */

	/** Sets the page's list up and starts loading (Apps, Photos). */
	default void setupRecycler() {}

	/** Sets the page's list up and starts loading (Videos). */
	default void setupViews() {}

	/** Sets the page's list up and starts loading (Audio). */
	default void onViewCreated() {}

	/** The host, as setCallback gives it (Apps, Photos, Videos). */
	default void setListener(ScanControl listener) {}

	/** The host, as setCallback gives it (Audio, Files). */
	default void setHost(ScanControl host) {}

	/** The activity resumes while the page exists. */
	default void onResume() {}

	/** The activity starts or stops while the page exists. */
	default void onStart() {}
	default void onStop() {}

	/** The page becomes the shown one or stops being it. */
	default void setActive(boolean active) {}
	default void onVisibilityChanged(boolean visible) {}
	default void onHiddenChanged(boolean hidden) {}

	/** The page's tab was picked; true when the page wants its content kept as it is. */
	default boolean onShow() { return true; }

	/** Whether the page can be used now; true by default. */
	default boolean isEnabled() { return true; }

	/** The page's menu or next action was asked for; true when handled. */
	default boolean onMenuAction() { return true; }
	default boolean onNext() { return true; }

	/**
	 * Back press, the host's entry: true when the page consumed it (cleared its selection, left a
	 * folder or album). By default the audio page's name for it, onBack, answers.
	 */
	default boolean handleBack() { return onBack(); }
	default boolean onBack() { return false; }
	default boolean onBackPressed() { return false; }

	/** The number of selected items changed (the pages' SelectionTracker listener). */
	default void onSelectionChanged(int count) {}
	default void onSelectedCountChanged(int count) {}

	/** The selected items as transfer sources, under the pages' names for getSelectedItems. */
	default List<TransferSource> getTransferItems() { return getSelectedItems(); }
	default List<TransferSource> selectedItems() { return getSelectedItems(); }

	/** Counts under the pages' names for getSelectedCount and getItemCount. */
	default int getSelectionCount() { return getSelectedCount(); }
	default int getVideoCount() { return getItemCount(); }
	default int countAudios() { return getItemCount(); }

	/** The page's view, under the audio page's name for getView. */
	default View getRootView() { return getView(); }

	/** Drops the selection; called on the page whose selection a Send took (MultiTask kind 2). */
	default void refresh() {}
	default void clearSelection() {}
	default void refreshItems() {}

	/** Acts on the selected items: deleteSelected deletes them; shareSelected (the Apps page) shares the APKs. */
	default void deleteSelected() {}
	default void shareSelected() {}

	/** Backs the selected items up into the storage location (the Apps page: the APKs). */
	default void backupSelected() {}

	/** The app's settings changed (for example "show system apps"). */
	default void onSettingsChanged() {}

	/*
	 * Slots under the names the Files page (FilesPage) gives them; it calls the Defaults below.
	 */

	/** The selected files as transfer sources (Files). */
	default List<TransferSource> listSelectedFiles() { return getSelectedItems(); }

	/** Whether the pager may be swiped away from the page, and whether the page may be left. */
	default boolean canSwipe() { return true; }
	default boolean canLeave() { return true; }

	/** The page's visibility to the user changed; the page was hidden. */
	default void setUserVisible(boolean visible) {}
	default void onHide() {}

	/** Whether a selection is active (Files), as hasSelection. */
	default boolean isSelecting() { return hasSelection(); }

	/** Builds the page's rows and starts what they show (Files: storage volumes and categories). */
	default void populateShortcuts() {}

	/**
	 * The base answers the Files page calls before its own (the decompiled form of calling the
	 * interface's default): nothing to do but give the default result.
	 */
	final class Defaults {
		public static boolean canSwipe(ItemSelection selection) {
			return true;
		}

		public static boolean canLeave(ItemSelection selection) {
			return true;
		}

		public static boolean onBackPressed(ItemSelection selection) {
			return false;
		}

		public static void populateShortcuts(ItemSelection selection) {
		}
	}

	/** The selected items as sources to send. */
	default List<TransferSource> getSelectedSources() { return getSelectedItems(); }

	/** The pager moved to this page. */
	default void onSelected() { onShown(); }

	/** True while the page holds a selection, so the main screen shows its selection bar. */
	default boolean isSelectionMode() { return hasSelection(); }

	/** The selection bar's close button: the selection is dropped. */
	default void dismiss() { finish(); }

	/** Redraws the rows after the selection changed elsewhere. */
	default void refreshSelection() { refreshItems(); }

	/** Loads the page again once what it waited for (a permission) is granted. */
	default void applySelection() { reload(); }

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
