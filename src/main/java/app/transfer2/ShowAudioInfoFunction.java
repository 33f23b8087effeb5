/*
 * Builds and shows an info dialog for one audio item with four lines: name, formatted size,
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

public final class ShowAudioInfoFunction extends Lambda implements Function1 {
    public final AudioPage host;
    public final AudioPage.AudioItem info;

    public ShowAudioInfoFunction(AudioPage audioPage, AudioPage.AudioItem audioItem) {
        super(1);
        this.host = audioPage;
        this.info = audioItem;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The path is resolved from the item's content URI and may be null; that case is handled
        // below.
        String location = DialogFactory.getFilePathFromUri(this.host.activity, this.info.uri);
        Activity activity2 = this.host.activity;
        String string = activity2.getString(R.string.info);
        Intrinsics.checkNotNullExpressionValue(string, "ctr.context.getString(R.string.info)");
        // Fixed order: index 0 name, 1 size, 2 time, 3 location.
        Pair[] pairArr = new Pair[4];
        String stringPlus = Intrinsics.stringPlus("Name: \n", this.info.name);
        AudioNameInfoLambda audioNameInfoLambda = AudioNameInfoLambda.INSTANCE;
        pairArr[0] = new Pair(stringPlus, audioNameInfoLambda);
        String stringPlus2 = Intrinsics.stringPlus("Size: \n", TextUtils.formatSize(this.info.size));
        AudioSizeInfoLambda audioSizeInfoLambda = AudioSizeInfoLambda.INSTANCE;
        pairArr[1] = new Pair(stringPlus2, audioSizeInfoLambda);
        String stringPlus3 = Intrinsics.stringPlus("Time: \n", ListExtensions.formatTime(this.info.dateAdded, null, null, 3));
        AudioTimeInfoLambda audioTimeInfoLambda = AudioTimeInfoLambda.INSTANCE;
        pairArr[2] = new Pair(stringPlus3, audioTimeInfoLambda);
        // When the path cannot be resolved, the localized unknown string is used instead, so the
        // location line never shows a null.
        if (location == null) {
            location = this.host.activity.getString(R.string.unknown);
            Intrinsics.checkNotNullExpressionValue(location, "ctr.context.getString(R.string.unknown)");
        }
        String stringPlus4 = Intrinsics.stringPlus("Location: \n", location);
        AudioLocationInfoLambda audioLocationInfoLambda = AudioLocationInfoLambda.INSTANCE;
        pairArr[3] = new Pair<>(stringPlus4, audioLocationInfoLambda);
        DialogFactory.showOptionsDialog(activity2, string, kotlin.collections.CollectionsKt.listOf(pairArr));
        // Returns true whatever the location lookup produced.
        return true;
    }
}
