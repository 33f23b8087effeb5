/*
 * Function0 that asks for storage permissions with the pick_img_storage_perm_msg rationale. It
 * hands the result to a GalleryPickAction, which opens the image picker only when the answer is
 * true.
 */
package app.transfer;

import com.zennolin.permission.AndroidPermission;

import com.zennolin.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PickImageAction extends Lambda implements Function0 {
    public final ProfileSettings.ProfileEditor owner;

    public PickImageAction(ProfileSettings.ProfileEditor profileEditor) {
        super(0);
        this.owner = profileEditor;
    }

    @Override
    public final Object invoke() {
        ProfileSettings.ProfileEditor profileEditor = this.owner;
        AndroidPermission permission = profileEditor.permission;
        // From Android 13 the storage permissions are never granted and the picker needs none.
        String[] permissions = android.os.Build.VERSION.SDK_INT >= 33 ? new String[0] : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        String string = profileEditor.context.getString(R.string.pick_img_storage_perm_msg);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.pick_img_storage_perm_msg)");
        // On API 33 and up the array is empty, but the GalleryPickAction is still passed, so the
        // picker stays reachable through the same callback path.
        permission.requestPermissions(permissions, string, false, new GalleryPickAction(this.owner));
        return Unit.INSTANCE;
    }
}
