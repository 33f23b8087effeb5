/*
 * Permission-result callback. When it gets true, it launches the system image picker for images,
 * with extras asking for a scaled 1:1 crop. If starting the picker fails, a toast is shown. When
 * it gets false, nothing happens.
 */
package app.transfer;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.google.android.gms.internal.ads.RangeUtils;

import com.zennolin.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class GalleryPickAction extends Lambda implements Function1 {
    public final ProfileSettings.ProfileEditor owner;

    public GalleryPickAction(ProfileSettings.ProfileEditor profileEditor) {
        super(1);
        this.owner = profileEditor;
    }

    @Override
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            ProfileSettings.ProfileEditor profileEditor = this.owner;
            // The editor is required to be non-null before its context is used.
            Objects.requireNonNull(profileEditor);
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            try {
                // The picked image comes back to the activity's onActivityResult under request
                // code 3231.
                profileEditor.context.startActivityForResult(intent, 3231);
            } catch (Exception e) {
                e.printStackTrace();
                Activity activity = profileEditor.context;
                String string = activity.getString(R.string.cant_open_gallery);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.cant_open_gallery)");
                RangeUtils.toast(activity, string);
            }
        }
        return Unit.INSTANCE;
    }
}
