/*
 * Single-method contract reporting whether something is currently switched on.
 */
package app.support;

public interface Toggle {

  boolean isEnabled();
}
