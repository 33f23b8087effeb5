package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zennolin.ProfileView;

/**
 * The bubble of a received history row (transfer_bubble_receive): the sender's avatar beside the
 * container that holds the row's content.
 */
public final class ReceiveBinding implements ViewBinding {
  public final LinearLayout root;

  public final LinearLayout container;

  public final ProfileView profile;

  public ReceiveBinding(final LinearLayout root, final LinearLayout container, final ProfileView profile) {
    this.root = root;
    this.container = container;
    this.profile = profile;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
