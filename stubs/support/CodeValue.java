// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package support;

public class CodeValue {
    public final int code;

    public CodeValue(int code) {
        this.code = code;
    }
}
