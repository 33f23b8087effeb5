// Stand-in for the split-install session store's task interface.
package l6;

public interface SessionTask {
    Object deleteSession();
}
