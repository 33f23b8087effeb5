package app.cache;

/** File types kept in the network cache, with their file extensions. */
public enum FileType {
  JSON(".json"),
  ZIP(".zip");

  public final String extension;

  /**
   * Extension includes the leading dot, and toString returns it.
   */
  FileType(String extension) {
    this.extension = extension;
  }

  @Override
  public String toString() {
    return extension;
  }
}
