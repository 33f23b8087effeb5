// Stand-in for an internal class of gRPC (not served) (its client call helpers): only the members called here.
package wb;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

/** Client call helpers. */
public final class c_2 {
    public static final Logger a = Logger.getLogger(c_2.class.getName());

    private c_2() {
    }

    /** Starts a unary call. */
    public static z6.c_2 b(qb.e_2 call, Object request) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The value of a finished future. */
    public static Object c(z6.c_2 future) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** Cancels the call with the failure. */
    public static RuntimeException a(qb.e_2 call, Throwable failure) {
        call.a(null, failure);
        throw new UnsupportedOperationException("stand-in");
    }

    /** Runs queued tasks on the thread that waits. */
    public static final class c_3 implements Executor {
        private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

        /** Waits for one task and runs it. */
        public void h() throws InterruptedException {
            queue.take().run();
        }

        @Override
        public void execute(Runnable command) {
            queue.add(command);
        }
    }
}
