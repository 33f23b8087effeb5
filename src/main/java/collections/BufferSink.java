package collections;

/** A counter shared by a vCard handler and its caller: how many entries went by. */
public final class BufferSink {
    public int count;

    public BufferSink() {
    }

    public BufferSink(int count) {
        this.count = count;
    }
}
