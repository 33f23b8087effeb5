// Stand-in for a constructor-selecting marker of bundled library code (not served): only the members called here.
package app.task;

/** Only tells constructor overloads apart. */
public final class ConstructorTag {
}
