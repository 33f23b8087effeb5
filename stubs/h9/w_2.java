// Stand-in for an internal class of the protobuf-lite runtime (not served) (the generated message base): only the members called here.
package h9;

/** A generated message. */
public abstract class w_2 {
    /** A builder seeded with this message. */
    public a_2 c() {
        return new a_2(this);
    }

    /** The serialized message. */
    public byte[] e() {
        throw new UnsupportedOperationException("stand-in");
    }

    /** A message builder. */
    public static class a_2 {
        /** The message being built. */
        public w_2 i;

        public a_2(w_2 instance) {
            this.i = instance;
        }

        /** Makes the message safe to change before a setter runs. */
        public void l() {
        }

        /** The built message. */
        public w_2 j() {
            return i;
        }
    }
}
