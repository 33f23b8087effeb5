/*
 * Builds a profile and settings screen and mounts it into a host container. buildView inflates the
 * layout, wraps it in a ScrollView inside a full-size clickable FrameLayout, creates the
 * ProfileEditor for picture and name, runs the attach action and adds the root to the container.
 * close runs any detach action, removes the root and notifies the CloseListener. The constructor
 * prepares six setting rows, each pairing a SettingItem (title, summary, checked state) with a
 * SettingListener. Toggle rows write straight through AppSettings.edit, while click rows open a
 * location picker, a night-mode picker or confirmation dialogs.
 */
package app.transfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.CheckableImageView;
import com.zennolin.MainActivity;
import com.zennolin.ProfileView;
import com.zennolin.R;
import com.zennolin.permission.AndroidPermission;

import app.image.BitmapConsumer;
import app.image.ImageModule;
import app.media.task.ActionRunnable;
import base.BaseActivity;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import effects.BitmapBlur;
import request.ImageRequest;
import storage.StorageHelper;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;
import ui.util.DialogFactory;
import ui.util.DpUtils;
import kotlin.collections.CollectionsKt;
import util.ViewExtensions;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * rootView is non-null from buildView until close; the remaining final fields are fixed at
 * construction and shared by every row and dialog.
 */
public final class ProfileSettings {
    public final MainActivity activity;
    public final AppSettings settings;
    public final ViewGroup container;
    /**
     * Notified once at the end of each close, after the root has left the container.
     */
    public final CloseListener callback;

    public View rootView;
    /**
     * Created by buildView, so it is null until the screen has been built once.
     */
    public ProfileEditor editor;
    /**
     * Only the download-location row assigns this, keeping the most recently shown location
     * dialog.
     */
    public androidx.appcompat.app.AlertDialog dialog;
    /**
     * Six rows in a fixed display order: download location, hidden files, delete history, system
     * apps, night mode, clear cache.
     */
    public final List<SettingItemView> options;
    /**
     * buildView sets attachAction; close runs detachAction only when something has set it.
     */
    public Runnable attachAction, detachAction;

    public final void buildView() {
        View view = RangeUtils.inflate(this.activity, R.layout.profile, null, false, 6);
        // The version label is a fixed literal followed by a newline.
        StringBuilder builder = new StringBuilder().append("V - 2021.8.22 (33)").append('\n');
        ((TextView) view.findViewById(R.id.version)).setText(builder);
        MainActivity context = this.activity;
        // The ScrollView matches the parent in both dimensions (-1), so a tall profile layout
        // scrolls inside the container.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        scrollView.addView(view);


        // Being clickable and focusable, the opaque frame consumes touches instead of letting them
        // reach views beneath it in the container.
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(RangeUtils.getColor(context, R.color.white_black));
        layout.setClickable(true);
        layout.setFocusable(true);
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        layout.addView(scrollView);
        this.rootView = layout;


        AndroidPermission permission = context.getAndroidPermission();

        View editorView = view.findViewById(R.id.profile_editor);
        this.editor = new ProfileEditor(context, permission, this.settings, editorView);
        // Kept as attachAction so the same setup can be run again later by whoever holds this
        // object.
        ActionRunnable attachRunnable = new ActionRunnable(this, view);
        this.attachAction = attachRunnable;

        // rootView was just assigned, so this branch runs here. Removing before adding matters
        // because addView throws if the view already has a parent, and removeView is a no-op when
        // it is not a child.
        View root = this.rootView;
        if (root != null) {
            attachRunnable.run();
            this.container.removeView(root);
            this.container.addView(root);
        }

    }

    /**
     * Order matters: detach runs while the view is still attached, then the root is removed and
     * cleared so a later buildView starts fresh, and only then is the callback told.
     */
    public final void close() {
        Runnable detach = this.detachAction;
        if (detach != null) detach.run();

        this.container.removeView(this.rootView);
        this.rootView = null;
        this.callback.onClosed();
    }

