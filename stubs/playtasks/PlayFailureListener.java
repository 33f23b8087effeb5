// Stand-in for an internal class of the Play Core library (not served under this name): only the members called here.
package playtasks;

public interface PlayFailureListener {
    void onFailure(Exception e);
}
