package app.transfer;

// Invokes the callback with a fixed result, chosen by kind.
public final class CallbackRunnable2 implements Runnable {
    /**
     * Kinds 0, 1, 4 and any value above 5 pass TRUE. Kinds 2, 3 and 5 pass FALSE.
     */
    public final dd.l_2 callback;
    public final int kind;
    @Override public final void run() {
        switch(kind) {
            case 0:
                dd.l_2 resultCallback = this.callback;
                resultCallback.j(Boolean.TRUE);
                return;
            case 1:
                dd.l_2 successCallback = this.callback;
                successCallback.j(Boolean.TRUE);
                return;
            case 2:
                dd.l_2 failureCallback = this.callback;
                failureCallback.j(Boolean.FALSE);
                return;
            case 3:
                dd.l_2 cb = this.callback;
                cb.j(Boolean.FALSE);
                return;
            case 4:
                dd.l_2 cb2 = this.callback;
                cb2.j(Boolean.TRUE);
                return;
            case 5:
                dd.l_2 cb3 = this.callback;
                cb3.j(Boolean.FALSE);
                return;
            default:
                dd.l_2 stateCallback = this.callback;
                stateCallback.j(Boolean.TRUE);
                return;
        }
    }

    /**
     * Every branch stores the same callback, so kind only affects run.
     */
    public CallbackRunnable2(dd.l_2 callback, int kind ){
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
