/*
 * Defers a Boolean result to a one-argument callback. run passes TRUE or FALSE depending only on
 * kind, and the callback itself is stored unchanged.
 */
package app.transfer;

// Invokes the callback with a fixed result, chosen by kind.
public final class CallbackRunnable2 implements Runnable {
    public final kotlin.jvm.functions.Function1 callback;
    public final int kind;
    @Override public final void run() {
        // Kinds 2, 3 and 5 pass FALSE, while kinds 0, 1 and 4 and every other value, such as 6,
        // pass TRUE. For example, kind 3 calls callback.invoke(FALSE).
        switch(kind) {
            case 0:
                kotlin.jvm.functions.Function1 resultCallback = this.callback;
                resultCallback.invoke(Boolean.TRUE);
                return;
            case 1:
                kotlin.jvm.functions.Function1 successCallback = this.callback;
                successCallback.invoke(Boolean.TRUE);
                return;
            case 2:
                kotlin.jvm.functions.Function1 failureCallback = this.callback;
                failureCallback.invoke(Boolean.FALSE);
                return;
            case 3:
                kotlin.jvm.functions.Function1 cb = this.callback;
                cb.invoke(Boolean.FALSE);
                return;
            case 4:
                kotlin.jvm.functions.Function1 cb2 = this.callback;
                cb2.invoke(Boolean.TRUE);
                return;
            case 5:
                kotlin.jvm.functions.Function1 cb3 = this.callback;
                cb3.invoke(Boolean.FALSE);
                return;
            default:
                kotlin.jvm.functions.Function1 stateCallback = this.callback;
                stateCallback.invoke(Boolean.TRUE);
                return;
        }
    }

    /**
     * Every branch stores the same callback, so kind only affects which Boolean run sends; the
     * callback must accept a Boolean argument.
     */
    public CallbackRunnable2(kotlin.jvm.functions.Function1 callback, int kind ){
        this.kind=kind;
        switch(kind) {
          case 1:this.callback=callback; return;
          case 2:this.callback=callback; return;
          case 3:this.callback=callback; return;
          case 4:this.callback=callback; return;
          case 5:this.callback=callback; return;
          case 6:this.callback=callback; return;
          default:this.callback=callback; return;
        }
    }
    
    
}
