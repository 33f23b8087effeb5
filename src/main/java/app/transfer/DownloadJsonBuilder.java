package app.transfer;

import app.serialization.TransferItemSerializer;
import app.ui.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

public final class DownloadJsonBuilder extends ed.i_2 implements dd.l_2 {
    public final List<TransferSource> items;

    public DownloadJsonBuilder(List<TransferSource> list) {
        super(1);
        this.items = list;
    }

    @Override
    public Object j(Object jsonBuilder) {
        JsonBuilder jsonBuilder2 = (JsonBuilder) jsonBuilder;
        u3.k_2.g(jsonBuilder2, "$this$json");
        List<TransferSource> list = this.items;
        // The list is pre-sized to the number of items, each encoded to JSON on its own.
        ArrayList<Object> arrayList = new ArrayList<Object>(yc.f_2.x(list, 10));
        for (TransferSource item : list) {
            u3.k_2.g(item, "<this>");
            arrayList.add(r8.z0_2.c(new TransferItemSerializer.EncodeBlock(item, null)));
        }
        // All items go under the single "download" key.
        jsonBuilder2.put("download", arrayList);
        return xc.l_2.a;
    }
}
