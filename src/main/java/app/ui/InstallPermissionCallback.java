package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zennolin.permission.AndroidPermission;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answer of the install-permission rationale: on acceptance ('a') the system screen that lets this
 * app install packages is opened, and the callback gets whether the grant is now present once that
 * screen returns; any other answer gives false at once.
 */
public final class InstallPermissionCallback implements Function1<Character, Unit>, AndroidPermission.ActivityResultListener {
    /** Request code of the "install unknown apps" settings screen. */
    public static final int REQUEST_CODE = 0x1A9C;

    public final AndroidPermission androidPermission;
    public final Function1<? super Boolean, Unit> callback;

    public InstallPermissionCallback(AndroidPermission androidPermission, Function1<? super Boolean, Unit> callback) {
        this.androidPermission = androidPermission;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Character choice) {
        Activity activity = androidPermission.activity;
        if (choice == null || choice.charValue() != 'a' || Build.VERSION.SDK_INT < 26) {
            callback.invoke(Boolean.valueOf(choice != null && choice.charValue() == 'a'));
            return Unit.INSTANCE;
        }
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:" + activity.getPackageName()));
        ((List) androidPermission.lazyListeners.getValue()).add(this);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (RuntimeException e) {
            // No settings screen to open: the grant cannot change, so report the current state.
            ((List) androidPermission.lazyListeners.getValue()).remove(this);
            callback.invoke(Boolean.valueOf(activity.getPackageManager().canRequestPackageInstalls()));
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Removed after the dispatch loop, so one settings visit answers once.
        androidPermission.removedListeners.add(this);
        androidPermission.listeners.remove(this);
        callback.invoke(Boolean.valueOf(androidPermission.activity.getPackageManager().canRequestPackageInstalls()));
    }
}
