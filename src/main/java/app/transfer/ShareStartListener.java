/*
 * Boolean callback for ShareController. On true it queues a SetupTask for the owner on the
 * activity's background executor; on false nothing happens, and a null argument would throw on
 * unboxing.
 */
package app.transfer;

import app.media.task.SetupTask;

public final class ShareStartListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final ShareController owner;
        @Override public Object invoke(Object result) {
                    Boolean granted = (Boolean)result;
                    if(granted)owner.activity.getBackgroundExecutor().execute(new SetupTask(owner));
                    return kotlin.Unit.INSTANCE;
                }
        public ShareStartListener( ShareController owner) {
            super(1);
            this.owner = owner;
        }
    }
