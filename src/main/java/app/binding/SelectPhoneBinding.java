package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The phone clone role choice: "old phone, send" and "new phone, receive". */
public final class SelectPhoneBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final Button sendButton;

  public final Button receiveButton;

  public SelectPhoneBinding(final ConstraintLayout root, final Button sendButton, final Button receiveButton) {
    this.root = root;
    this.sendButton = sendButton;
    this.receiveButton = receiveButton;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
