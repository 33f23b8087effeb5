/*
 * One-argument callback that ignores its argument, shows the file info for one media item on its
 * photos page and returns true.
 */
package app.transfer2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectAction extends Lambda implements Function1 {
    public final PhotosPage adapter;
    public final PhotosPage.MediaItem item;

    public ItemSelectAction(PhotosPage adapter, PhotosPage.MediaItem item) {
        super(1);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public Object invoke(Object p1) {
        adapter.showFileInfo(item);
        return Boolean.TRUE;
    }
}
