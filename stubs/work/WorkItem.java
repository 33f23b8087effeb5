// Stand-in for an internal class of the datatransport scheduling library (not served): only the members called here.
package work;

public class WorkItem {
}
