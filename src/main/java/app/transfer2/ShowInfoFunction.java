/*
 * Builds and shows an info dialog for one video item with four lines: name, formatted size,
 * formatted date added, and file location. Each line is paired with a stateless no-op callback, so
 * tapping a line does nothing. The function returns true after the dialog is requested.
 */
package app.transfer2;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Lambda;
import com.zennolin.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import ui.util.DialogFactory;
import util.ListExtensions;
import app.text.TextUtils;

public final class ShowInfoFunction extends Lambda implements Function1 {
    public final VideosTab owner;
    public final VideosTab.VideoItem info;

    public ShowInfoFunction(VideosTab videosTab, VideosTab.VideoItem videoItem) {
        super(1);
        this.owner = videosTab;
        this.info = videoItem;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The path is resolved from the video's content URI and may be null; that case is handled
        // below.
        String location = DialogFactory.getFilePathFromUri(owner.activity, info.uri);
        Activity activity2 = owner.activity;
        String string = activity2.getString(R.string.info);
        Intrinsics.checkNotNullExpressionValue(string, "ctr.context.getString(R.string.info)");
        // Fixed order: index 0 name, 1 size, 2 time, 3 location.
        Pair[] pairArr = new Pair[4];
        String stringPlus = Intrinsics.stringPlus("Name: \n", info.name);
        NameInfoLambda nameInfoLambda = NameInfoLambda.INSTANCE;
        pairArr[0] = new Pair(stringPlus, nameInfoLambda);
        String stringPlus2 = Intrinsics.stringPlus("Size: \n", TextUtils.formatSize(info.size));
        SizeInfoLambda sizeInfoLambda = SizeInfoLambda.INSTANCE;
        pairArr[1] = new Pair(stringPlus2, sizeInfoLambda);
        String stringPlus3 = Intrinsics.stringPlus("Time: \n", ListExtensions.formatTime(info.dateAdded, null, null, 3));
        TimeInfoLambda timeInfoLambda = TimeInfoLambda.INSTANCE;
        pairArr[2] = new Pair(stringPlus3, timeInfoLambda);
        // When the path cannot be resolved, the localized unknown string is used instead, so the
        // location line never shows a null.
        if (location == null) {
            location = owner.activity.getString(R.string.unknown);

            Intrinsics.checkNotNullExpressionValue(location, "ctr.context.getString(R.string.unknown)");
        }
        String stringPlus4 = Intrinsics.stringPlus("Location: \n", location);
        LocationInfoLambda locationInfoLambda = LocationInfoLambda.INSTANCE;
        pairArr[3] = new Pair<>(stringPlus4, locationInfoLambda);
        DialogFactory.showOptionsDialog(activity2, string, kotlin.collections.CollectionsKt.listOf(pairArr));
        // Returns true whatever the location lookup produced.
        return true;
    }
}
