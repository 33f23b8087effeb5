// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

public final class ProtoArrays {
    public static final ItemList<Object> EMPTY_LIST = new ItemList<>();

    private ProtoArrays() {
    }
}
