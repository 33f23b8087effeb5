// Stand-in for an internal class of the protobuf-lite runtime (not served) (an extension registry): only the members called here.
package h9;

/** An extension registry. */
public class o_2 {
}
