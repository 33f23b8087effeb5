/*
 * Drives a search overlay over transfer sources: it builds the screen, shows type tiles, and turns
 * each edit of the query into a background SearchTask whose matches come back through
 * ResultsPoster on the main thread. The shared list items backs the grid adapter and holds tiles,
 * results and other rows; resultsByType is the pool a search reads, and selectedType narrows it to
 * one type. currentJob is the cancel flag that each new edit raises on the search before it.
 * Ticked results live in selection, whose count drives the send bar, and tapping send hands their
 * sources to callback. createView must run before resetSelection, onShow or any edit, as they use
 * the adapter and views it sets up.
 */
package app.transfer;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.TextPatterns;
import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.CheckableImageView;
import com.zennolin.MainActivity;
import com.zennolin.R;
import apps.FolderHeader;
import app.transfer2.FileItemHolder;
import app.media.task.MediaTask;
import util.ListExtensions;
import app.text.TextUtils;
import app.ui.BitmapBlurCallback;
import app.ui.IntentHelper;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;
import app.ui.BaseController;
import app.image.ErrorAwareCallback;
import app.image.ImageConfig;
import app.image.ImageModule;
import request.ImageRequest;
import kotlin.collections.CollectionsKt;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchController extends BaseController implements SelectionTracker.SelectionListener2 {
    /** The animation of the search icon, started once the overlay has opened (ViewTask kind 14). */
    public android.graphics.drawable.Animatable animation;


    public final MainActivity activity;
    public final SearchCallback callback;
    /**
     * Backing list of the grid, holding mixed row objects whose class picks the view type in
     * getItemViewType, so only HeaderItem, ResultItem, MoreItem, FolderHeader and TypeItem may go
     * in. The watcher, ResultsPoster and TypeClickListener change it.
     */
    public final List<Object> items;
    /**
     * Search pool keyed by type index, the same indices bindType labels; SearchTask reads it on
     * the background executor, all of it or only the selectedType entry.
     */
    public final HashMap<Integer, List<TransferSource>> resultsByType;
    public SearchAdapter adapter;
    /**
     * Type picked from a tile, or null to search every type; TypeClickListener sets it and
     * resetSelection clears it.
     */
    public Integer selectedType;

    /**
     * Ticked results; this controller is the tracker's listener, so count changes reach
     * onCountChanged.
     */
    public final SelectionTracker<ResultItem> selection;
    /**
     * Cancel flag of the latest search: a new edit sets ran on it before starting another, and
     * SearchTask checks it for each item and again before posting.
     */
    public ConditionalRunnable currentJob;

    /**
     * Type indices that resetSelection turns into tiles, in this order.
     */
    public final List<Integer> typeList;

    /**
     * Transform built from the radius_small dimension and passed to each thumbnail load in
     * bindThumbnail.
     */
    public final ErrorAwareCallback cornerTransform;

    public SearchController(MainActivity activity, ViewGroup parent, SearchCallback callback) {
        super(parent);
        this.activity = activity;
        this.callback = callback;
        items = new ArrayList<>();
        resultsByType = new HashMap<>();
        selection = new SelectionTracker<>(this);
        typeList = CollectionsKt.listOf(new Integer[]{0, 1, 2, 3});
        float radius = RangeUtils.dimension(activity, R.dimen.radius_small);
        cornerTransform = new BitmapBlurCallback(radius);
    }

    /**
     * Loads one row's thumbnail synchronously, with memory caching and a file cache in a media
     * folder under the cache dir, and the unknown-file icon as placeholder. The source class picks
     * the loader: a Uri or a DocumentFile's Uri, or a File; any other source sets none. The
     * preview kind comes from the row type when it is 0, 1 or 2, and from the name's extension
     * category otherwise.
     */
    public static final void bindThumbnail(SearchController controller, Integer type, String name, Object source, ImageView view) {
        ImageRequest request = ((ImageModule) ImageModule.get(controller.activity)).newRequest();
        request.useMemoryCache = true;
        request.useCachedFile = true;
        ImageConfig config = request.module.getConfig();
        request.setCacheFile(new File(config.context.getCacheDir(), "media"));
        request.setPlaceholderResId(R.drawable.ic_unknown_file);
        // A thumbnail, as the media pages load theirs: a GIF shows its first frame (off the GIF
        // player, which takes only Files, while a photo row carries its media-store Uri).
        request.synchronous = true;
        if (source instanceof Uri) {
            request.fromUri((Uri) source);
        }
        if (source instanceof File) {
            request.fromFile((File) source);
        }
        if (source instanceof DocumentFile) {
            request.fromUri(((DocumentFile) source).getUri());
        }
        // Types 0, 1 and 2 map straight across; documents (3), a null type and any other type fall
        // through to the name lookup.
        Integer previewType;
        if (type != null && type.intValue() == 1) {
            previewType = 1;
        } else if (type != null && type.intValue() == 0) {
            previewType = 0;
        } else if (type != null && type.intValue() == 2) {
            previewType = 2;
        } else {
            // Derive the preview kind from the file category of the name
            Integer category = FileTypes.INSTANCE.getCategoryForExtension(name);
            // Example: a type 3 row whose extension has category 14 gets preview kind 3, while
            // category 8 gives 1, 7 gives 0 and 0 gives 2; any other category, or none, leaves
            // previewType null.
            if (category != null && category.intValue() == 8) {
                previewType = 1;
            } else if (category != null && category.intValue() == 14) {
                previewType = 3;
            } else if (category != null && category.intValue() == 7) {
                previewType = 0;
            } else if (category != null && category.intValue() == 0) {
                previewType = 2;
            } else {
                previewType = null;
            }
        }
        if (previewType != null) {
            request.loadIntoViewInternal(previewType, view, controller.cornerTransform);
        } else {
            // Without a preview kind the loader is not called for this view, which just shows this
            // background image.
            view.setImageResource(R.drawable.search_item_bg);
        }
    }

    @Override
    public View createView() {
        View view = RangeUtils.inflate(activity, R.layout.search, null, false, 6);
        ImageButton back = (ImageButton) view.findViewById(R.id.back);
        if (back != null) {
            // Back goes through onBackPressed so focus and keyboard are cleared before the base
            // class closes anything.
            back.setOnClickListener(v -> onBackPressed());
        }
        ImageButton clearText = (ImageButton) view.findViewById(R.id.clear_text);
        if (clearText != null) {
            clearText.setOnClickListener(new ClearClickListener(view, this));
        }
        this.adapter = new SearchAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setOrientation(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Group headers, results and type rows take the full width
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // The remaining kinds, recent entries (0) and more cells (2), take one of the four
                // columns each, so four of them fit on a row.
                return viewType == -1 || viewType == 1 || viewType == 3 ? layoutManager.getSpanCount() : 1;
            }
        });
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setLayoutManager(layoutManager);
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(adapter);
        ((RecyclerView) view.findViewById(R.id.recycler_view)).addItemDecoration(new SpacingItemDecoration(activity, R.dimen.recycler_view_item_margin));
        // Send bar whose buttons act on the ticked results; onCountChanged shows it only while
        // something is ticked.
        View sendView = view.findViewById(R.id.selected_send);
        sendView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // With nothing ticked the tap does nothing.
                if (selection.hasSelection()) {
                    Iterable<ResultItem> chosen = SelectionTracker.toList(selection, false, 1);
                    // Gathers the source of each ticked result into a list presized to the
                    // selection's count, or to 10 when that is not a collection.
                    ArrayList<TransferSource> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chosen, 10));
                    for (ResultItem result : chosen) {
                        list.add(result.item);
                    }
                    callback.onItemsChosen(list);
                    // Clearing before cancel() makes the next opening start with nothing selected;
                    // onShow clears the selection again as well.
                    selection.clear();
                    cancel();
                }
            }
        });
        sendView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Cancel unticks everything and redraws all rows, since each bound row paints its
                // own tick and background from the selection.
                selection.clear();
                adapter.notifyDataSetChanged();
            }
        });
        ((EditText) view.findViewById(R.id.input)).addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence it, int start, int before, int count) {
                if (it != null) {
                    // Trims the query and replaces whitespace matches with single spaces; this
                    // text only picks the branch below, while SearchTask gets the raw query and
                    // splits it itself.
                    CharSequence trimmed = StringsKt.trim(it);
                    String text = TextPatterns.WHITESPACE.replace(trimmed, " ");
                    // Raising ran on the previous search makes it stop scanning and skip posting
                    // once it sees the flag.
                    ConditionalRunnable previousJob = currentJob;
                    if (previousJob != null) {
                        previousJob.ran = true;
                    }
                    // Empty after trimming: no search starts, and the tiles come back only when no
                    // type is chosen; with a type chosen the list stays as it is.
                    if (text.length() == 0) {
                        ((ProgressBar) mainView.findViewById(R.id.progressBar)).setVisibility(View.GONE);
                        if (selectedType == null) {
                            resetSelection();
                        }
                    }

                    // Any other text starts a fresh search: the list is emptied first so the
                    // appended results stand alone, and a new job replaces currentJob before the
                    // task is queued.
                    if (!StringsKt.isBlank(text)) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                        currentJob = new ConditionalRunnable(false, IgnoreReceiver.INSTANCE, 1);
                        ((ProgressBar) mainView.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
                        activity.getBackgroundExecutor().execute(new SearchTask(SearchController.this, it));
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onShow(View view) {
        // Each showing starts with nothing ticked, starts a MediaTask on the background executor
        // and shows the type tiles.
        selection.clear();
        activity.getBackgroundExecutor().execute(new MediaTask(this));
        resetSelection();
    }

    @Override
    public boolean onBackPressed() {
        ((EditText) mainView.findViewById(R.id.input)).clearFocus();
        RangeUtils.hideKeyboard(activity);
        return super.onBackPressed();
    }

    @Override
    public void onCountChanged(int selected) {
        // The send bar hides at zero ticked; otherwise the counter shows the number, e.g. 3 ticked
        // results show 3.
        mainView.findViewById(R.id.selected_send).setVisibility(selected == 0 ? View.GONE : View.VISIBLE);
        View sendView = mainView.findViewById(R.id.selected_send);
        TextView counter = (TextView) sendView.findViewById(R.id.counter);
        counter.setText(String.valueOf(selected));
    }

    /**
     * Returns to the start state: no chosen type, no type chip, and a list with one tile for each
     * typeList entry. Relies on createView having run, as it uses the adapter and mainView.
     */
    public final void resetSelection() {
        selectedType = null;
        ((LinearLayout) mainView.findViewById(R.id.selected)).removeAllViews();
        items.clear();
        adapter.notifyDataSetChanged();
        for (Integer type : typeList) {
            items.add(new TypeItem(type.intValue()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens one source in an outside app: a Uri is used as is, a File is shared through the app's
     * FileProvider authority and a DocumentFile gives its own Uri. If that throws, the trace is
     * printed and uri stays null; openFile is called even with a null uri, as it is for any other
     * source class.
     */
    public final void openItem(TransferSource item) {
        Uri uri = null;
        try {
            Object source = item.source;
            if (source instanceof Uri) {
                uri = (Uri) source;
            } else if (source instanceof File) {
                // FileProvider throws IllegalArgumentException for a file outside its configured
                // paths, which the catch below takes.
                uri = FileProvider.getUriForFile(activity, "com.zennolin.provider", (File) source);
            } else if (source instanceof DocumentFile) {
                uri = ((DocumentFile) source).getUri();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        IntentHelper.openFile(activity, uri, item.name, activity.getAndroidPermission());
    }

    /**
     * Adapter over items; the row object's class picks the view type, and each type has its own
     * holder and layout.
     */
    public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case -1: {
                    holder = new FileItemHolder(RangeUtils.inflate(activity, R.layout.group_item, parent, false, 4));
                    break;
                }
                case 3:
                    holder = new TypeViewHolder(RangeUtils.inflate(activity, R.layout.search_item_type, null, false, 6));
                    break;
                case 2: {
                    holder = new MoreViewHolder(RangeUtils.inflate(activity, R.layout.search_more_item, parent, false, 4));
                    break;
                }
                case 1: {
                    holder = new FileViewHolder(RangeUtils.inflate(activity, R.layout.file_exporer_item, parent, false, 4));
                    break;
                }
                case 0: {
                    holder = new RecentViewHolder(RangeUtils.inflate(activity, R.layout.search_recent_item, parent, false, 4));
                    break;
                }
                // Unknown view types throw, which keeps this switch in step with getItemViewType.
                default: {
                    throw new IllegalStateException();
                }
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Class-to-type map: HeaderItem 0, ResultItem 1, MoreItem 2, FolderHeader -1, TypeItem
            // 3; anything else throws.
            Object item = items.get(position);
            int viewType;
            if (item instanceof HeaderItem) {
                viewType = 0;
            } else if (item instanceof ResultItem) {
                viewType = 1;
            } else if (item instanceof MoreItem) {
                viewType = 2;
            } else if (item instanceof FolderHeader) {
                viewType = -1;
            } else {
                if (!(item instanceof TypeItem)) {
                    throw new IllegalStateException();
                }
                viewType = 3;
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            // Switches on the holder's type, which came from the item at this same position, so
            // the casts below match.
            switch (holder.getItemViewType()) {
                case -1:
                    ((FileItemHolder) holder).bind((FolderHeader) item);
                    break;
                case 0: {
                    RecentViewHolder recentHolder = (RecentViewHolder) holder;
                    HeaderItem header = (HeaderItem) item;
                    // recent entries have no binding
                    throw null;
                }
                case 1: {
                    // Result row: thumbnail, name, creation time (blank when unknown), formatted
                    // size, a type badge, tick state and click handlers.
                    FileViewHolder fileHolder = (FileViewHolder) holder;
                    ResultItem result = (ResultItem) item;
                    bindThumbnail(SearchController.this, result.type, result.item.name, result.item.source, fileHolder.thumbnail);
                    fileHolder.title.setText(result.item.name);
                    Long createdAt = result.item.createdAt;
                    fileHolder.time.setText(createdAt == null ? null : ListExtensions.formatTime(createdAt.longValue(), null, null, 3));
                    fileHolder.info.setText(TextUtils.formatSize(result.item.size));
                    Integer typeIconRes;
                    // Badge for videos (1), audio (2) and documents (3); photos (0) and other
                    // types hide it.
                    switch (result.type) {
                        case 1:
                            typeIconRes = R.drawable.ic_video;
                            break;
                        case 2:
                            typeIconRes = R.drawable.ic_audio;
                            break;
                        case 3:
                            typeIconRes = R.drawable.ic_document;
                            break;
                        default:
                            typeIconRes = null;
                    }

                    if (typeIconRes != null) {
                        fileHolder.typeIcon.setVisibility(View.VISIBLE);
                        fileHolder.typeIcon.setImageResource(typeIconRes);
                        fileHolder.typeIcon.setColorFilter(RangeUtils.getColor(activity, R.color.colorPrimaryDark));
                    } else {
                        fileHolder.typeIcon.setVisibility(View.GONE);
                    }

                    // ResultItem keeps Object equality, so a row counts as ticked only when this
                    // very instance is in the selection.
                    boolean contains = selection.items.contains(result);
                    fileHolder.itemView.setBackgroundResource(contains ? R.drawable.curved_bg_pressed : R.drawable.file_item_bg);
                    fileHolder.check.setChecked(contains);
                    // Listeners are set anew on every bind so that a recycled holder acts on the
                    // result it now shows.
                    fileHolder.check.setCheckedChangeListener(new CheckableItemListener(fileHolder, SearchController.this, result));
                    if (fileHolder.itemView != null) {
                        fileHolder.itemView.setOnClickListener(new SearchRowClickListener(SearchController.this, result, fileHolder));
                    }
                    if (fileHolder.thumbnail != null) {
                        // The thumbnail has its own handler, apart from the one on the whole row.
                        fileHolder.thumbnail.setOnClickListener(new ButtonClickListener(SearchController.this, result));
                    }
                    break;
                }
                case 2: {
                    MoreViewHolder moreHolder = (MoreViewHolder) holder;
                    MoreItem more = (MoreItem) item;
                    moreHolder.count.setText(String.valueOf(0));
                    break;
                }
                case 3:
                    ((TypeViewHolder) holder).bindType((TypeItem) item);
                    break;
                default:
                    throw new IllegalStateException();
            }

        }
    }

    /**
     * Holder for a type tile; TypeClickListener also uses it to draw the chip for the chosen type.
     */
    public final class TypeViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView nameView;
        public final ImageView iconView;

        /**
         * Maps type 0 to 4 to a label and an icon tinted with the accent color, and throws on any
         * other type. Clicking the root picks that type through TypeClickListener.
         */
        public final void bindType(TypeItem item) {
            int nameRes;
            switch (item.type) {
                case 0:
                    nameRes = R.string.photos;
                    break;
                case 1:
                    nameRes = R.string.videos;
                    break;
                case 2:
                    nameRes = R.string.audio;
                    break;
                case 3:
                    nameRes = R.string.documents;
                    break;
                case 4:
                    nameRes = R.string.files;
                    break;
                default:
                    throw new IllegalStateException();
            }

            nameView.setText(nameRes);
            int iconRes;
            switch (item.type) {
                case 0:
                    iconRes = R.drawable.ic_image;
                    break;
                case 1:
                    iconRes = R.drawable.ic_video;
                    break;
                case 2:
                    iconRes = R.drawable.ic_audio;
                    break;
                case 3:
                    iconRes = R.drawable.ic_document;
                    break;
                case 4:
                    iconRes = R.drawable.ic_unknown_file;
                    break;
                default:
                    throw new IllegalStateException();
            }

            iconView.setImageResource(iconRes);
            iconView.setColorFilter(RangeUtils.getColor(activity, R.color.colorAccent));
            if (root != null)
                root.setOnClickListener(new TypeClickListener(SearchController.this, item));

        }

        public TypeViewHolder(View root) {
            super(root);
            this.root = root;
            this.nameView = (TextView) root.findViewById(R.id.name);
            this.iconView = (ImageView) root.findViewById(R.id.icon);
        }
    }

    public final class RecentViewHolder extends RecyclerView.ViewHolder {

        public RecentViewHolder(View root) {
            super(root);
            ImageView image = (ImageView) root.findViewById(R.id.image);
            ImageView imageType = (ImageView) root.findViewById(R.id.image_type);
            TextView info = (TextView) root.findViewById(R.id.info);
        }
    }

    public final class MoreViewHolder extends RecyclerView.ViewHolder {
        public final TextView count;

        public MoreViewHolder(View root) {
            super(root);
            this.count = (TextView) root.findViewById(R.id.count);
        }
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView time;
        public final TextView info;
        public final ImageView typeIcon;
        public final CheckableImageView check;

        /**
         * Looks each view up once so binds don't search the row's tree again.
         */
        public FileViewHolder(View root) {
            super(root);
            this.thumbnail = (ImageView) root.findViewById(R.id.icon);
            this.title = (TextView) root.findViewById(R.id.title);
            this.time = (TextView) root.findViewById(R.id.time);
            this.info = (TextView) root.findViewById(R.id.info);
            this.typeIcon = (ImageView) root.findViewById(R.id.image_type);
            this.check = (CheckableImageView) root.findViewById(R.id.check);
        }
    }

    public static final class HeaderItem {

    }

    public static final class MoreItem {

    }

    /**
     * Tile for one type index, 0 to 4 as bindType accepts.
     */
    public static final class TypeItem {
        public final int type;

        public TypeItem(int type) {
            this.type = type;
        }
    }

    /**
     * One match: the resultsByType key it was found under and its source.
     */
    public static final class ResultItem {
        public final int type;
        public final TransferSource item;

        public ResultItem(int type, TransferSource item, String label) {
            this.type = type;
            this.item = item;
        }
    }

    /**
     * Supplied by the owner of the overlay; onItemsChosen receives the ticked sources when send is
     * tapped.
     */
    public interface SearchCallback {
        void onItemsChosen(List<TransferSource> items);
        List<TransferSource> getResults(int type);
    }


}
