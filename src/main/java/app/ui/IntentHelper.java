package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.transfer.MimeResolver;

import kotlin.jvm.internal.Lambda;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;
import com.zennolin.permission.AndroidPermission;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.ui.InstallPermissionCallback;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class IntentHelper {
    public static final void openFile(Context context, Uri uri, String str, AndroidPermission androidPermission) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (uri == null) {
            String failed = context.getString(R.string.failed_to_open);
            Intrinsics.checkNotNullExpressionValue(failed, "getString(R.string.failed_to_open)");
            RangeUtils.toast(context, failed);
            return;
        }
        // A null name skips the lookup by name.
        String mimeType = str != null ? MimeResolver.INSTANCE.getMimeType(str) : null;
        String type = null;
        if (mimeType == null) {
            try {
                boolean isContent = true;
                String scheme = uri.getScheme();
                // A null scheme throws here, and the catch below turns that into a null type.
                Intrinsics.checkNotNull(scheme);
                String str2 = "content://";
                if (!StringsKt.contains(str2, scheme, false)) {
                    isContent = false;
                }
                if (isContent) {
                    type = context.getContentResolver().getType(uri);
                } else {
                    type = null;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                type = null;
            }
            mimeType = type;
        }
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // The receiving app is granted read permission on the uri, which it needs to read a
        // content uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A new task is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeType);
        MimeResolver mimeResolver = MimeResolver.INSTANCE;
        // The APK type is recognised by comparing against the resolver's entry for "apk". If no
        // permission helper is given, nothing is opened and no message is shown.
        if (Intrinsics.areEqual(mimeType, MimeResolver.mimeTypes.get("apk"))) {
            if (androidPermission != null) {
                String string = context.getString(R.string.apk_install_rational);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.apk_install_rational)");
                // Starts the installer once the permission result is known
                final class InstallApkAction extends Lambda implements Function1 {
                    InstallApkAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        if (((Boolean) obj).booleanValue()) {
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        } else {
                            RangeUtils.toast(context, R.string.permission_needed);
                        }
                        Unit unit = Unit.INSTANCE;
                        return unit;
                    }
                }
                Function1<Boolean, Unit> installApk = new InstallApkAction();
                // From Android 8 on, installing packages needs a separate grant
                if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT < 26 || androidPermission.activity.getPackageManager().canRequestPackageInstalls()) {
                    installApk.invoke(Boolean.TRUE);
                    return;
                }
                // Without the grant, the rationale text is shown and the install action is handed
                // to InstallPermissionCallback with the permission helper.
                androidPermission.dialogFactory.showRationaleDialog(string, new InstallPermissionCallback(androidPermission, installApk));
            }
        } else {
            String string2 = context.getString(R.string.chooser_title);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.chooser_title)");
            Intent createChooser = Intent.createChooser(intent, string2);
            // The chooser opens only if an activity resolves the plain intent; otherwise the call
            // returns silently.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(createChooser);
                } catch (SecurityException unused) {
                    String failed = context.getString(R.string.failed_to_open);
                    Intrinsics.checkNotNullExpressionValue(failed, "getString(R.string.failed_to_open)");
                    RangeUtils.toast(context, failed);
                }
            }
        }
    }

    public static final void openAppStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Uri parse = Uri.parse(Intrinsics.stringPlus("market://details?id=", context.getPackageName()));
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(parse);
        intent.addFlags(1208483840);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=", context.getPackageName()))));
        }
    }
}
