/*
 * Inflates the loading row shown in a list, checks that it has a progress bar and wraps its
 * LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zennolin.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RecyclerLoadingBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Inflates with attachToParent false and adds the view itself when asked, so parent must be
   * non-null in that case. It throws NullPointerException naming progressBar when that child is
   * missing, and ClassCastException if the root isn't a LinearLayout.
   */
  public static RecyclerLoadingBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View view = inflater.inflate(R.layout.recycler_view_loading_item, parent, false);
    if(attachToParent) {
      parent.addView(view);
    }
    final int i = R.id.progressBar;
    final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
    if(progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    return new RecyclerLoadingBinding((LinearLayout) view, progressBar);
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * inflate checks for the progress bar but the constructor does not store it, so only the root is
   * reachable.
   */
  public RecyclerLoadingBinding(final LinearLayout root, final ProgressBar progressBar) {
    super();
    this.root = root;
  }
}
