package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A contacts row of the history (transfer_contacts_item): the first contacts of the vCard are
 * listed in topContainer, the View and Save buttons sit in bottomContainer, with a spinner while
 * the vCard is still arriving or being read and the status text when it is missing.
 */
public final class ContactsItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final LinearLayoutCompat bottomContainer;

  public final TextView error;

  public final ProgressBar progressBar;

  public final Button save;

  public final LinearLayoutCompat topContainer;

  public final Button viewButton;

  public ContactsItemBinding(final ConstraintLayout root, final LinearLayoutCompat bottomContainer,
      final TextView error, final ProgressBar progressBar, final Button save,
      final LinearLayoutCompat topContainer, final Button viewButton) {
    this.root = root;
    this.bottomContainer = bottomContainer;
    this.error = error;
    this.progressBar = progressBar;
    this.save = save;
    this.topContainer = topContainer;
    this.viewButton = viewButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
