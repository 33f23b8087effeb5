// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
