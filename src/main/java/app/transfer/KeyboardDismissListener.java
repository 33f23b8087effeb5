/*
 * Handles the Done key on the profile name field: it hides the soft keyboard for that field's
 * window and clears its focus.
 */
package app.transfer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public final class KeyboardDismissListener implements TextView.OnEditorActionListener {
    public final ProfileSettings.ProfileEditor editor;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ProfileSettings.ProfileEditor editor = this.editor;
        boolean handled = false;
        // Only IME_ACTION_DONE is consumed (returns true). Every other action returns false, so
        // the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            EditText nameField = editor.nameField;
            Object systemService = editor.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager inputManager;
            // If the service is not an InputMethodManager, the keyboard stays up but focus is
            // still cleared.
            if (systemService instanceof InputMethodManager) {
                inputManager = (InputMethodManager) systemService;
            } else {
                inputManager = null;
            }
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
            }
            editor.nameField.clearFocus();
            handled = true;
        }
        return handled;
    }

    public KeyboardDismissListener(ProfileSettings.ProfileEditor editor) {
        this.editor = editor;
    }
}
