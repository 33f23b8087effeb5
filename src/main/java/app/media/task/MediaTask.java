package app.media.task;

import java.util.List;

import app.transfer.SearchController;
import app.transfer.TaskRunnable;
import app.transfer.TransferSource;

/**
 * Loads what the search overlay can search: for each type of the controller's type list (photos,
 * videos, audio, documents) it asks the callback for every item of that type, on the background
 * thread, and posts the list to the main thread, where it is stored in resultsByType.
 */
public final class MediaTask implements Runnable {
    public final SearchController controller;

    public MediaTask(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        for (Integer type : controller.typeList) {
            List<TransferSource> list;
            try {
                list = controller.callback.getResults(type.intValue());
            } catch (Throwable th) {
                th.printStackTrace();
                continue;
            }
            controller.activity.getMainHandler().post(new TaskRunnable(controller, type.intValue(), list));
        }
    }
}
