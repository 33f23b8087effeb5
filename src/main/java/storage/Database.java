package storage;

/**
 * Marker for holders of a result listener (CallbackHolder); it declares no members.
 */
public interface Database {
}
