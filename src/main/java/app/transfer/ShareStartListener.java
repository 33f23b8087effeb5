package app.transfer;

import app.media.task.SetupTask;

/**
 * Starts the setup task on the executor only after permission is granted. A denial does nothing.
 */
public final class ShareStartListener extends ed.i_2 implements dd.l_2 {
        public final ShareController owner;
        @Override public Object j(Object result) {
                    Boolean granted = (Boolean)result;
                    if(granted)owner.activity.getExecutor().execute(new SetupTask(owner));
                    return xc.l_2.a;
                }
        public ShareStartListener( ShareController owner) {
            super(1);
            this.owner = owner;
        }
    }
