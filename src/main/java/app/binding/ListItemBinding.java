/*
 * Represents several list-row layouts with one class. Each constructor, chosen by its parameter
 * types, records a variant and stores a root plus three child views in untyped fields whose
 * meaning shifts by variant. inflateAlbumItem and inflateContactItem inflate a layout, attach it
 * to the parent if asked, then look up required children by id. bind does the same lookups on a
 * view that already exists. getRoot reads root as a LinearLayoutCompat or a ConstraintLayout,
 * depending on the variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zennolin.CheckableImageView;
import com.zennolin.ProfileView;
import com.zennolin.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  // Selects which of the merged layouts this binding wraps.
  public final int variant;

  /**
   * A LinearLayoutCompat in variants 2 and 8, and a ConstraintLayout in 0, 3, 4, 5 and 6.
   */
  public final Object root;

  /**
   * A TextView in every variant except 3, where it holds a Guideline.
   */
  public final Object countView;

  /**
   * Its type varies widely: an AppCompatImageView in 0, a ProfileView in 2, a Button in 3, an
   * ImageView in 4, a LinearLayout in 6, and a TextView in 5 and 8.
   */
  public final Object iconView;

  /**
   * A TextView in variants 0, 5 and 8, a CheckableImageView in 2 and 4, and an ImageView in 3. In
   * 6 it holds a ToolbarBinding rather than a view.
   */
  public final Object titleView;

  /**
   * Variant 8, built by bind. Its parameter types match the variant 5 constructor except for the
   * root, so the root's static type decides which variant a caller gets.
   */
  public ListItemBinding(final LinearLayoutCompat root, final TextView countView,
      final TextView titleView, final TextView iconView) {
    variant = 8;
    this.root = root;
    this.countView = countView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  /**
   * Inflates with attachToParent false and adds the view itself when asked, so the parent's layout
   * params still apply; parent must be non-null when attachToParent is true. It requires count1,
   * icon1 and title1 and returns variant 0 with a ConstraintLayout root.
   */
  public static ListItemBinding inflateAlbumItem(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View view = inflater.inflate(R.layout.album_item, parent, false);
    if(attachToParent) {
      parent.addView(view);
    }
    // i tracks the id under test, so the exception names the first missing child; for example, it
    // names icon1 when count1 is found but icon1 is not.
    int i = R.id.count1;
    final TextView countView = (TextView) ViewBindings.findChildViewById(view, i);
    if(countView != null) {
      i = R.id.icon1;
      final AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
      if(iconView != null) {
        i = R.id.title1;
        final TextView titleView = (TextView) ViewBindings.findChildViewById(view, i);
        if(titleView != null) {
          return new ListItemBinding((ConstraintLayout) view, countView, iconView, titleView);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  /**
   * Same pattern for contact_item: check, name and profile are required and the root must be a
   * LinearLayoutCompat. The result is variant 2, with the checkable image in titleView, the name
   * in countView and the profile in iconView.
   */
  public static ListItemBinding inflateContactItem(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View view = inflater.inflate(R.layout.contact_item, parent, false);
    if(attachToParent) {
      parent.addView(view);
    }
    int i = R.id.check;
    final CheckableImageView checkView = (CheckableImageView) ViewBindings.findChildViewById(view, i);
    if(checkView != null) {
      i = R.id.name;
      final TextView nameView = (TextView) ViewBindings.findChildViewById(view, i);
      if(nameView != null) {
        i = R.id.profile;
        final ProfileView profileView = (ProfileView) ViewBindings.findChildViewById(view, i);
        if(profileView != null) {
          return new ListItemBinding((LinearLayoutCompat) view, checkView, nameView, profileView);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @Override
  public View getRoot() {
    // Variants 2 and 7 use the linear getter and 0, 1 and 3 to 6 use the constraint getter.
    // Variant 8 falls to the default linear path, which matches its LinearLayoutCompat root.
    switch (variant) {
      case 0: return getConstraintRoot();
      case 1: return getConstraintRoot();
      case 2: return getLinearRoot();
      case 3: return getConstraintRoot();
      case 4: return getConstraintRoot();
      case 5: return getConstraintRoot();
      case 6: return getConstraintRoot();
      case 7: return getLinearRoot();
    }
    return getLinearRoot();
  }

  /**
   * Every branch returns the same cast, so a ConstraintLayout root here throws ClassCastException.
   */
  public LinearLayoutCompat getLinearRoot() {
    switch (variant) {
      case 2: return (LinearLayoutCompat) root;
      case 7: return (LinearLayoutCompat) root;
    }
    return (LinearLayoutCompat) root;
  }

  /**
   * Variant 6 reaches the default return, which gives the same cast as the listed cases.
   */
  public ConstraintLayout getConstraintRoot() {
    switch (variant) {
      case 0: return (ConstraintLayout) root;
      case 1: return (ConstraintLayout) root;
      case 3: return (ConstraintLayout) root;
      case 4: return (ConstraintLayout) root;
      case 5: return (ConstraintLayout) root;
    }
    return (ConstraintLayout) root;
  }

  public ListItemBinding(final LinearLayoutCompat root, final CheckableImageView titleView,
      final TextView countView, final ProfileView iconView) {
    variant = 2;
    this.root = root;
    this.titleView = titleView;
    this.countView = countView;
    this.iconView = iconView;
  }

  /**
   * Variant 6 nests a ToolbarBinding in titleView, so readers must cast it to ToolbarBinding, not
   * View.
   */
  public ListItemBinding(final ConstraintLayout root, final LinearLayout iconView,
      final ToolbarBinding titleView, final TextView countView) {
    variant = 6;
    this.root = root;
    this.titleView = titleView;
    this.iconView = iconView;
    this.countView = countView;
  }

  public ListItemBinding(final ConstraintLayout root, final TextView countView,
      final TextView titleView, final TextView iconView) {
    variant = 5;
    this.root = root;
    this.countView = countView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  /**
   * Variant 0, built by inflateAlbumItem; the icon argument comes before the title here.
   */
  public ListItemBinding(final ConstraintLayout root, final TextView countView,
      final AppCompatImageView iconView, final TextView titleView) {
    variant = 0;
    this.root = root;
    this.countView = countView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  public ListItemBinding(final ConstraintLayout root, final Guideline countView,
      final ImageView titleView, final Button iconView) {
    variant = 3;
    this.root = root;
    this.countView = countView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  public ListItemBinding(final ConstraintLayout root, final CheckableImageView titleView,
      final ImageView iconView, final TextView countView) {
    variant = 4;
    this.root = root;
    this.titleView = titleView;
    this.iconView = iconView;
    this.countView = countView;
  }

  /**
   * Binds a view whose LinearLayoutCompat root holds the down_speed, time and up_speed text views,
   * giving variant 8. down_speed lands in countView, time in titleView and up_speed in iconView.
   */
  public static ListItemBinding bind(final View view) {
    int i = R.id.down_speed;
    final TextView downSpeedView = (TextView) ViewBindings.findChildViewById(view, i);
    if(downSpeedView != null) {
      i = R.id.time;
      final TextView timeView = (TextView) ViewBindings.findChildViewById(view, i);
      if(timeView != null) {
        i = R.id.up_speed;
        final TextView upSpeedView = (TextView) ViewBindings.findChildViewById(view, i);
        if(upSpeedView != null) {
          return new ListItemBinding((LinearLayoutCompat) view, downSpeedView, timeView, upSpeedView);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
