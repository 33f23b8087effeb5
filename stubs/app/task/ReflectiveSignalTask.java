// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveSignalTask {
    public final ReflectionContext context;
    public final String className;
    public final String methodName;
    public final MessageBuilder builder;
    public final int index;
    public final int signalId;
    /** The reflected method; the stand-in does not look it up, so it stays null until set. */
    public Method method;

    public ReflectiveSignalTask(ReflectionContext context, String className, String methodName,
            MessageBuilder builder, int index, int signalId) {
        this.context = context;
        this.className = className;
        this.methodName = methodName;
        this.builder = builder;
        this.index = index;
        this.signalId = signalId;
    }

    public abstract void fetchIdentifier() throws IllegalAccessException, InvocationTargetException;
}
