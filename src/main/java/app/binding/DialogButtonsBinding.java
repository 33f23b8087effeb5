/*
 * Lets one binding class stand for several inflated layouts. Each constructor, picked by its
 * parameter types, records a variant number and stores a root and two child views in untyped
 * fields. The getters cast those fields back according to that number. getRoot sends each variant
 * to getLinearRoot or getConstraintRoot, and getSimmer starts from getRoot to find a shimmer view.
 * The static bind method checks a two-button layout for its required children and returns variant
 * 4.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zennolin.ProfileView;
import com.zennolin.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogButtonsBinding implements ViewBinding {
  /**
   * Set once by whichever constructor runs; the shown constructors produce 0, 1, 2, 4, 5 and 6. It
   * decides which cast each getter applies to the fields below.
   */
  public final int variant;

  /**
   * Declared as Object because its type depends on the variant: a LinearLayout in variants 0, 2, 4
   * and 6, and a ConstraintLayout in 1 and 5.
   */
  public final Object root;

  /**
   * Holds an ImageButton in variant 0, a ShimmerFrameLayout in 1, a ConstraintLayout in 2, a
   * Button in 4, a FrameLayout in 5 and a LinearLayout in 6.
   */
  public final Object primaryView;

  /**
   * Holds a RecyclerView in variants 0 and 1, a ConstraintLayout in 2 and a Button in 4. In 5 it
   * holds a nested ListItemBinding rather than a view, and in 6 a ProfileView.
   */
  public final Object secondaryView;

  /**
   * In variant 2 the first argument becomes primaryView and the second becomes root, so the
   * constraint layout is passed first.
   */
  public DialogButtonsBinding(final ConstraintLayout primaryView, final LinearLayout root,
      final ConstraintLayout secondaryView) {
    variant = 2;
    this.primaryView = primaryView;
    this.root = root;
    this.secondaryView = secondaryView;
  }

  public DialogButtonsBinding(final LinearLayout root, final ImageButton primaryView,
      final RecyclerView secondaryView) {
    variant = 0;
    this.root = root;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

  @Override
  public View getRoot() {
    // Variants with a linear root go through getLinearRoot and those with a constraint root go
    // through getConstraintRoot. Variant 2 is routed to getConstraintRoot, so it returns
    // primaryView rather than the LinearLayout stored in root.
    switch (variant) {
      case 0: return getLinearRoot();
      case 1: return getConstraintRoot();
      case 2: return getConstraintRoot();
      case 3: return getLinearRoot();
      case 4: return getLinearRoot();
      case 5: return getConstraintRoot();
    }
    // Any other value, including 6, takes the linear path; variant 6 stores a LinearLayout root,
    // so the cast holds.
    return getLinearRoot();
  }

  /**
   * Every branch returns the same cast of root, so the switch does not change the result. A
   * ConstraintLayout root here throws ClassCastException.
   */
  public LinearLayout getLinearRoot() {
    switch (variant) {
      case 0: return (LinearLayout) root;
      case 3: return (LinearLayout) root;
      case 4: return (LinearLayout) root;
    }
    return (LinearLayout) root;
  }

  /**
   * getRoot calls this for variants 1, 2 and 5, and the casts hold for each of them.
   */
  public ConstraintLayout getConstraintRoot() {
    switch (variant) {
      case 1: return (ConstraintLayout) root;
      // In this variant the constraint layout is held in primaryView.
      case 2: return (ConstraintLayout) primaryView;
    }
    return (ConstraintLayout) root;
  }

  /**
   * In variant 5, secondaryView holds a ListItemBinding, not a View, so code reading it must cast
   * to that binding type.
   */
  public DialogButtonsBinding(final ConstraintLayout root, final FrameLayout primaryView,
      final ListItemBinding secondaryView) {
    variant = 5;
    this.root = root;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

  public DialogButtonsBinding(final LinearLayout root, final LinearLayout primaryView,
      final ProfileView secondaryView) {
    variant = 6;
    this.root = root;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

  /**
   * Variant 4 is the one that bind produces: two buttons under a LinearLayout.
   */
  public DialogButtonsBinding(final LinearLayout root, final Button primaryView,
      final Button secondaryView) {
    variant = 4;
    this.root = root;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

  /**
   * Variant 1 takes the RecyclerView before the shimmer layout, the reverse of the field order.
   * getSimmer relies on primaryView being the ShimmerFrameLayout here.
   */
  public DialogButtonsBinding(final ConstraintLayout root, final RecyclerView secondaryView,
      final ShimmerFrameLayout primaryView) {
    variant = 1;
    this.root = root;
    this.secondaryView = secondaryView;
    this.primaryView = primaryView;
  }

  /**
   * The shimmer placeholder of the apps layout: the primary view in variant 1, else the first
   * ShimmerFrameLayout under the root. A layout without one gets a detached view, so showing and
   * hiding it has no effect.
   */
  public View getSimmer() {
    // Fast path when primaryView is itself a shimmer, as it is in variant 1.
    if (primaryView instanceof ShimmerFrameLayout) {
      return (View) primaryView;
    }
    View found = findShimmer(getRoot());
    return found != null ? found : new View(getRoot().getContext());
  }

  /**
   * Depth-first, pre-order search: a view is tested before its children, and children are visited
   * in index order, so the first shimmer met in layout order wins. Returns null when the subtree
   * holds none.
   */
  private static View findShimmer(View view) {
    if (view instanceof ShimmerFrameLayout) {
      return view;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findShimmer(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Lookups run in order and i holds the id being checked, so the exception names the first
   * missing view. If first is absent the message names first; if only second is absent it names
   * second. A root that isn't a LinearLayout fails the cast instead.
   */
  public static DialogButtonsBinding bind(final View view) {
    int i = R.id.first;
    final Button primaryView = (Button) ViewBindings.findChildViewById(view, i);
    if(primaryView != null) {
      i = R.id.second;
      final Button secondaryView = (Button) ViewBindings.findChildViewById(view, i);
      if(secondaryView != null) {
        return new DialogButtonsBinding((LinearLayout) view, primaryView, secondaryView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
