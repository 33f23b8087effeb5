/*
 * Editor action that writes the enabled flag under the "showHiddenFile" key; it only fills the
 * editor it is handed, so applying or committing is up to the caller that runs it.
 */
package app.transfer;

import android.content.SharedPreferences;

public final class ShowHiddenFilePref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final boolean enabled;

   @Override
   public Object invoke(Object editorObject) {
      SharedPreferences.Editor editor = (SharedPreferences.Editor)editorObject;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editor, "$this$edit");
      editor.putBoolean("showHiddenFile", this.enabled);
      return kotlin.Unit.INSTANCE;
   }

   public ShowHiddenFilePref(boolean enabled) {
      super(1);
      this.enabled = enabled;
   }
}
