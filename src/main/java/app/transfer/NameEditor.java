/*
 * SharedPreferences editor block that puts the held name under the key "name". It does not commit
 * or apply the edit, so the caller running the block must do that.
 */
package app.transfer;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NameEditor extends Lambda<Unit> implements Function1<SharedPreferences.Editor, Unit> {
  public final String name;

  public NameEditor(String str) {
    super(1);
    this.name = str;
  }

  @Override // kotlin.jvm.functions.Function1
  public Unit invoke(SharedPreferences.Editor editor) {
    SharedPreferences.Editor editor2 = editor;
    Intrinsics.checkNotNullParameter(editor2, "$this$edit");
    editor2.putString("name", this.name);
    return Unit.INSTANCE;
  }
}
