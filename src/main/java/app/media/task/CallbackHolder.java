/*
 * Holds a result listener that the kind 0 action invokes.
 */
package app.media.task;

import storage.Database;

public final class CallbackHolder implements Database {

    public UploadRunnable.ResultListener listener;
}
