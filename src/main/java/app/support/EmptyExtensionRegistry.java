/*
 * Registry with no extensions: hasExtension always answers false, and lookup always throws
 * IllegalStateException.
 */
package app.support;

public final class EmptyExtensionRegistry implements ExtensionRegistry {
  @Override
  public ExtensionInfo findExtensionByFingerprint(Class<?> service) {
    throw new IllegalStateException("This should never be called.");
  }

  @Override
  public boolean hasExtension(Class<?> service) {
    return false;
  }
}
