/*
 * Binds a toolbar layout with a LinearLayoutCompat root, cancel and menu image buttons, a counter
 * text view and a send button. bind checks each child by id and the constructor stores all four as
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zennolin.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final ImageButton cancelButton;

  public final TextView counterView;

  public final ImageButton menuButton;

  public final Button sendButton;

  @Override
  public View getRoot() {
    return root;
  }

  public ToolbarBinding(final LinearLayoutCompat root, final ImageButton cancelButton,
      final TextView counterView, final ImageButton menuButton, final Button sendButton) {
    super();
    this.root = root;
    this.cancelButton = cancelButton;
    this.counterView = counterView;
    this.menuButton = menuButton;
    this.sendButton = sendButton;
  }

  /**
   * Lookups run in the order cancel, counter, menu, send, and i holds the id being checked, so the
   * exception names the first one missing. For example, with cancel and counter present but menu
   * absent, the message names menu and send is never looked up. A root that isn't a
   * LinearLayoutCompat fails the cast with ClassCastException.
   */
  public static ToolbarBinding bind(final View view) {
    int i = R.id.cancel;
    final ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(view, i);
    if(cancelButton != null) {
      i = R.id.counter;
      final TextView counterView = (TextView) ViewBindings.findChildViewById(view, i);
      if(counterView != null) {
        i = R.id.menu;
        final ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(view, i);
        if(menuButton != null) {
          i = R.id.send;
          final Button sendButton = (Button) ViewBindings.findChildViewById(view, i);
          if(sendButton != null) {
            return new ToolbarBinding((LinearLayoutCompat) view, cancelButton, counterView, menuButton, sendButton);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
