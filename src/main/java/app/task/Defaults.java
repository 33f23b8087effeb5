/*
 * Holds a single shared CodeValue constant for reuse across the package.
 */
package app.task;

import support.CodeValue;

public final class Defaults {
    public static final CodeValue DEFAULT_VALUE = new CodeValue(4);
}
