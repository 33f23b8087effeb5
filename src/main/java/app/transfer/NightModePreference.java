/*
 * SharedPreferences editor block that puts the held night-mode integer under the key "nighMode",
 * so any reader must use that exact key. It does not commit or apply the edit.
 */
package app.transfer;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NightModePreference extends Lambda<Unit> implements Function1<SharedPreferences.Editor, Unit> {
  public final int mode;

  public NightModePreference(int mode) {
    super(1);
    this.mode = mode;
  }

  @Override // kotlin.jvm.functions.Function1
  public Unit invoke(SharedPreferences.Editor editor) {
    SharedPreferences.Editor editor2 = editor;
    Intrinsics.checkNotNullParameter(editor2, "$this$edit");
    editor2.putInt("nighMode", this.mode);
    return Unit.INSTANCE;
  }
}
