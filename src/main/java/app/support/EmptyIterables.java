/*
 * Holds one shared empty iterator and one shared empty iterable.
 */
package app.support;

import java.util.Iterator;

public final class EmptyIterables {
  public static final Iterator<Object> EMPTY_ITERATOR = new EmptyIterator();

  public static final Iterable<Object> EMPTY_ITERABLE = new EmptyIterable();
}
