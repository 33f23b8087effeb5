// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.function.Consumer;

public interface pc0 {
    void A0(Consumer<Object> action);
}
