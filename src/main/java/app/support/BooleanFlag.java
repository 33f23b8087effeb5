/*
 * Single-method contract reporting whether a boolean setting is currently on.
 */
package app.support;

public interface BooleanFlag {

  boolean isEnabled();
}
