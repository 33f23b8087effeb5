/*
 * Holds values keyed by field descriptors in an ArrayBackedMap and checks each value against its
 * descriptor before storing it. setField routes every value through checkFieldType and copies list
 * values for repeated fields. clone rebuilds a new set by replaying every array and overflow entry
 * through setField. Equality and hashing depend only on the stored entries. The boolean
 * constructor makes a zero-capacity map immutable; the no-argument one creates its map with 16 and
 * leaves it mutable.
 */
package app.support;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FieldSet<T extends FieldDescriptor<T>> {
    public static final int DEFAULT_TAG = 0;

    public boolean flag;
    public final ArrayBackedMap<T, Object> entries;
    public boolean isImmutable;

    static {
      new FieldSet(true);
    }

    /** Creates an empty set that is immutable from the start. */
    public FieldSet(boolean immutable) {
      entries = new EventQueue(0);
      // isImmutable is still false at this point, so this block runs for every instance this
      // constructor builds.
      if (!isImmutable) {
        ((EventQueue) entries).makeImmutable();
        isImmutable = true;
      }
      if (!isImmutable) {
        ((EventQueue) entries).makeImmutable();
        isImmutable = true;
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object clone() {
      // The clone gets a fresh map from the no-argument constructor, which never calls
      // makeImmutable, so isImmutable is false on the clone.
      FieldSet<T> clone = new FieldSet<T>();
      for (int i = 0; i < entries.getNumArrayEntries(); i++) {
        Map.Entry<T, Object> entry = entries.getArrayEntryAt(i);
        // Going through setField re-checks types and gives repeated fields a new list, so the
        // clone's lists are not shared with this set; list elements and single values are shared.
        clone.setField(entry.getKey(), entry.getValue());
      }
      // An empty overflow uses the shared empty iterable instead of its entry set.
      Iterable<?> overflow = entries.overflowEntries.isEmpty()
          ? EmptyIterables.EMPTY_ITERABLE
          : entries.overflowEntries.entrySet();
      for (Object item : overflow) {
        Map.Entry entry = (Map.Entry) item;
        clone.setField((T) entry.getKey(), entry.getValue());
      }
      // setField never touches flag, so it is copied by hand.
      clone.flag = flag;
      return clone;
    }

  public FieldSet() {
    entries = new EventQueue(16);
  }

  /**
   * Checks that the given {@code value} object has the right type for the given {@code
   * fieldDescriptor}.
   */
  public static final void checkFieldType(final FieldDescriptor fieldDescriptor, final Object value) {
    final FieldType type = fieldDescriptor.getLiteType();
    Charset charset = Internal.CHARSET;
    // A null value throws NullPointerException here, before the type is consulted.
    Objects.requireNonNull(value);
    FieldType doubleType = FieldType.DOUBLE;
    JavaType intType = JavaType.INT;
    // Accepted values return inside this labelled block; a break check or a false isValid falls
    // through to the exception.
    check: {
      boolean isValid;
      // Branches on the ordinal of the descriptor's Java type. Ordinals 0 to 5 need Integer, Long,
      // Float, Double, Boolean or String; 6 takes ByteString or byte[]; 7 takes Integer or
      // Numbered; 8 takes ProtoMessage; any other ordinal fails. A Long with ordinal 0, for
      // example, throws.
      switch (type.javaType.ordinal()) {
        case 0:
          isValid = value instanceof Integer;
          break;
        case 1:
          isValid = value instanceof Long;
          break;
        case 2:
          isValid = value instanceof Float;
          break;
        case 3:
          isValid = value instanceof Double;
          break;
        case 4:
          isValid = value instanceof Boolean;
          break;
        case 5:
          isValid = value instanceof String;
          break;
        case 6:
          if (!(value instanceof ByteString) && !(value instanceof byte[])) {
            break check;
          }
          return;
        case 7:
          if (!(value instanceof Integer) && !(value instanceof Numbered)) {
            break check;
          }
          return;
        case 8:
          if (value instanceof ProtoMessage) {
            return;
          }
          break check;
        default:
          break check;
      }
      if (isValid) {
        return;
      }
    }
    // The message names the field number, the expected Java type and the class of the actual
    // value.
    throw new IllegalArgumentException(
        String.format(
            "Wrong object type used with protocol message reflection.\n"
                + "Field number: %d, field java type: %s, value type: %s\n",
            Integer.valueOf(fieldDescriptor.getNumber()),
            fieldDescriptor.getLiteType().javaType,
            value.getClass().getName()));
  }

  /**
   * Sets the field with the given descriptor to the given value. Repeated fields take a
   * {@link List} whose elements are each checked.
   *
   * @throws IllegalArgumentException if the value's type does not match the field's descriptor's.
   */
  public void setField(final T fieldDescriptor, Object value) {
    if (fieldDescriptor.isRepeated()) {
      // A null value also fails this test and throws here.
      if (!(value instanceof List)) {
        throw new IllegalArgumentException(
            "Wrong object type used with protocol message reflection.");
      }

      // Wrap the contents in a new list so that the caller cannot change
      // the list's contents after setting it.
      final List<Object> newList = new ArrayList<Object>();
      newList.addAll((List<?>) value);
      final int listSize = newList.size();
      for (int i = 0; i < listSize; i++) {
        final Object element = newList.get(i);
        // Every element is checked before anything is stored, so one bad element leaves the map
        // unchanged.
        checkFieldType(fieldDescriptor, element);
      }
      value = newList;
    } else {
      checkFieldType(fieldDescriptor, value);
    }

    entries.put(fieldDescriptor, value);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldSet)) {
      return false;
    }

    final FieldSet<?> other = (FieldSet<?>) o;
    // Only entries are compared, so sets with different flag or isImmutable values can still be
    // equal; this matches hashCode below.
    return entries.equals(other.entries);
  }

  @Override
  public int hashCode() {
    return entries.hashCode();
  }
}
