// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class AdResponseInfo {
    public final Response response = new Response();

    public static class Response {
        public Object payload;
    }
}
