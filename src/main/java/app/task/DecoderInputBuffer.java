/*
 * Holds one input sample: a data object, a timestamp in microseconds, a byte buffer slot and a set
 * of flag bits. clear() zeroes the flags and rewinds the buffer without freeing it.
 * ensureCapacity() only checks the existing buffer and never grows it.
 */
package app.task;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

import d4.TextBuilders;

public final class DecoderInputBuffer {
   public Object data;
   public long timeUs;

   public Object byteBuffer;
   public int flags;

   public DecoderInputBuffer(int bufferReplacementMode) {
      this.data = new BufferMetadata();
   }

   public void clear() {
     this.flags = 0;
     ByteBuffer buffer = (ByteBuffer)this.byteBuffer;
     if (buffer != null) {
       ((Buffer)buffer).clear();
     }
   }

   /**
    * Returns the current buffer when it can hold the requested size; a null buffer counts as
    * capacity 0 and, like one that is too small, leads to the exception.
    */
   public ByteBuffer ensureCapacity(int requested) {
     ByteBuffer buffer = (ByteBuffer)this.byteBuffer;
     int capacity;
     if (buffer == null) {
        capacity = 0;
     } else {
        capacity = buffer.capacity();
     }

     if (buffer != null && requested <= capacity) {
        return buffer;
     }

     throw new IllegalStateException(
             TextBuilders.start(44, "Buffer too small (", capacity, " < ", requested).append(")").toString());
   }

   public boolean hasFlagFour() {
      return this.hasFlags(4);
   }

   /**
    * True only when every bit of mask is set: mask 6 against flags 4 gives false, and against
    * flags 7 gives true.
    */
   public boolean hasFlags(int mask) {
      int current = this.flags;
      boolean result;
      if ((current & mask) == mask) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public DecoderInputBuffer(long timeUs, String data, String byteBuffer, int flags) {
      this.timeUs = timeUs;
      this.data = data;
      this.byteBuffer = byteBuffer;
      this.flags = flags;
   }

   public DecoderInputBuffer(BufferSource data) {
      Objects.requireNonNull(data);
      this.byteBuffer = data;
   }
}
