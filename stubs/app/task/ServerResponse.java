// Stand-in for the ads SDK's parsed ad server response (not served).
package app.task;

import java.util.ArrayList;
import java.util.List;

public class ServerResponse {
    public final Result result = new Result();
    public final Request request = new Request();

    public static final class Result {
        public Object info;
        public List<Object> configurations = new ArrayList<>();
    }

    public static final class Request {
        public Object targeting;
    }
}
