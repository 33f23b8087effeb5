/*
 * Wraps a LinearLayout container and a second view: a RecyclerView in variant 0 or a LinearLayout
 * in variant 1, depending on which constructor is called. getRoot returns the container either
 * way.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerItemBinding implements ViewBinding {
  public final int variant;

  public final LinearLayout container;

  /**
   * Declared as Object because it holds either a RecyclerView or a LinearLayout; check the variant
   * before casting.
   */
  public final Object recyclerView;

  public RecyclerItemBinding(final LinearLayout container, final RecyclerView recyclerView) {
    super();
    variant = 0;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0: return getLinearRoot();
    }
    return getLinearRoot();
  }

  public LinearLayout getLinearRoot() {
    switch (variant) {
      case 0: return container;
    }
    return container;
  }

  public RecyclerItemBinding(final LinearLayout container, final LinearLayout recyclerView) {
    super();
    variant = 1;
    this.container = container;
    this.recyclerView = recyclerView;
  }
}
