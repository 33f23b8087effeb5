package app.serialization;

import app.transfer.TransferSource;
import app.ui.JsonBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * JSON form of an offered item for the browser side of "share to PC": one object per item with
 * id, name, size (bytes), type ("file" or the item's kind), mime (may be null), modified (ms or
 * null) and directory (true for a folder).
 */
public final class TransferItemSerializer {
    private TransferItemSerializer() {
    }

    /** The block that writes one item into the current JsonBuilder object. */
    public static final class EncodeBlock extends Lambda<Unit> implements Function1<JsonBuilder, Unit> {
        public final TransferSource item;

        /** The second argument is Kotlin's unused default marker. */
        public EncodeBlock(TransferSource item, Object unused) {
            super(1);
            this.item = item;
        }

        @Override
        public Unit invoke(JsonBuilder json) {
            Intrinsics.checkNotNullParameter(json, "$this$json");
            json.put("id", this.item.id);
            json.put("name", this.item.name);
            json.put("size", this.item.size);
            json.put("type", this.item.type);
            json.put("mime", this.item.mimeType);
            json.put("modified", this.item.modifiedAt);
            json.put("directory", this.item.isDirectory());
            return Unit.INSTANCE;
        }
    }
}
