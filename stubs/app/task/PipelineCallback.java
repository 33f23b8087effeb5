// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Told the outcome of a pipeline step; the stand-in keeps the last outcome. */
public class PipelineCallback implements ResultCallback {
    public final AdLoadPipeline pipeline;
    public Object lastResult;
    public Throwable lastFailure;

    public PipelineCallback(AdLoadPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void onSuccess(Object result) {
        lastResult = result;
    }

    @Override
    public void onFailure(Throwable failure) {
        lastFailure = failure;
    }
}
