/*
 * Runs on the handler's thread after MediaScanTask finishes. It sorts the temporary image list
 * oldest first by modification time, appends each temporary list to the matching FileScanner list
 * and then calls onScanComplete. Because addAll appends, anything already in the scanner's lists
 * stays ahead of the new files.
 */
package app.transfer;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class SortAndMergeTask implements Runnable {

    public final List tempImages;
    public final FileScanner controller;
    public final List tempApks;
    public final List tempAudios;
    public final List tempVideos;
    public final List tempDocuments;
    public final List tempCompressed;
    public final List tempBigFiles;
    public final Function0 onScanComplete;

    public SortAndMergeTask(List tempImages, FileScanner fileScanner, List tempApks, List tempAudios, List tempVideos, List tempDocuments, List tempCompressed, List tempBigFiles, Function0 onScanComplete) {
        this.tempImages = tempImages;
        this.controller = fileScanner;
        this.tempApks = tempApks;
        this.tempAudios = tempAudios;
        this.tempVideos = tempVideos;
        this.tempDocuments = tempDocuments;
        this.tempCompressed = tempCompressed;
        this.tempBigFiles = tempBigFiles;
        this.onScanComplete = onScanComplete;
    }

    @Override
    public final void run() {
        List images = this.tempImages;
        FileScanner fileScanner = this.controller;
        List apks = this.tempApks;
        List audios = this.tempAudios;
        List videos = this.tempVideos;
        List documents = this.tempDocuments;
        List compressed = this.tempCompressed;
        List bigFiles = this.tempBigFiles;
        Function0 onComplete = this.onScanComplete;
        // Every captured value is null-checked first, so a null throws before any scanner list is
        // changed.
        Intrinsics.checkNotNullParameter(images, "$tempImages");
        Intrinsics.checkNotNullParameter(fileScanner, "this$0");
        Intrinsics.checkNotNullParameter(apks, "$tempApks");
        Intrinsics.checkNotNullParameter(audios, "$tempAudios");
        Intrinsics.checkNotNullParameter(videos, "$tempVideos");
        Intrinsics.checkNotNullParameter(documents, "$tempDocuments");
        Intrinsics.checkNotNullParameter(compressed, "$tempCompressed");
        Intrinsics.checkNotNullParameter(bigFiles, "$tempBigFiles");
        Intrinsics.checkNotNullParameter(onComplete, "$onScanComplete");
        ModifiedTimeComparator modifiedTimeComparator = ModifiedTimeComparator.INSTANCE;
        Intrinsics.checkNotNullParameter(images, "$this$sortWith");
        Intrinsics.checkNotNullParameter(modifiedTimeComparator, "comparator");
        // A list of zero or one file is already in order and is left as it is. Longer lists are
        // sorted in place.
        if (images.size() > 1) {
            Collections.sort(images, modifiedTimeComparator);
        }
        // The lists are merged in a fixed order, and each temporary list goes to exactly one
        // scanner list.
        fileScanner.apps.addAll(apks);
        fileScanner.images.addAll(images);
        fileScanner.audio.addAll(audios);
        fileScanner.videos.addAll(videos);
        fileScanner.documents.addAll(documents);
        fileScanner.archives.addAll(compressed);
        // The big files go into the scanner's others list.
        fileScanner.others.addAll(bigFiles);
        // onScanComplete runs only after every list is merged, so it sees the complete result on
        // the same thread.
        onComplete.invoke();
    }
}
