// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

public enum FieldType {
    DOUBLE(JavaType.DOUBLE);

    public final JavaType javaType;

    FieldType(JavaType javaType) {
        this.javaType = javaType;
    }
}
