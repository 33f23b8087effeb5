/*
 * Background job that walks each root File with FileScanner.scanDirectory, using a FileSorter to
 * collect files into local category lists. It then posts a SortAndMergeTask to the handler to
 * merge those lists into the scanner. The scanner's own lists are therefore changed only on the
 * handler's thread, in a single posted step.
 */
package app.transfer;

import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class MediaScanTask implements Runnable {

    public final FileScanner controllerRef;
    public final Handler handler;
    public final List files;
    public final Function0 onScanComplete;
    public final long sizeLimit;

    /**
     * sizeLimit, in bytes, is the size from which the categorizer sorts a file into the big files
     * (the size chosen for the "Big file" shortcut).
     */
    public MediaScanTask(FileScanner fileScanner, Handler handler, List list, long sizeLimit, Function0 onScanComplete) {
        // The constructor only stores its arguments, and the scan starts when run is called.
        this.controllerRef = fileScanner;
        this.handler = handler;
        this.files = list;
        this.onScanComplete = onScanComplete;
        this.sizeLimit = sizeLimit;
    }

    @Override
    public final void run() {
        FileScanner fileScanner = this.controllerRef;
        Handler handler = this.handler;
        Iterable iterable = this.files;
        Function0 onScanComplete = this.onScanComplete;
        Intrinsics.checkNotNullParameter(fileScanner, "this$0");
        Intrinsics.checkNotNullParameter(handler, "$handler");
        Intrinsics.checkNotNullParameter(iterable, "$list");
        Intrinsics.checkNotNullParameter(onScanComplete, "$onScanComplete");
        // Fresh lists are made on every run, so two runs never share temporary results.
        ArrayList tempApks = new ArrayList();
        ArrayList tempImages = new ArrayList();
        ArrayList tempAudios = new ArrayList();
        ArrayList tempVideos = new ArrayList();
        ArrayList tempDocuments = new ArrayList();
        ArrayList tempBigFiles = new ArrayList();
        ArrayList tempCompressed = new ArrayList();
        System.currentTimeMillis();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Roots are scanned one after another with the same FileSorter. That FileSorter is
            // given the APK, archive, document and big-file lists and sizeLimit.
            FileScanner.scanDirectory(fileScanner, (File) it.next(), true, false, false, new FileSorter(fileScanner, tempApks, tempCompressed, tempDocuments, this.sizeLimit, tempBigFiles), 6);
        }
        System.currentTimeMillis();
        // onScanComplete is not called here. It runs on the handler's thread after the merge.
        handler.post(new SortAndMergeTask(tempImages, fileScanner, tempApks, tempAudios, tempVideos, tempDocuments, tempCompressed, tempBigFiles, onScanComplete));
    }
}
