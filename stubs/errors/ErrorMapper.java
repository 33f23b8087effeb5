// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package errors;

import app.task.AdErrorParcel;
import app.task.AdLoadError;

public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** An AdLoadError keeps its code; any other failure gets code 0. */
    public static AdErrorParcel toErrorParcel(Throwable failure, Object errorContext) {
        int code = failure instanceof AdLoadError ? ((AdLoadError) failure).code : 0;
        return new AdErrorParcel(code, failure == null ? null : failure.getMessage(), "undefined", null, errorContext);
    }
}
