/*
 * ListIterator over a WrappedList's delegate list that keeps the owning multimap in step. Each
 * method here first calls validateIterator() and then forwards to the delegate iterator. add also
 * raises the owner's size count, and it registers the list in the map when the list was empty.
 */
package app.task;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends WrappedIterator implements ListIterator {
   public final WrappedList collection;

   public WrappedListIterator(WrappedList list) {
      super(list);
      this.collection = list;
   }

   /**
    * Starts the delegate at index, so the first next() returns the element at that index.
    */
   public WrappedListIterator(WrappedList list, int index) {
      super(list, ((List)list.delegate).listIterator(index));
      this.collection = list;
   }

   @Override
   public final void add(Object element) {
      // Emptiness is read before the add, so only the first element put into an empty list
      // triggers addToMap().
      boolean wasEmpty = this.collection.isEmpty();
      validateIterator();
      ((ListIterator)this.delegateIterator).add(element);
      MapBackedMultimap.incrementSize(this.collection.owner);
      if (wasEmpty) {
         this.collection.addToMap();
      }

   }

   @Override
   public final boolean hasPrevious() {
      validateIterator();
      return ((ListIterator)this.delegateIterator).hasPrevious();
   }

   @Override
   public final int nextIndex() {
      validateIterator();
      return ((ListIterator)this.delegateIterator).nextIndex();
   }

   @Override
   public final Object previous() {
      validateIterator();
      return ((ListIterator)this.delegateIterator).previous();
   }

   @Override
   public final int previousIndex() {
      validateIterator();
      return ((ListIterator)this.delegateIterator).previousIndex();
   }

   @Override
   public final void set(Object element) {
      validateIterator();
      ((ListIterator)this.delegateIterator).set(element);
   }
}
