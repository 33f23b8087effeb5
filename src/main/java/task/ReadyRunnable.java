package task;

import app.transfer2.FilesPage;

/**
 * Runs the Files page's pending onReady action (posted when the page was already initialized, so its
 * own start-up run is over).
 */
public final class ReadyRunnable implements Runnable {
    public final FilesPage page;

    public ReadyRunnable(FilesPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Runnable ready = page.onReady;
        if (ready != null) {
            ready.run();
        }
    }
}
