// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class AppOpenComponent {
    public final AdEventHub events = new AdEventHub();
    private final EventSet eventSet = new EventSet();
    private final Details details = new Details();

    public Details getDetails() {
        return details;
    }

    public EventSet getEvents() {
        return eventSet;
    }

    public static class Details {
        public Object errorContext;
        public final EventSet failureEvents = new EventSet();
    }
}
