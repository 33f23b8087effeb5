// Stand-in for a class of the Google Play services tasks API (not served): only the members called here.
package e5;

import java.util.concurrent.Executor;

/** A task: an asynchronous result. */
public abstract class i_2 {
    /** Whether the task finished successfully. */
    public abstract boolean o();

    /** The result of a successful task. */
    public abstract Object k();

    /** Chains a continuation run on the executor. */
    public abstract i_2 q(Executor executor, a_2 continuation);

    /** Adds a success listener. */
    public abstract i_2 e(f_2 listener);
}
