/*
 * Writes its stored URI under the "sdcardUri" key of the SharedPreferences.Editor it is given and
 * returns Unit; it does not commit or apply the edit itself.
 */
package app.transfer;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveUriEditorLambda extends Lambda implements Function1 {
    public final String uri;

    public SaveUriEditorLambda(String uri) {
        super(1);
        this.uri = uri;
    }

    @Override // functions.Function1
    public Object invoke(Object value) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) value;
        editor.putString("sdcardUri", this.uri);
        return Unit.INSTANCE;
    }
}
