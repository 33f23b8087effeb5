// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package ads;

public interface TextProvider {
    String build(Object source, String label);
}
