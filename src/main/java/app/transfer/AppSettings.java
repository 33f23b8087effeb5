package app.transfer;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import java.io.File;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the private "settings" SharedPreferences. Defaults apply for missing keys: big_file 100,
 * night mode and store location -1, flags false.
 */
public final class AppSettings {
    
    public final Context context;
    
    public final SharedPreferences preferences;
    /**
     * Changes are written with apply(), so they are saved in the background and not yet on disk
     * when this returns.
     */
    public final void edit(SharedPreferences prefs, Function1<? super SharedPreferences.Editor, Unit> block) {
        Intrinsics.checkNotNullParameter(prefs, "<this>");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        block.invoke(editor);
        editor.apply();
    }
    public final int getBigFileLimit() {
        return this.preferences.getInt("big_file", 100);
    }
    /**
     * Always returns a decimal int string. When no id is stored, one is made from a random UUID's
     * hash, saved, and then read back by recursion.
     */
    public final String getOrCreateId() {
        SharedPreferences prefs = this.preferences;
        Integer parsed = null;
        String storedId = prefs.getString("id", null);
        if (storedId == null) {
            String newId = String.valueOf(UUID.randomUUID().toString().hashCode());
            this.edit(this.preferences, new Function1() {
                @Override
                public Object invoke(Object receiver) {
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) receiver;
                    Intrinsics.checkNotNullParameter(editor, "$this$edit");
                    editor.putString("id", newId);
                    return Unit.INSTANCE;
                }
            });
            // The recursion relies on apply() updating the in-memory preferences at once, so the
            // second read sees the new id.
            return this.getOrCreateId();
        } else {
            try {
                parsed = Integer.parseInt(storedId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A non-numeric stored id is replaced by its hash code.
            if (parsed == null) {
                String value = String.valueOf(storedId.hashCode());
                this.edit(this.preferences, new Function1() {
                    @Override
                    public Object invoke(Object receiver) {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) receiver;
                        Intrinsics.checkNotNullParameter(editor, "$this$edit");
                        editor.putString("id", value);
                        return Unit.INSTANCE;
                    }
                });
                return value;
            } else {
                return storedId;
            }
        }
    }
    public final boolean isLoadSystemApp() {
        return this.preferences.getBoolean("loadSystemApp", false);
    }
    /** The "system apps" setting ({@link #isLoadSystemApp}) under the name the apps page reads it by. */
    public final boolean getShowSystemApps() {
        return isLoadSystemApp();
    }
    public final String getName() {
        String name = this.preferences.getString("name", null);
        if (name == null) {
            name = "";
        }
        return name;
    }
    public final int getNightMode() {
        // The key "nighMode" is read as spelled here. Writers must use the same key, or they will
        // not match.
        return this.preferences.getInt("nighMode", -1);
    }
    public final File getProfilesDir() {
        // Creates the directory each time it is called. The mkdirs() result is ignored.
        File f = new File(this.context.getExternalFilesDir(null), "profiles");
        f.mkdirs();
        return f;
    }
    
    /** Where the peers' profile pictures are kept, one file per user id: {@link #getProfilesDir()}. */
    public final File avatarDir() {
        return getProfilesDir();
    }

    public final File getProfileImageFile() {
        return new File(this.context.getFilesDir(), "profile.jpg");
    }
    public final boolean isShowHiddenFile() {
        return this.preferences.getBoolean("showHiddenFile", false);
    }
    /**
     * Whether hidden entries (names starting with a dot) go along when a folder is sent; the same
     * "show hidden files" setting as {@link #isShowHiddenFile}.
     */
    public final boolean isRecursive() {
        return isShowHiddenFile();
    }
    /**
     * Whether the file explorer lists hidden entries; the "show hidden files" setting, under the
     * name the explorer reads it by.
     */
    public final boolean useDecimalUnits() {
        return isShowHiddenFile();
    }
    /** This phone's user id ({@link #getOrCreateId}), as the requests to a host send it in skp-user-id. */
    public final String getUserId() {
        return getOrCreateId();
    }
    public final int getStoreLocation() {
        return this.preferences.getInt("storeLocation", -1);
    }
    public AppSettings(Context context) {
        super();
        this.context = context;
        SharedPreferences prefs = this.context.getSharedPreferences("settings", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPreferences(\"settings\", Context.MODE_PRIVATE)");
        this.preferences = prefs;
        this.prefs = prefs;
    }

    /** The same "settings" preferences as {@link #preferences}, under the name the history dialogs read. */
    public final SharedPreferences prefs;
}
