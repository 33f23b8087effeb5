/*
 * Works out once, at construction, whether data collection is on, and keeps the answer in a public
 * field. On API 24 and later it reads from device-protected storage, so the preference file can be
 * read before the user unlocks the device. A stored preference wins; without one, the manifest
 * meta-data flag with the same key is used, and true is the fallback.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.events.Publisher;

public class DataCollectionSettings {
    public final Context context;
    public boolean dataCollectionEnabled;
    public final Publisher firebaseApp;
    public final SharedPreferences preferences;

    public DataCollectionSettings(Context context, String applicationId, Publisher firebaseApp) {
        Context applicationContext = context;
        String str = applicationId;
        if (Build.VERSION.SDK_INT >= 24) {
            applicationContext = androidx.core.content.ContextCompat.createDeviceProtectedStorageContext(context);
        }
        this.context = applicationContext;
        // The application id is appended to the file name, so each id gets its own preference
        // file; mode 0 is MODE_PRIVATE.
        this.preferences = applicationContext.getSharedPreferences("com.google.firebase.common.prefs:" + str, 0);
        this.firebaseApp = firebaseApp;
        // Read only here, so a later change to the preference is not reflected in this field.
        this.dataCollectionEnabled = isDataCollectionEnabled();
    }

    private boolean isDataCollectionEnabled() {
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            // The default true is never used, because contains was checked just above.
            return this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            PackageManager pm = this.context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                if (!(appInfo == null || appInfo.metaData == null)) {
                    if (appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        return appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
            // Reached when there is no package manager, no meta-data or no such key; each of these
            // gives true, as does NameNotFoundException below.
            return true;
        } catch (PackageManager.NameNotFoundException e) {}
        return true;
    }
}
