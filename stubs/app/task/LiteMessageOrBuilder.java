// Stand-in for a protobuf-lite runtime class bundled in the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public interface LiteMessageOrBuilder {
}
