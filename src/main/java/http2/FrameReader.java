/*
 * Declares a closeable frame reader with an empty nested Handler type.
 */
package http2;

import java.io.Closeable;

public interface FrameReader extends Closeable {
  interface Handler {

  }
}