    public ProfileSettings(MainActivity context, AppSettings settings, ViewGroup container, CloseListener callback) {
        this.activity = context;
        this.settings = settings;
        this.container = container;
        this.callback = callback;

        // Rows passed 's' report state through isChecked and act in onCheckedChanged; rows passed
        // 'o' report unchecked and act in onClick.
        this.options = CollectionsKt.listOf(new SettingItemView[]{new SettingItemView(context, 'o', new SettingItemView.SettingItem() {
            @Override
            public String getSummary() {
                // Only a stored location of 1 shows the SD card label; any other value, including
                // -1 for no choice, shows internal.
                return ProfileSettings.this.settings.getStoreLocation() == 1
                        ? ProfileSettings.this.activity.getString(R.string.sd_card)
                        : ProfileSettings.this.activity.getString(R.string.internal);
            }

            @Override
            public boolean isChecked() {
                // The default result is discarded; this row always reports unchecked.
                SettingItemView.SettingItem.DefaultImpls.isChecked(this);
                return false;
            }

            @Override
            public int getTitle() {
                return R.string.download_location;
            }

            @Override
            public Integer getIcon() {
                SettingItemView.SettingItem.DefaultImpls.getIcon(this);
                return null;
            }
        }, new SettingItemView.SettingListener() {
            @Override
            public void onCheckedChanged(boolean z) {
            }

            @Override
            public void onClick() {
                // Builds (code, path) pairs, 0 for internal and 1 for SD card, skipping empty
                // paths. With no SD card path, the dialog shows just one row.
                ProfileSettings self = ProfileSettings.this;
                ArrayList<Pair> locations = new ArrayList<>();
                String internalPath = StorageHelper.getInternalPath(self.activity);
                if (internalPath.length() > 0) {
                    locations.add(new Pair(0, internalPath));
                }
                String sdCardPath = StorageHelper.getSdCardPath(self.activity);
                if (sdCardPath.length() > 0) {
                    locations.add(new Pair(1, sdCardPath));
                }
                LinearLayout layout = new LinearLayout(self.activity);
                layout.setOrientation(1);
                layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                // -1 means the user has never chosen a location.
                int current = self.settings.getStoreLocation();
                ArrayList<View> rows = new ArrayList<>();
                for (Pair location : locations) {
                    View row = RangeUtils.inflate(self.activity, R.layout.custom_radio_button, null, false, 6);
                    row.setOnClickListener(new LocationRowClickListener(row));
                    // no stored choice (-1) falls back to internal storage
                    if (current == -1 && ((Number) location.getFirst()).intValue() == 0 || current == ((Number) location.getFirst()).intValue()) {
                        ((CheckableImageView) row.findViewById(R.id.check)).setChecked(true);
                    }
                    // The SD card row gets an authorization note appended to its label.
                    View nameView = row.findViewById(R.id.name);
                    ((TextView) nameView)
                            .setText(((Number) location.getFirst()).intValue() == 1
                            ? row.getContext().getString(R.string.sd_card) + " (Need Authorization)"
                            : row.getContext().getString(R.string.internal));
                    ((TextView) row.findViewById(R.id.desc))
                            .setText(StringsKt.removeSuffix((String) location.getSecond(), "/") + "/ZennoLin");
                    ((CheckableImageView) row.findViewById(R.id.check))
                            .setCheckedChangeListener(new ItemCheckListener(self, location, rows, row));
                    rows.add(row);
                    // Each row is full width and 60dp tall.
                    layout.addView(row, -1, DpUtils.dpToPx(60));
                }
                View dialogView = RangeUtils.inflate(self.activity, R.layout.dialog_container, null, false, 6);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(self.activity);
                builder.setView(dialogView);
                androidx.appcompat.app.AlertDialog locationDialog = builder.create();
                // A touch outside the dialog dismisses it, the same as pressing OK.
                locationDialog.setCanceledOnTouchOutside(true);
                Window window = locationDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.curved_bg_shade_1);
                }
                ((TextView) dialogView.findViewById(R.id.title)).setText(self.activity.getString(R.string.choose_location));
                ((LinearLayout) dialogView.findViewById(R.id.container)).addView(layout);
                // OK only dismisses; the choice itself is applied by the row listeners. Cancel is
                // hidden, leaving OK or an outside touch to close the dialog.
                View okButton = (Button) dialogView.findViewById(R.id.ok);
                if (okButton != null) {
                    okButton.setOnClickListener(new DialogDismissClickListener(locationDialog));
                }
                Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
                ViewExtensions.gone(cancelButton);
                locationDialog.show();
                // Stored after show so the screen keeps a handle to the open dialog.
                self.dialog = locationDialog;
            }
        }), new SettingItemView(context, 's', new SettingItemView.SettingItem() {
            @Override
            public boolean isChecked() {
                return ProfileSettings.this.settings.isShowHiddenFile();
            }

            @Override
            public int getTitle() {
                return R.string.show_hidden_file;
            }

            @Override
            public String getSummary() {
                SettingItemView.SettingItem.DefaultImpls.getSummary(this);
                return null;
            }

            @Override
            public Integer getIcon() {
                SettingItemView.SettingItem.DefaultImpls.getIcon(this);
                return null;
            }
        }, new SettingItemView.SettingListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                AppSettings appSettings = ProfileSettings.this.settings;
                // Each toggle immediately persists the new hidden-file flag.
                appSettings.edit(appSettings.preferences, new ShowHiddenFilePref(z));
            }

            @Override
            public void onClick() {
            }
        }), new SettingItemView(context, 'o', new DeleteHistoryItem(), new SettingItemView.SettingListener() {
            @Override
            public void onCheckedChanged(boolean z) {
            }

            @Override
            public void onClick() {
                // Nothing is deleted here; DeleteHistoryCallback acts only after the user
                // confirms.
                ProfileSettings self = ProfileSettings.this;
                Activity activity = self.activity;
                String title = activity.getString(R.string.history);
                String message = self.activity.getString(R.string.confirm_delete_history);
                DialogFactory.showConfirmationDialogWithDefaults(activity, title, message, null, new DeleteHistoryCallback(self), 4);
            }
        }), new SettingItemView(context, 's', new SettingItemView.SettingItem() {
            @Override
            public boolean isChecked() {
                return ProfileSettings.this.settings.isLoadSystemApp();
            }

            @Override
            public int getTitle() {
                return R.string.show_system_app;
            }

            @Override
            public String getSummary() {
                SettingItemView.SettingItem.DefaultImpls.getSummary(this);
                return null;
            }

            @Override
            public Integer getIcon() {
                SettingItemView.SettingItem.DefaultImpls.getIcon(this);
                return null;
            }
        }, new SettingItemView.SettingListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                AppSettings appSettings = ProfileSettings.this.settings;
                // Each toggle immediately persists the new system-app flag.
                appSettings.edit(appSettings.preferences, new LoadSystemAppSetter(z));
            }

            @Override
            public void onClick() {
            }
        }), new SettingItemView(context, 'o', new SettingItemView.SettingItem() {
            @Override
            public String getSummary() {
                ProfileSettings self = ProfileSettings.this;
                Activity activity = self.activity;
                // Mapping: -1 follow system, 1 off, 2 on. Any other stored value throws
                // IllegalArgumentException while the summary is drawn.
                int nightMode = self.settings.getNightMode();
                int textRes;
                if (nightMode != -1) {
                    if (nightMode != 1) {
                        if (nightMode != 2) {
                            throw new IllegalArgumentException();
                        }
                        textRes = R.string.night_mode_on;
                    } else {
                        textRes = R.string.night_mode_off;
                    }
                } else {
                    textRes = R.string.night_mode_follow_system;
                }
                return activity.getString(textRes);
            }

            @Override
            public boolean isChecked() {
                SettingItemView.SettingItem.DefaultImpls.isChecked(this);
                return false;
            }

            @Override
            public int getTitle() {
                return R.string.night_mode;
            }

            @Override
            public Integer getIcon() {
                SettingItemView.SettingItem.DefaultImpls.getIcon(this);
                return null;
            }
        }, new SettingItemView.SettingListener() {
            @Override
            public void onCheckedChanged(boolean z) {
            }

            @Override
            public void onClick() {
                ProfileSettings self = ProfileSettings.this;
                // The holder lets each button listener, created before the dialog exists, reach
                // the dialog once it is assigned at the end.
                ObjectRef dialogRef = new ObjectRef<>();
                int margin = DpUtils.dpToPx(8);
                // The title is themed through a ContextThemeWrapper and centered, with 8dp of
                // margin above and below.
                TextView titleView = new TextView(new ContextThemeWrapper(self.activity, R.style.Text_TitleBig));
                titleView.setText(R.string.choose_night_mode);
                titleView.setTextAlignment(1);
                titleView.setGravity(17);
                ViewGroup.MarginLayoutParams titleParams = new ViewGroup.MarginLayoutParams(-1, -2);
                titleParams.setMargins(0, margin, 0, margin);
                titleView.setLayoutParams(titleParams);
                LinearLayout layout = new LinearLayout(self.activity);
                layout.setOrientation(1);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                layoutParams.setMargins(margin, 0, margin, 0);
                layout.setLayoutParams(layoutParams);
                RadioGroup group = new RadioGroup(self.activity);
                group.setOrientation(1);
                group.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                // Dividers are drawn only between buttons, using the 8dp divider drawable.
                group.setShowDividers(2);
                group.setDividerDrawable(RangeUtils.getDrawable(self.activity,
                        R.drawable.vertical_divider_8dp));
                // Offers the three supported modes in a fixed order, using the same label mapping
                // as the row summary.
                Iterator iterator = CollectionsKt.listOf(new Integer[]{-1, 1, 2}).iterator();
                while (iterator.hasNext()) {
                    int mode = ((Number) iterator.next()).intValue();
                    int textRes;
                    if (mode != -1) {
                        if (mode != 1) {
                            if (mode != 2) {
                                throw new IllegalArgumentException();
                            }
                            textRes = R.string.night_mode_on;
                        } else {
                            textRes = R.string.night_mode_off;
                        }
                    } else {
                        textRes = R.string.night_mode_follow_system;
                    }
                    RadioButton button = new RadioButton(self.activity);
                    button.setLayoutParams(new ViewGroup.LayoutParams(-1, DpUtils.dpToPx(48)));
                    button.setText(textRes);
                    button.setButtonDrawable(R.drawable.radio_button);
                    button.setTextColor(RangeUtils.getColor(self.activity, R.color.text));
                    // Each listener gets its mode value and the shared dialog holder.
                    button.setOnClickListener(new NightModeClickListener(self, mode, dialogRef));
                    button.setBackground(RangeUtils.getDrawable(self.activity,
                            R.drawable.image_button_click_effect));
                    group.addView(button);
                    // Only the stored mode is pre-selected; if that value is none of the three, no
                    // button starts checked.
                    if (self.settings.getNightMode() == mode) {
                        // RadioGroup.check needs a real view id
                        if (button.getId() == -1) {
                            button.setId(View.generateViewId());
                        }
                        group.check(button.getId());
                    }
                }
                layout.addView(titleView);
                layout.addView(group);
                MainActivity activity = self.activity;
                NoOpAction onDismiss = NoOpAction.INSTANCE;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setView(layout);
                Dialog nightModeDialog = builder.create();
                nightModeDialog.setCanceledOnTouchOutside(true);
                Window window = nightModeDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.dialog_curved_bg);
                }
                // Elevation is applied only on SDK 22 and later; earlier versions show the dialog
                // without it.
                if (Build.VERSION.SDK_INT >= 22) {
                    Window dialogWindow = nightModeDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setElevation(20.0F);
                    }
                }
                // The dismiss listener wraps a no-op action, so closing the dialog triggers no
                // extra work.
                nightModeDialog.setOnDismissListener(new DismissCallbackListener(onDismiss, 1));
                nightModeDialog.show();
                // Filled in only after show, so the listeners must read the holder at click time
                // rather than when they are created.
                dialogRef.element = nightModeDialog;
            }
        }), new SettingItemView(context, 'o', new ClearCacheItem(), new SettingItemView.SettingListener() {
            @Override
            public void onCheckedChanged(boolean z) {
            }

            @Override
            public void onClick() {
                ProfileSettings self = ProfileSettings.this;
                Activity activity = self.activity;
                String title = activity.getString(R.string.confirm);
                String message = self.activity.getString(R.string.clear_cache);
                // The cache is cleared only by ClearCacheCallback, after the user confirms.
                DialogFactory.showConfirmationDialogWithDefaults(activity, title, message, null, new ClearCacheCallback(self), 4);
            }
        })});
    }

    /**
     * Implemented by the host to learn that the screen has been removed.
     */
    public interface CloseListener {
        void onClosed();
    }

    /**
     * Edits the profile picture and display name. Image results passed to onActivityResult are
     * cropped and saved to the profile image file; name edits are validated on every keystroke and
     * saved when valid.
     */
    public static final class ProfileEditor {
        public final BaseActivity context;
        public final AndroidPermission permission;
        public final AppSettings settings;
        public final ProfileView picture;
        public final EditText nameField;
        public final TextView nameLabel;
        public final TextWatcher textWatcher;
        /**
         * True only after the latest edit passed validation and was stored.
         */
        public boolean nameValid;
        public final View view;

        /**
         * Only RESULT_OK (-1) with a non-null intent is handled; RESULT_CANCELED (0) and any other
         * code do nothing. Request 3232 reads a Bitmap from the "data" extra, and 3231 decodes the
         * image at the returned content URI.
         */
        public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
            Bitmap bitmap = null;
            try {
                if (resultCode == 0) {
                    // cancellation.
                } else if (resultCode == -1 && intent != null) {
                    switch (requestCode) {
                        case 3232:
                            Bundle extras = intent.getExtras();
                            if (extras != null) {
                                bitmap = (Bitmap) extras.get("data");
                            }
                            if (bitmap != null) {
                                savePicture(bitmap);
                            }
                            break;

                        case 3231:
                            Uri uri = intent.getData();
                            if (uri != null) {
                                FileDescriptor fd = null;

                                // The descriptor is opened read-only and closed after decoding. If
                                // decoding yields null, nothing is saved.
                                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                                if (pfd != null)
                                    fd = pfd.getFileDescriptor();
                                bitmap = BitmapFactory.decodeFileDescriptor(fd);
                                if (pfd != null)
                                    pfd.close();

                                if (bitmap != null) {
                                    savePicture(bitmap);
                                }
                            }
                            break;
                    }
                }
            } catch (Throwable th) {
                // Any failure, including an IOException from opening the URI, reaches the caller
                // unchecked.
                throw sneakyThrow(th);
            }
        }

        // rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Declared to return a RuntimeException so callers can write "throw", but it never
            // returns normally.
            throw (T) thrown;
        }

        /**
         * Center-crops to a square of the shorter side, scales it to 196x196 and writes a JPEG at
         * quality 75 over the profile image file. For example, a 1200x800 image is cropped to
         * 800x800, then scaled. If cropping fails, the full original bitmap is written instead.
         * Write failures are only logged, and refresh runs either way.
         */
        public final void savePicture(Bitmap bitmap) {
            Bitmap thumbnail;
            try {
                Paint paint = BitmapBlur.paint;
                int size = Math.min(bitmap.getHeight(), bitmap.getWidth());
                Bitmap square = ThumbnailUtils.extractThumbnail(bitmap, size, size);
                thumbnail = Bitmap.createScaledBitmap(square, 196, 196, false);
            } catch (Throwable th) {
                th.printStackTrace();
                thumbnail = null;
            }
            try {
                Bitmap output = thumbnail != null ? thumbnail : bitmap;
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                File file = settings.getProfileImageFile();
                // try-with-resources closes the stream even when compress throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    output.compress(compressFormat, 75, out);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            refresh();
        }

        /**
         * Looks up the child views, fills them through refresh and only then attaches the text
         * watcher. This order keeps the initial name fill from being validated and written back.
         */
        public ProfileEditor(BaseActivity context, AndroidPermission androidPermission, AppSettings settings, View view) {
            this.context = context;
            this.permission = androidPermission;
            this.settings = settings;
            this.view = view;

            View pictureView = view.findViewById(R.id.picture);
            this.picture = (ProfileView) pictureView;
            View nameView = view.findViewById(R.id.name);
            this.nameField = (EditText) nameView;
            View cameraView = view.findViewById(R.id.camera);
            ImageView cameraButton = (ImageView) cameraView;
            View labelView = view.findViewById(R.id.name_label);
            this.nameLabel = (TextView) labelView;
            this.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Each whitespace character becomes a space before trimming. The result must
                    // be 2 to 15 characters: "  Al\tex " becomes "Al ex" (5) and is valid, while
                    // "A" is rejected. An invalid name shows a warning and leaves the stored name
                    // unchanged.
                    String asString = nameField.getText().toString();
                    Pattern compile = Pattern.compile("\\s");
                    String replaceAll = compile.matcher(asString).replaceAll(" ");
                    String trim = StringsKt.trim(replaceAll).toString();

                    if (!(!StringsKt.isBlank(trim) && trim.length() >= 2 && trim.length() <= 15)) {
                        nameValid = false;
                        nameLabel.setText(R.string.name_validation_warning);
                        nameLabel.setTextColor(RangeUtils.getColor(ProfileEditor.this.context, R.color.error));
                        return;
                    }
                    nameLabel.setText(R.string.name_label);
                    nameLabel.setTextColor(RangeUtils.getColor(ProfileEditor.this.context, R.color.text_title));

                    AppSettings appSettings = ProfileEditor.this.settings;
                    Objects.requireNonNull(appSettings);
                    // The trimmed, normalized form is stored, not the raw text of the field.
                    appSettings.edit(appSettings.preferences, new NameEditor(trim));

                    nameValid = true;
                }
            };

            refresh();
            // The camera icon and the picture share one click dispatcher, so both start the same
            // picture action.
            ViewClickDispatcher listener = new ViewClickDispatcher(this);
            cameraButton.setOnClickListener(listener);
            this.picture.setOnClickListener(listener);


            this.nameField.addTextChangedListener(this.textWatcher);
            this.nameField.setOnEditorActionListener(new KeyboardDismissListener(this));
        }

        /**
         * With a saved image, it is loaded from the file with the memory cache off, so each
         * refresh decodes the current file. Without one, the picture view is given the stored name
         * instead. Either way the name field is reset, which fires the text watcher once it is
         * attached.
         */
        public final void refresh() {
            File file = settings.getProfileImageFile();
            if (file.exists()) {
                ImageRequest request = ((ImageModule) ImageModule.get(this.context)).newRequest();
                request.fromFile(file);
                request.useMemoryCache = false;
                request.setTransformation(new BitmapConsumer() {
                    @Override
                    public void onBitmapLoaded(View view, Bitmap bitmap) {
                        // The blur is given half the bitmap's width as its second argument.
                        BitmapBlur.blur(bitmap, bitmap.getWidth() / 2);
                    }
                });
                request.loadIntoView(picture, null);
            } else {
                picture.setName(settings.getName());
            }
            nameField.setText(settings.getName());
        }
    }

    /**
     * A fixed row with only a title: no summary, no icon, always unchecked. Its click handling
     * lives in the listener it is paired with in the constructor.
     */
    public static final class ClearCacheItem implements SettingItemView.SettingItem {
        @Override
        public boolean isChecked() {
            SettingItemView.SettingItem.DefaultImpls.isChecked(this);
            return false;
        }

        @Override
        public int getTitle() {
            return R.string.clear_cache;
        }

        @Override
        public String getSummary() {
            SettingItemView.SettingItem.DefaultImpls.getSummary(this);
            return null;
        }

        @Override
        public Integer getIcon() {
            SettingItemView.SettingItem.DefaultImpls.getIcon(this);
            return null;
        }
    }

    /**
     * A fixed row with only a title: no summary, no icon, always unchecked. Deletion happens
     * through the paired listener's confirmation dialog.
     */
    public static final class DeleteHistoryItem implements SettingItemView.SettingItem {
        @Override
        public boolean isChecked() {
            SettingItemView.SettingItem.DefaultImpls.isChecked(this);
            return false;
        }

        @Override
        public int getTitle() {
            return R.string.delete_history;
        }

        @Override
        public String getSummary() {
            SettingItemView.SettingItem.DefaultImpls.getSummary(this);
            return null;
        }

        @Override
        public Integer getIcon() {
            SettingItemView.SettingItem.DefaultImpls.getIcon(this);
            return null;
        }
    }


}
