package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.ProfileView;
import com.zennolin.R;

/**
 * The phone clone screens. Variant 0 is the clone panel (phone_clone): the root, the frame the
 * steps are shown in (primaryView) and the role choice (secondaryView as a ListItemBinding whose
 * iconView is "this is the old phone, send" and countView "this is the new phone, receive";
 * selectPhone is the same view). Variant 1 is the receiving screen (phone_clone_receive): both
 * profiles, the per-category rows (receiveItems) and the status line (statusText = sf_title).
 * Fields of the other variant are null.
 */
public final class MainBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout root;

  public final FrameLayout primaryView;

  public final ListItemBinding secondaryView;

  public final SelectPhoneBinding selectPhone;

  public final ProfileView firstProfile;

  public final LinearLayout linearLayout2;

  public final LinearLayout receiveItems;

  public final ProfileView secondProfile;

  public final TextView statusText;

  /** Variant 1: the receiving screen. */
  public MainBinding(final ConstraintLayout root, final ProfileView firstProfile,
      final LinearLayout linearLayout2, final LinearLayout receiveItems,
      final ProfileView secondProfile, final TextView statusText) {
    this.variant = 1;
    this.root = root;
    this.firstProfile = firstProfile;
    this.linearLayout2 = linearLayout2;
    this.receiveItems = receiveItems;
    this.secondProfile = secondProfile;
    this.statusText = statusText;
    this.primaryView = null;
    this.secondaryView = null;
    this.selectPhone = null;
  }

  /** Variant 0: the clone panel. */
  public MainBinding(final ConstraintLayout root, final FrameLayout primaryView,
      final ListItemBinding secondaryView, final SelectPhoneBinding selectPhone) {
    this.variant = 0;
    this.root = root;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.selectPhone = selectPhone;
    this.firstProfile = null;
    this.linearLayout2 = null;
    this.receiveItems = null;
    this.secondProfile = null;
    this.statusText = null;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /*
   * Variant 2: a video cell of the videos page (video_item): thumbnail, check mark, name, duration
   * and resolution, size. These fields are null in the other variants.
   */

  public android.widget.ImageView icon;

  public com.zennolin.CheckableImageView check;

  public TextView info;

  public TextView time;

  public TextView title;

  /** Variant 2: a video cell. */
  public MainBinding(final ConstraintLayout root, final com.zennolin.CheckableImageView check,
      final android.widget.ImageView icon, final TextView info, final TextView time,
      final TextView title) {
    this.variant = 2;
    this.root = root;
    this.check = check;
    this.icon = icon;
    this.info = info;
    this.time = time;
    this.title = title;
    this.primaryView = null;
    this.secondaryView = null;
    this.selectPhone = null;
    this.firstProfile = null;
    this.linearLayout2 = null;
    this.receiveItems = null;
    this.secondProfile = null;
    this.statusText = null;
  }

  /**
   * Binds a video cell (variant 2): {@code check}, {@code icon}, {@code info}, {@code time} and
   * {@code title} are required under a ConstraintLayout root.
   */
  public static MainBinding bind(final View view) {
    int i = R.id.check;
    final com.zennolin.CheckableImageView check = (com.zennolin.CheckableImageView) ViewBindings.findChildViewById(view, i);
    if (check != null) {
      i = R.id.icon;
      final android.widget.ImageView icon = (android.widget.ImageView) ViewBindings.findChildViewById(view, i);
      if (icon != null) {
        i = R.id.info;
        final TextView info = (TextView) ViewBindings.findChildViewById(view, i);
        if (info != null) {
          i = R.id.time;
          final TextView time = (TextView) ViewBindings.findChildViewById(view, i);
          if (time != null) {
            i = R.id.title;
            final TextView title = (TextView) ViewBindings.findChildViewById(view, i);
            if (title != null) {
              return new MainBinding((ConstraintLayout) view, check, icon, info, time, title);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }


  /**
   * Inflates the clone panel (phone_clone): the frame {@code container} and the role choice
   * {@code switcher} with its {@code title}, {@code first} (send) and {@code second} (receive).
   */
  public static MainBinding inflateClonePanel(final LayoutInflater inflater) {
    final View view = inflater.inflate(R.layout.phone_clone, null, false);
    int id = R.id.container;
    final FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
    if (container != null) {
      id = R.id.switcher;
      final ConstraintLayout switcher = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (switcher != null) {
        id = R.id.title;
        final TextView title = (TextView) ViewBindings.findChildViewById(switcher, id);
        if (title != null) {
          id = R.id.first;
          final Button send = (Button) ViewBindings.findChildViewById(switcher, id);
          if (send != null) {
            id = R.id.second;
            final Button receive = (Button) ViewBindings.findChildViewById(switcher, id);
            if (receive != null) {
              // ListItemBinding variant 5 keeps (countView, titleView, iconView).
              final ListItemBinding choice = new ListItemBinding(switcher, receive, title, send);
              return new MainBinding((ConstraintLayout) view, container, choice,
                  new SelectPhoneBinding(switcher, send, receive));
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
