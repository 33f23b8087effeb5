/*
 * Binds a page layout with a ConstraintLayout root, a ViewStub for the empty state and a
 * RecyclerView. bind checks the required children, binds the nested two-button row through
 * DialogButtonsBinding.bind and builds variant 0. getNoItemsStub returns the stored stub, while
 * getRecyclerView looks the list up under the root on every call.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.R;

public final class StubBinding implements ViewBinding {
  /**
   * Passed in by the caller; bind passes 0. getRoot and getConstraintRoot return root for any
   * value.
   */
  public final int variant;

  public final ConstraintLayout root;

  public final ViewStub stub;

  /**
   * Only root and stub are kept; the list and the button binding are not stored, which is why
   * getRecyclerView searches the root. All three branches assign the same fields, so the variant
   * sets only the stored number.
   */
  public StubBinding(final ConstraintLayout root, final ViewStub stub, final RecyclerView recyclerView,
      final DialogButtonsBinding buttonsBinding, final int variant) {
    this.variant = variant;
    if (variant != 1) {
      if (variant != 2) {
        this.root = root;
        this.stub = stub;
        return;
      }

      this.root = root;
      this.stub = stub;
      return;
    }

    this.root = root;
    this.stub = stub;
  }

  /**
   * Binds an inflated page layout (videos, audio): `no_items_stub` ViewStub, `recycler_view`
   * RecyclerView and the `switcher` two-button row are required, and the root must be a
   * `ConstraintLayout`. Produces variant 0.
   */
  public static StubBinding bind(final View view) {
    int i = R.id.no_items_stub;
    final ViewStub stub = (ViewStub) ViewBindings.findChildViewById(view, i);
    if(stub != null) {
      i = R.id.recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
      if(recyclerView != null) {
        i = R.id.switcher;
        final View switcher = ViewBindings.findChildViewById(view, i);
        if(switcher != null) {
          // DialogButtonsBinding.bind runs before the constructor and throws if the switcher lacks
          // its first or second button, so a bad switcher fails this whole bind.
          return new StubBinding((ConstraintLayout) view, stub, recyclerView, DialogButtonsBinding.bind(switcher), 0);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  /** The "no items" stub (the same view as `stub`). */
  public ViewStub getNoItemsStub() {
    return stub;
  }

  /** The page's list, looked up under the root. */
  public RecyclerView getRecyclerView() {
    // Searches the root's subtree on each call and returns null if no view there has this id.
    return root.findViewById(R.id.recycler_view);
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0: return getConstraintRoot();
      case 1: return getConstraintRoot();
    }
    return getConstraintRoot();
  }

  public ConstraintLayout getConstraintRoot() {
    switch (variant) {
      case 0: return root;
      case 1: return root;
    }
    return root;
  }
}
