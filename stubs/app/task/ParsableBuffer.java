// Stand-in for the media parser's big-endian byte reader over a box payload.
package app.task;

public class ParsableBuffer {
    public byte[] data;
    public int position;

    public ParsableBuffer(byte[] data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Same as setPosition. */
    public void setOffset(int offset) {
        this.position = offset;
    }

    /** Reads an unsigned 32-bit big-endian value that must fit an int. */
    public int readSize() {
        int value = ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
                | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
        position += 4;
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    /** Reads a signed 32-bit big-endian value. */
    public int readValue() {
        int value = ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
                | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
        position += 4;
        return value;
    }
}
