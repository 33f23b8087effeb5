package app.transfer;

import app.media.task.ViewTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Answer of the "clear cache" confirmation: on yes the cache directory is deleted off the main
 * thread (ViewTask for ProfileSettings); on no nothing happens.
 */
public final class ClearCacheCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ProfileSettings owner;

    public ClearCacheCallback(ProfileSettings owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean confirmed) {
        if (confirmed != null && confirmed) {
            new Thread(new ViewTask(this.owner), "clear-cache").start();
        }
        return Unit.INSTANCE;
    }
}
