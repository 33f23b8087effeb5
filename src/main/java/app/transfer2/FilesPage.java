/*
 * Builds the Files tab: one row per storage volume with a usage bar, and one row per file
 * category, both opening a lazily created FileExplorer. That explorer holds the listed items, the
 * selection and the breadcrumb. The pager's hooks funnel into onAttached, which builds the volume
 * rows and then the category rows once, refreshes each category's listener and runs onReady.
 * Selection, select-all, delete and back handling all act on the same explorer, and category
 * listeners are told about deletions. loadCategoryFiles blocks until dataLoaded is true, then
 * turns the kind-1 category's files into transfer sources.
 */
package app.transfer2;

import android.content.res.Resources;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.binding.PlayerBinding;
import kotlin.collections.CollectionsKt;
import app.image.ToastHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import app.storage.ItemHolder;
import storage.StorageHelper;
import app.task.FastScroller;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;
import app.transfer.FileExplorer;
import app.transfer.FileTypes;
import app.transfer.ItemSelection;
import app.transfer.ScanControl;
import app.transfer.SelectionTracker;
import app.transfer.TransferSource;
import app.ui.ViewAnimations;
import util.ListExtensions;
import app.text.TextUtils;
import ui.util.TimeUtils;
import androidx.viewbinding.ViewBindings;
import worker.DeleteFilesTask;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.BreadcrumbView;
import com.zennolin.MainActivity;
import com.zennolin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class FilesPage implements ItemSelection {
    public final MainActivity activity;
    /**
     * Holds the FileExplorer, built on the first getModel call so the explorer's views are made
     * only when first needed.
     */
    public final Lazy stateLazy;
    public ScanControl pageHost;
    public final View rootView;
    /**
     * Only volumes whose free and total sizes could both be read; rebuilt from scratch by every
     * populateVolumes call.
     */
    public final ArrayList<Volume> volumes;
    /**
     * Only read here: loadCategoryFiles polls it and isReady reports it.
     */
    public boolean dataLoaded;
    /**
     * Set to true at the very end of populateShortcuts, after onReady has run.
     */
    public boolean initialized;
    /**
     * Run once the category rows are built and their listeners refreshed, just before initialized
     * is set.
     */
    public Runnable onReady;
    /**
     * Null until populateShortcuts fills it with five categories; refreshCategories and
     * loadCategoryFiles throw while it is null, deleteSelected treats null as empty.
     */
    public Category[] categories;

    public FilesPage(MainActivity context) {
        this.activity = context;
        this.rootView = RangeUtils.inflate(context, R.layout.files, null, false, 6);
        // The Handler is created when this lambda runs, on the thread that first calls getModel,
        // so that thread needs a Looper.
        this.stateLazy = kotlin.LazyKt.lazy(() -> {
            MainActivity mainActivity = this.activity;
            FrameLayout layout = this.rootView.findViewById(R.id.file_overlay);
            Intrinsics.checkNotNullExpressionValue(layout, "view.file_overlay");
            Handler handler = new Handler();
            return new FileExplorer(mainActivity, layout, handler, this);
        });
        this.volumes = new ArrayList();
    }

    /**
     * Rebuilds the volumes list and its rows: the banner ad goes in first, then one row per volume
     * that reported its space, each opening the explorer at that volume's root.
     */
    public final void populateVolumes() {
        // Both the list and the container are emptied first, so repeated calls (refresh, reload)
        // replace the rows instead of stacking them.
        this.volumes.clear();
        ((LinearLayout) this.rootView.findViewById(R.id.volumes)).removeAllViews();
        MainActivity context = this.activity;
        BaseAdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ((LinearLayout) this.rootView.findViewById(R.id.volumes)).addView((View) adView, -1, -2);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(new AdRequest(builder));
        // The Volume label comes from English resources, while the row's visible title is set
        // later from the localized string resource.
        Resources engRes = ListExtensions.getLocalizedResources(this.activity, Locale.ENGLISH);
        String string = engRes.getString(R.string.internal);
        Intrinsics.checkNotNullExpressionValue(string, "english.getString(R.string.internal)");
        int internalColor = RangeUtils.getColor(this.activity, R.color.green);
        String internalPath = StorageHelper.getInternalPath(this.activity);
        Volume internalVolume = new Volume(0, string, internalColor, internalPath);
        String string2 = engRes.getString(R.string.sd_card);
        Intrinsics.checkNotNullExpressionValue(string2, "english.getString(R.string.sd_card)");
        Volume external = new Volume(1, string2, RangeUtils.getColor(this.activity, R.color.random_4), StorageHelper.getSdCardPath(this.activity));
        // A volume with an unreadable free or total size (-1) is dropped, so its row is never
        // built and the percent maths below never sees -1.
        if (internalVolume.hasSpaceInfo()) {
            this.volumes.add(internalVolume);
        }
        if (external.hasSpaceInfo()) {
            this.volumes.add(external);
        }
        for (Volume volume : this.volumes) {
            // Each child lookup records the next missing ID first, so if any one is absent the
            // exception after the nested checks names exactly that view.
            LayoutInflater inflater = this.activity.getLayoutInflater();
            ViewGroup container = (LinearLayout) this.rootView.findViewById(R.id.volumes);
            View view = inflater.inflate(R.layout.storage_volume, container, false);
            container.addView(view);
            int missingId = R.id.available;
            TextView available = (TextView) ViewBindings.findChildViewById(view, R.id.available);
            if (available != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
                if (icon != null) {
                    missingId = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (progressBar != null) {
                        missingId = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            View root = (ConstraintLayout) view;
                            Integer valueOf;
                            // Example: 30 GB free of 120 GB gives 1 - 0.25 = 0.75, so the bar
                            // shows 75; if the computation throws, the bar falls back to 0.
                            try {
                                // share of used space, in percent
                                valueOf = (int) ((1.0f - (float) ((double) volume.freeBytes / volume.totalBytes)) * 100);
                            } catch (Throwable th) {
                                th.printStackTrace();
                                valueOf = null;
                            }
                            progressBar.setProgress(valueOf == null ? 0 : valueOf.intValue());
                            int iconRes;
                            // Kind 0 is the internal volume and kind 1 the SD card, as created
                            // above; any other kind throws.
                            switch (volume.kind) {
                                case 0:
                                    iconRes = R.drawable.ic_phone_storage;
                                    break;
                                case 1:
                                    iconRes = R.drawable.ic_sdcard_storage;
                                    break;
                                default:
                                    throw new IllegalStateException();
                            }
                            icon.setImageResource(iconRes);
                            icon.setColorFilter(volume.color);
                            int stringRes;
                            switch (volume.kind) {
                                case 0:
                                    stringRes = R.string.internal;
                                    break;
                                case 1:
                                    stringRes = R.string.sd_card;
                                    break;
                                default:
                                    throw new IllegalStateException();
                            }
                            title.setText(stringRes);
                            // Every space inside the "free/total" pair is removed; only the space
                            // between the label and the pair remains.
                            available.setText(this.activity.getString(R.string.available) + ' ' + StringsKt.replace(TextUtils.formatSize(volume.freeBytes) + '/' + TextUtils.formatSize(volume.totalBytes), " ", "", false));
                            if (root != null) {
                                // The click sets navigating, which makes onBackPressed handle back
                                // inside the explorer. It then animates the explorer in and, once
                                // the animation ends, loads the volume's root folder.
                                root.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View it) {
                                        Intrinsics.checkNotNullExpressionValue(it, "it");
                                        FileExplorer model = getModel();
                                        model.navigating = true;
                                        ViewAnimations.fadeSlideIn$default(model.container, model.rootView, 0L, () -> {
                                            FileExplorer explorer = getModel();
                                            String path = volume.file.getPath();
                                            Intrinsics.checkNotNullExpressionValue(path, "volume.file.path");
                                            explorer.loadDirectory(path, true);
                                            return Unit.INSTANCE;
                                        }, 2);
                                    }
                                });
                            }
                            continue;
                        }
                    }
                }
            }
            // Reached only when one of the four required children is absent from the inflated row.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onDestroy() {
    }

    /** The volumes are read again and the selection is dropped (after a send). */
    @Override
    public void refresh() {
        populateVolumes();
        clearSelection();
    }

    /**
     * Returns the files of the kind-1 category (built as the documents category) as transfer
     * sources, or an empty list if there is none.
     */
    public List<TransferSource> loadCategoryFiles() {
        List<TransferSource> transfers;
        // waits until the categories have been filled
        while (!this.dataLoaded) {
            try {
                Thread.sleep(10);
            } catch (Throwable th) {
                // An interruption is rethrown unchanged instead of being swallowed, which ends the
                // wait.
                throw sneakyThrow(th);
            }
        }
        Category[] categoryArr = this.categories;
        if (categoryArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categories");
            throw null;
        }
        // Linear search for the first category whose kind is 1.
        Category category = null;
        int length = categoryArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Category element = categoryArr[i];
            if (element.kind == 1) {
                category = element;
                break;
            }
            i++;
        }
        Category category2 = category;
        if (category2 == null) {
            transfers = new ArrayList<>();
            return transfers;
        }
        // IDs run on from the current time: three files get now, now+1 and now+2, so IDs within
        // one call are distinct.
        long id = TimeUtils.now();
        List<TransferSource> found = new ArrayList<>();
        for (ItemHolder it : category2.files) {
            found.add(new TransferSource(id, it.name, new File(it.path), it.size, false, 16));
            id++;
        }
        transfers = found;
        return transfers;
    }

    @Override
    public List<TransferSource> listSelectedFiles() {
        FileExplorer model = getModel();
        boolean recursive = model.activity.getSettings().isRecursive();
        // Same ID scheme as loadCategoryFiles: consecutive values starting at the current time.
        long id = TimeUtils.now();
        List<TransferSource> files = new ArrayList<>();
        for (Object item : SelectionTracker.toList(model.selection, false, 1)) {
            File file = new File(((ItemHolder) item).path);
            files.add(new TransferSource(id, file.getName(), file, file.length(), recursive));
            id++;
        }
        return files;
    }

    public final FileExplorer getModel() {
        return (FileExplorer) this.stateLazy.getValue();
    }

    @Override
    public void setHost(ScanControl host) {
        this.pageHost = host;
    }

    @Override
    public String getTitle() {
        String string = this.activity.getString(R.string.files);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.files)");
        return string;
    }

    @Override
    public boolean canSwipe() {
        // The default is called only for its side effects; its result is ignored and swiping is
        // always allowed.
        ItemSelection.Defaults.canSwipe(this);
        return true;
    }

    @Override
    public boolean canLeave() {
        // As with canSwipe, leaving is always allowed whatever the default does.
        ItemSelection.Defaults.canLeave(this);
        return true;
    }

    @Override
    public boolean onBackPressed() {
        if (getModel().navigating) {
            FileExplorer model = getModel();
            boolean handled;
            if (model.selection.hasSelection()) {
                FastScroller scroller = model.scroller;
                if (scroller != null) {
                    // The scroll position is reset so the next listing starts at the top.
                    scroller.scrollPosition = 0;
                    scroller.scrollOffset = 0;
                }
                model.clearSelection();
                handled = true;
            } else if (model.atRoot) {
                FastScroller scroller = model.scroller;
                if (scroller != null) {
                    scroller.scrollPosition = 0;
                    scroller.scrollOffset = 0;
                }
                // At the root, the listing is emptied and the explorer hidden, returning to the
                // volume and category rows.
                model.loadDirectory("", false);
                model.hide();
                handled = true;
            } else if (StringsKt.removeSuffix(model.breadcrumb.path, "/").length() == 0) {
                handled = false;
            } else {
                // goes up one level in the breadcrumb path
                BreadcrumbView breadcrumb = model.breadcrumb;
                String current = StringsKt.removeSuffix(breadcrumb.path, "/");
                // Example: "/storage/emulated/0/DCIM/" trims to "/storage/emulated/0/DCIM", the
                // last segment is "DCIM", and the parent becomes "/storage/emulated/0/".
                String last = (String) CollectionsKt.lastOrNull(StringsKt.split(current, new String[]{"/"}, false, 0));
                if (last != null && !StringsKt.isBlank(last)) {
                    // The path is written back and the listener told, which is how the explorer
                    // loads the parent folder.
                    String parent = breadcrumb.path = StringsKt.removeSuffix(current, last);
                    breadcrumb.pathListener.onPathChanged(parent);
                }
                handled = true;
            }
            if (handled) {
                return true;
            }
        }
        ItemSelection.Defaults.onBackPressed(this);
        return false;
    }

    /** The main screen's back goes to {@link #onBackPressed}: up a folder, or out of a list. */
    @Override
    public boolean handleBack() {
        return onBackPressed();
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
    }

    @Override
    public void clearSelection() {
        getModel().clearSelection();
    }

    @Override
    public void deleteSelected() {
        FileExplorer model = getModel();
        boolean onSdCard;
        if (!model.items.isEmpty()) {
            // Only the first listed item is checked: if it lies under the SD card path, the whole
            // delete is refused with a toast. An empty SD path means no SD card, so nothing is
            // refused.
            String sdCardPath = StorageHelper.getSdCardPath(model.activity);
            if (sdCardPath.length() != 0) {
                onSdCard = StringsKt.startsWith(model.items.get(0).path, sdCardPath, false);
            } else {
                onSdCard = false;
            }
        } else {
            onSdCard = false;
        }
        if (onSdCard) {
            ToastHelper.showMessage(model.activity, R.string.cant_delete, "context.getString(R.string.cant_delete)", model.activity);
            return;
        }
        List list = SelectionTracker.toList(model.selection, false, 1);
        // Items are removed one at a time by their current index, so each notifyItemRemoved
        // matches the adapter's position at that moment; items no longer listed are skipped.
        for (ItemHolder it2 : (List<ItemHolder>) list) {
            int index = model.items.indexOf(it2);
            if (index != -1) {
                model.items.remove(index);
                model.adapter.notifyItemRemoved(index);
            }
        }
        model.selection.clear();
        // The explorer's own callback is told first; the category loop below skips that same
        // listener so it is not told twice.
        Listener it3 = model.pendingCallback;
        if (it3 != null) {
            it3.onRemoved(list);
        }
        // the other categories drop the deleted files too
        for (Category category : this.categories != null ? this.categories : new Category[0]) {
            if (category.listener != null && category.listener != it3) {
                category.listener.onRemoved(list);
            }
        }
        // The files are deleted only after every list has dropped them, and off the UI thread.
        model.activity.getBackgroundExecutor().execute(new DeleteFilesTask(list));
    }

    @Override
    public void onHide() {
    }

    @Override
    public boolean isSelecting() {
        return getModel().selection.hasSelection();
    }

    @Override
    public int getSelectionCount() {
        return getModel().selection.size();
    }

    @Override
    public int getItemCount() {
        return getModel().items.size();
    }

    @Override
    public void selectAll() {
        FileExplorer model = getModel();
        int index = 0;
        Pair<Integer, Boolean> pair = new Pair<>(0, true);
        for (Object item : model.items) {
            int next = index + 1;
            // Guards against the index wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ItemHolder it = (ItemHolder) item;
            model.selection.toggle(true, it);
            model.adapter.notifyItemChanged(index, pair);
            index = next;
        }
    }

    /**
     * Joins at most eight extensions, each with a leading dot. Example: {"apk", "xapk"} gives
     * ".apk .xapk". An empty array gives "".
     */
    public final String buildExtensionLabel(String[] extensions) {
        StringBuilder str = new StringBuilder();
        int maxCount = 8;
        for (String it : extensions) {
            if (maxCount > 0) {
                str.append("." + it + " ");
                maxCount--;
            }
        }
        String ret = str.toString();
        Intrinsics.checkNotNullExpressionValue(ret, "str.toString()");
        return StringsKt.removeSuffix(ret, " ");
    }

    @Override
    public void populateShortcuts() {
        int iconRes;
        ItemSelection.Defaults.populateShortcuts(this);
        populateVolumes();
        Resources engRes = ListExtensions.getLocalizedResources(this.activity, Locale.ENGLISH);
        // The categories have kinds 0 to 4. Big files get an empty subtitle, which keeps the
        // subtitle view but leaves it blank. Downloads gets null, which hides it. Mask 48 (0x30)
        // includes bit 0x20, so each category starts with an empty file list.
        Category[] tmp = new Category[5];
        String string = engRes.getString(R.string.apks);
        Intrinsics.checkNotNullExpressionValue(string, "english.getString(R.string.apks)");
        int apkColor = RangeUtils.getColor(this.activity, R.color.colorPrimary);
        HashMap extensions = FileTypes.extensionsByType;
        Object apkExtensions = extensions.get(14);
        Intrinsics.checkNotNull(apkExtensions);
        tmp[0] = new Category(0, string, apkColor, buildExtensionLabel((String[]) apkExtensions), null, null, 48);
        Object documentExtensions = extensions.get(13);
        Intrinsics.checkNotNull(documentExtensions);
        tmp[1] = new Category(1, engRes.getString(R.string.documents), RangeUtils.getColor(this.activity, R.color.blue_3), buildExtensionLabel((String[]) documentExtensions), null, null, 48);
        tmp[2] = new Category(2, engRes.getString(R.string.big_file), RangeUtils.getColor(this.activity, R.color.random_0), "", null, null, 48);
        Object compressedExtensions = extensions.get(1);
        Intrinsics.checkNotNull(compressedExtensions);
        tmp[3] = new Category(3, engRes.getString(R.string.compressed), RangeUtils.getColor(this.activity, R.color.orange), buildExtensionLabel((String[]) compressedExtensions), null, null, 48);
        tmp[4] = new Category(4, engRes.getString(R.string.downloads), RangeUtils.getColor(this.activity, R.color.blue_2), null, null, null, 48);
        this.categories = tmp;
        // Same missing-child checks as the volume rows, here for the shortcut row's four children.
        for (Category it : tmp) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            ViewGroup container = (LinearLayout) this.rootView.findViewById(R.id.shortcut);
            View view = inflater.inflate(R.layout.shortcute_item, container, false);
            container.addView(view);
            int missingId = R.id.extension;
            TextView extension = (TextView) ViewBindings.findChildViewById(view, R.id.extension);
            if (extension != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
                if (icon != null) {
                    missingId = R.id.setting;
                    ImageButton setting = (ImageButton) ViewBindings.findChildViewById(view, R.id.setting);
                    if (setting != null) {
                        missingId = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            ConstraintLayout layout = (ConstraintLayout) view;
                            PlayerBinding binding = new PlayerBinding(layout, extension, icon, setting, title);
                            switch (it.kind) {
                                case 0:
                                    iconRes = R.drawable.ic_apk;
                                    break;
                                case 1:
                                    iconRes = R.drawable.ic_document;
                                    break;
                                case 2:
                                    iconRes = R.drawable.ic_big_file;
                                    break;
                                case 3:
                                    iconRes = R.drawable.ic_compressed;
                                    break;
                                case 4:
                                    iconRes = R.drawable.ic_download;
                                    break;
                                case 5:
                                    iconRes = R.drawable.ic_notification;
                                    break;
                                default:
                                    throw new IllegalStateException();
                            }
                            icon.setImageResource(iconRes);
                            title.setText(it.getTitleRes());
                            // The listener is bound to this row, so the category's loads, clears
                            // and removals update the row's views.
                            it.listener = new SelectionCountUpdater(it, this, binding);
                            String subtitle = it.subtitle;
                            if (subtitle != null) {
                                extension.setText(subtitle);
                            } else {
                                // 8 is View.GONE, so a category without a subtitle takes no space
                                // for it.
                                extension.setVisibility(8);
                            }
                            View root = binding.getRoot();
                            if (root != null) {
                                root.setOnClickListener(new FilterActionClickListener(this, it));
                            }
                            // Only the big-file category shows its settings button (0 is
                            // View.VISIBLE), which opens the custom-size choice.
                            if (it.kind == 2) {
                                setting.setVisibility(0);
                                setting.setOnClickListener(new CustomSizeClickListener(this));
                            }
                            icon.setColorFilter(it.color);
                            continue;
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        refreshCategories();
        Runnable ready = this.onReady;
        if (ready != null) {
            ready.run();
        }
        this.initialized = true;
    }

    /**
     * Calls onCleared and then onLoaded on each category's listener, re-reading the field between
     * the two calls. Throws if the categories were never built.
     */
    public final void refreshCategories() {
        Category[] categoryArr = this.categories;
        if (categoryArr != null) {
            for (Category category : categoryArr) {
                Listener cleared = category.listener;
                if (cleared != null) {
                    cleared.onCleared();
                }
                Listener loaded = category.listener;
                if (loaded != null) {
                    loaded.onLoaded();
                }
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("categories");
        throw null;
    }

    // ItemSelection slots under the contract's names, mapped onto this page's own vocabulary.

    /** Set once the pager attached the page and its rows were built. */
    private boolean setUp;

    /** The pager attached the page: the volume and category rows are built, once. */
    @Override
    public void onAttached() {
        // Makes repeated pager attachments build the rows only once.
        if (setUp) {
            return;
        }
        setUp = true;
        populateShortcuts();
    }

    @Override
    public void setCallback(ScanControl callbacks) {
        setHost(callbacks);
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public boolean canRetry() {
        return ItemSelection.PageDefaults.canRetry(this);
    }

    @Override
    public boolean canDismiss() {
        return ItemSelection.PageDefaults.canDismiss(this);
    }

    /** Whether the explorer lists anything (a folder or a category). */
    @Override
    public boolean hasFiles() {
        return getModel().items.size() != 0;
    }

    /** Whether the file categories were filled by the scan. */
    @Override
    public boolean isReady() {
        return this.dataLoaded;
    }

    /** The tab's place in the pager: History 0, Apps 1, Photos 2, Videos 3, Audio 4, Files 5. */
    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public View getItemView() {
        return this.rootView;
    }

    @Override
    public int getSelectedCount() {
        return getSelectionCount();
    }

    @Override
    public boolean hasSelection() {
        return isSelecting();
    }

    @Override
    public List<TransferSource> getSelectedItems() {
        return listSelectedFiles();
    }

    @Override
    public void bindItemView() {
        onAttached();
    }

    @Override
    public void unbindItemView() {
    }

    /** Ends selection mode. */
    @Override
    public void finish() {
        clearSelection();
    }

    @Override
    public void onShown() {
        setUserVisible(true);
    }

    @Override
    public void onHidden() {
        setUserVisible(false);
        onHide();
    }

    /** The categories are scanned again when the "show hidden files" setting changed. */
    @Override
    public void onSettingsChanged() {
        // Rescans only when the scanner's hidden-file flag differs from the current setting; other
        // setting changes do nothing here.
        if (this.activity.fileScanner.getValue().showHidden != this.activity.getSettings().isShowHiddenFile()) {
            rescanCategories();
        }
    }

    /**
     * The categories are emptied and the app's full scan runs again, with the settings as they are
     * now ("show hidden files", the big-file size).
     */
    public void rescanCategories() {
        // The null check avoids the exception refreshCategories throws before the categories
        // exist.
        if (this.categories != null) {
            refreshCategories();
        }
        this.activity.startFileScan();
    }

    /** The volumes are read again (free space changes as files come and go). */
    @Override
    public void reload() {
        refresh();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * One storage volume with its free and total bytes, each -1 when the path is missing or StatFs
     * fails.
     */
    public static final class Volume {
        public final int kind;
        public final String label;
        public final int color;
        public final File file;
        public long totalBytes;
        public long freeBytes;

        public Volume(int kind, String label, int color, String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            this.kind = kind;
            this.label = label;
            this.color = color;
            this.file = new File(path);
            if (this.file.exists()) {
                Long free = null;
                try {
                    StatFs stats = new StatFs(this.file.getPath());
                    // Free space is available blocks times block size: 1,000 blocks of 4,096 bytes
                    // gives 4,096,000 bytes.
                    free = Long.valueOf(stats.getAvailableBlocksLong() * stats.getBlockSizeLong());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                this.freeBytes = free == null ? -1L : free.longValue();
                Long total = null;
                try {
                    File file = this.file;
                    Intrinsics.checkNotNullParameter(file, "file");
                    StatFs stats2 = new StatFs(file.getPath());
                    total = Long.valueOf(stats2.getBlockCountLong() * stats2.getBlockSizeLong());
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                this.totalBytes = total != null ? total.longValue() : -1L;
                return;
            }
            this.freeBytes = -1L;
            this.totalBytes = -1L;
        }

        public final boolean hasSpaceInfo() {
            // True only when both sizes were read; populateVolumes keeps a volume only then.
            return this.totalBytes != -1 && this.freeBytes != -1;
        }
    }

    /**
     * One shortcut category: its kind picks the icon and title resource, the listener updates its
     * row, and files holds what has been found so far.
     */
    public static final class Category {
        public final int kind;
        public final String title;
        public final int color;
        public final String subtitle;
        public Listener listener;
        public ArrayList<ItemHolder> files;

        public Category(int kind, String title, int color, String subtitle, Listener listener, ArrayList arrayList, int mask) {
            // bit 0x20 of mask asks for a fresh file list
            ArrayList<ItemHolder> dataSet;
            // Example: mask 48 & 0x20 = 32, which is nonzero, so a new empty list is used.
            if ((mask & 0x20) != 0) {
                dataSet = new ArrayList<>();
            } else {
                dataSet = null;
            }
            Intrinsics.checkNotNullParameter(dataSet, "dataSet");
            this.kind = kind;
            this.title = title;
            this.color = color;
            this.subtitle = subtitle;
            this.listener = null;
            this.files = dataSet;
        }

        /**
         * Appends one item per file, then notifies the listener once after the whole batch rather
         * than once per file.
         */
        public final void addFiles(List<File> list) {
            Intrinsics.checkNotNullParameter(list, "l");
            for (File f : list) {
                ArrayList<ItemHolder> arrayList = this.files;
                Intrinsics.checkNotNullParameter(f, "f");
                // list() returns null for a plain file, so files count 0 children. In folders,
                // names starting with "." are not counted.
                String[] list2 = f.list();
                int i = 0;
                if (list2 != null) {
                    for (String str : list2) {
                        Intrinsics.checkNotNullExpressionValue(str, "it");
                        if (!StringsKt.startsWith(str, ".", false)) {
                            i++;
                        }
                    }
                }
                int subCount = i;
                String path = f.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "f.path");
                String name = f.getName();
                Intrinsics.checkNotNullExpressionValue(name, "f.name");
                arrayList.add(new ItemHolder(path, name, f.isDirectory(), subCount, f.length(), f.lastModified()));
            }
            Listener it = this.listener;
            if (it != null) {
                it.onLoaded();
            }
        }

        public final int getTitleRes() {
            // Kinds 0 to 5 map to title strings; any other kind throws.
            switch (this.kind) {
                case 0:
                    return R.string.apks;
                case 1:
                    return R.string.documents;
                case 2:
                    return R.string.big_file;
                case 3:
                    return R.string.compressed;
                case 4:
                    return R.string.downloads;
                case 5:
                    return R.string.received;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * onCleared and onLoaded are driven by refreshCategories and addFiles; onRemoved carries the
     * items deleteSelected took out.
     */
    public interface Listener {
        void onCleared();
        void onLoaded();

        void onRemoved(List<? extends ItemHolder> list);
    }
}
