/*
 * Zero-argument callback that links the activity's files page to the file scanner. It installs an
 * ActionRunnable pairing the page with the scanner as the page's onReady action, and when the page
 * is already initialized it also posts a ReadyRunnable on the main handler.
 */
package com.zennolin;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.transfer2.FilesPage;
import kotlin.jvm.functions.Function0;
import app.media.task.ActionRunnable;
import task.ReadyRunnable;
import app.transfer.FileScanner;

public final class FileScanStarter extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    public FileScanStarter(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke() {
        if (this.activity.filesPage != null) {
            FilesPage filesPage = this.activity.filesPage;
            // getValue() yields the scanner held by the activity's fileScanner field.
            FileScanner fileScanner = (FileScanner) this.activity.fileScanner.getValue();
            filesPage.onReady = new ActionRunnable(filesPage, fileScanner);
            // Only an already initialized page gets the ReadyRunnable posted now; otherwise just
            // onReady is replaced.
            if (filesPage.initialized) {
                filesPage.activity.getMainHandler().post(new ReadyRunnable(filesPage));
            }
        }
        return Unit.INSTANCE;
    }
}
