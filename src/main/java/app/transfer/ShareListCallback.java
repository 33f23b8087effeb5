/*
 * One-argument callback that receives a loaded list of transfer items. It passes the list,
 * together with the activity and user profile held from construction, to
 * MainActivity.onItemsLoaded. Its shape matches the callback parameter of
 * TransferCallbacks.loadItems, which takes the same profile type.
 */
package app.transfer;

import com.zennolin.MainActivity;
import com.zennolin.db.entity.TransferItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ShareListCallback extends Lambda<Unit> implements Function1<ArrayList<TransferItem>, Unit> {
  public final MainActivity activity;
  public final User profile;

  public ShareListCallback(MainActivity mainActivity, User userProfile) {
    super(1);
    this.activity = mainActivity;
    this.profile = userProfile;
  }

  @Override // kotlin.jvm.functions.Function1
  public Unit invoke(ArrayList<TransferItem> arrayList) {
    ArrayList<TransferItem> arrayList2 = arrayList;
    Intrinsics.checkNotNullParameter(arrayList2, "list");
    MainActivity.onItemsLoaded(this.activity, this.profile, arrayList2);
    return Unit.INSTANCE;
  }
}
