/*
 * Editor action that writes the enabled flag under the "showcase" key; it only fills the given
 * editor, and applying or committing is left to the caller.
 */
package app.transfer;

import android.content.SharedPreferences;

public final class ShowcasePref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final boolean enabled;

   @Override
   public Object invoke(Object editorObject) {
      SharedPreferences.Editor editor = (SharedPreferences.Editor)editorObject;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editor, "$this$edit");
      editor.putBoolean("showcase", this.enabled);
      return kotlin.Unit.INSTANCE;
   }

   public ShowcasePref(boolean enabled) {
      super(1);
      this.enabled = enabled;
   }
}
