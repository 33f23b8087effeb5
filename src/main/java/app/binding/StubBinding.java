package app.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import s1.ViewBinding;

/**
 * The root and stub are stored the same way on every branch. `variant` only records which layout
 * this came from.
 */
public final class StubBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout root;

  public final ViewStub stub;

  /**
   * The `RecyclerView` and button binding arguments are accepted but not stored.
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
