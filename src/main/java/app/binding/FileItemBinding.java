package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.CheckableImageView;
import com.zennolin.ProgressView;
import com.zennolin.R;

/**
 * A file row, in two layouts like the other merged bindings here. Variant 0 is a history row
 * (transfer_file_item: title, size, status text, progress, cancel and action buttons), built by
 * HistoryPage with the constructor. Variant 1 is a file-explorer row (file_exporer_item: icon with a
 * type badge, title, time, info and a check), built by {@link #inflate}. The fields of the other
 * variant stay null.
 */
public final class FileItemBinding implements ViewBinding {
  public final int variant;

  public final View root;

  // variant 0: transfer_file_item
  public final Button actionButton;
  public final FrameLayout actionButtonContainer;
  public final ImageButton cancel;
  public final TextView error;
  public final ConstraintLayout container;
  public final ProgressView progressBar;
  public final TextView size;

  // both variants
  public final ImageView icon;
  public final TextView title;

  // variant 1: file_exporer_item
  public final ImageView imageType;
  public final TextView time;
  public final TextView info;
  public final CheckableImageView check;

  /** A history row; the root is also the container whose background marks the state. */
  public FileItemBinding(final ConstraintLayout root, final Button actionButton,
      final FrameLayout actionButtonContainer, final ImageButton cancel, final TextView error,
      final AppCompatImageView icon, final ConstraintLayout container, final ProgressView progressBar,
      final TextView size, final TextView title) {
    variant = 0;
    this.root = root;
    this.actionButton = actionButton;
    this.actionButtonContainer = actionButtonContainer;
    this.cancel = cancel;
    this.error = error;
    this.icon = icon;
    this.container = container;
    this.progressBar = progressBar;
    this.size = size;
    this.title = title;
    this.imageType = null;
    this.time = null;
    this.info = null;
    this.check = null;
  }

  /** A file-explorer row. */
  public FileItemBinding(final View root, final CheckableImageView check, final ImageView icon,
      final ImageView imageType, final TextView info, final TextView time, final TextView title) {
    variant = 1;
    this.root = root;
    this.check = check;
    this.icon = icon;
    this.imageType = imageType;
    this.info = info;
    this.time = time;
    this.title = title;
    this.actionButton = null;
    this.actionButtonContainer = null;
    this.cancel = null;
    this.error = null;
    this.container = null;
    this.progressBar = null;
    this.size = null;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /** Inflates a file-explorer row (variant 1). */
  public static FileItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View view = inflater.inflate(R.layout.file_exporer_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds an inflated file-explorer row (variant 1); every child is required. */
  public static FileItemBinding bind(final View view) {
    int i = R.id.check;
    final CheckableImageView check = ViewBindings.findChildViewById(view, i);
    if (check != null) {
      i = R.id.icon;
      final ImageView icon = ViewBindings.findChildViewById(view, i);
      if (icon != null) {
        i = R.id.image_type;
        final ImageView imageType = ViewBindings.findChildViewById(view, i);
        if (imageType != null) {
          i = R.id.info;
          final TextView info = ViewBindings.findChildViewById(view, i);
          if (info != null) {
            i = R.id.time;
            final TextView time = ViewBindings.findChildViewById(view, i);
            if (time != null) {
              i = R.id.title;
              final TextView title = ViewBindings.findChildViewById(view, i);
              if (title != null) {
                return new FileItemBinding(view, check, icon, imageType, info, time, title);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
