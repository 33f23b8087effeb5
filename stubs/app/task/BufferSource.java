// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

public class BufferSource {
}
