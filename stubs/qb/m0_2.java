// Stand-in for an internal class of gRPC (not served) (a method descriptor): only the members called here.
package qb;

/** Describes a remote method. */
public class m0_2<ReqT, RespT> {
    public final c_2 a;
    public final String b;
    public final b_2<ReqT> c;
    public final b_2<RespT> d;

    public m0_2(c_2 type, String fullMethodName, b_2<ReqT> requestMarshaller, b_2<RespT> responseMarshaller,
            Object schemaDescriptor, boolean idempotent, boolean safe, boolean sampledToLocalTracing, Object extra) {
        this.a = type;
        this.b = fullMethodName;
        this.c = requestMarshaller;
        this.d = responseMarshaller;
    }

    /** The full name of a method of a service: the two joined by a slash. */
    public static String a(String serviceName, String methodName) {
        return serviceName + "/" + methodName;
    }

    /** The kind of call. */
    public enum c_2 {
        UNARY
    }

    /** Turns messages into streams and back. */
    public interface b_2<T> {
    }
}
