/*
 * Joins Kotlin's KCallable and Function under one result type R; adds nothing.
 */
package stream.bridge;

import kotlin.reflect.KCallable;

public interface ObservableBridge<R> extends KCallable<R>, kotlin.Function<R> {

}
