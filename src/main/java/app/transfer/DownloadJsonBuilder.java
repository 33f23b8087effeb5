package app.transfer;

import app.serialization.TransferItemSerializer;
import app.ui.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

public final class DownloadJsonBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final List<TransferSource> items;

    public DownloadJsonBuilder(List<TransferSource> list) {
        super(1);
        this.items = list;
    }

    @Override
    public Object invoke(Object jsonBuilder) {
        JsonBuilder jsonBuilder2 = (JsonBuilder) jsonBuilder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonBuilder2, "$this$json");
        List<TransferSource> list = this.items;
        // The list is pre-sized to the number of items, each encoded to JSON on its own.
        ArrayList<Object> arrayList = new ArrayList<Object>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (TransferSource item : list) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "<this>");
            arrayList.add(new JsonBuilder().build(new TransferItemSerializer.EncodeBlock(item, null)));
        }
        // All items go under the single "download" key.
        jsonBuilder2.put("download", arrayList);
        return kotlin.Unit.INSTANCE;
    }
}
