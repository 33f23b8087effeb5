/*
 * Concrete BaseFuture subclass for values of type T, with no members of its own.
 */
package app.background;

import app.task.BaseFuture;

public final class ValueHolder<T> extends BaseFuture<T> {
}
