/*
 * Represents several player-related layouts under one type. Each constructor, told apart by its
 * parameter types, sets a variant and fills a root plus four untyped child fields. getRoot returns
 * root as a LinearLayoutCompat for variant 1 and goes through getConstraintRoot for every other
 * variant. getNoItemsStub reads the stub that variant 3 keeps in subtitleView.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolin.CheckableImageView;
import com.zennolin.ProfileView;

import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
  public final int variant;

  /**
   * A LinearLayoutCompat in variant 1, and a ConstraintLayout in 0, 3, 4 and 5.
   */
  public final Object root;

  /**
   * A TextView in variants 0 and 5 and an ImageView in 1 and 4. In 3 it holds a nested
   * ListItemBinding rather than a view.
   */
  public final Object thumbView;

  public final Object titleView;

  public final Object subtitleView;

  /**
   * A SeekBar in variant 0, a Button in 1, a RecyclerView in 3, a FrameLayout in 4 and an
   * ImageButton in 5.
   */
  public final Object actionView;

  /**
   * Variant 5 takes the thumb text view as its last argument.
   */
  public PlayerBinding(final ConstraintLayout root, final TextView titleView,
      final ImageView subtitleView, final ImageButton actionView, final TextView thumbView) {
    variant = 5;
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
    this.thumbView = thumbView;
  }

  @Override
  public View getRoot() {
    // Variant 1 skips getConstraintRoot because its root is a LinearLayoutCompat, which that cast
    // would reject; every other value goes through the constraint cast.
    switch (variant) {
      case 0: return getConstraintRoot();
      case 1: return (LinearLayoutCompat) root;
      case 2: return getConstraintRoot();
      case 3: return getConstraintRoot();
      case 4: return getConstraintRoot();
      case 5: return getConstraintRoot();
    }
    return getConstraintRoot();
  }

  /**
   * Every branch and the default return the same cast, so only a ConstraintLayout root is valid
   * here.
   */
  public ConstraintLayout getConstraintRoot() {
    switch (variant) {
      case 0: return (ConstraintLayout) root;
      case 2: return (ConstraintLayout) root;
      case 3: return (ConstraintLayout) root;
      case 4: return (ConstraintLayout) root;
      case 5: return (ConstraintLayout) root;
    }
    return (ConstraintLayout) root;
  }

  public PlayerBinding(final ConstraintLayout root, final TextView titleView,
      final TextView thumbView, final TextView subtitleView, final SeekBar actionView) {
    variant = 0;
    this.root = root;
    this.titleView = titleView;
    this.thumbView = thumbView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }

  public PlayerBinding(final ConstraintLayout root, final CheckableImageView titleView,
      final ImageView thumbView, final ImageView subtitleView, final FrameLayout actionView) {
    variant = 4;
    this.root = root;
    this.titleView = titleView;
    this.thumbView = thumbView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }

  /**
   * Variant 3 puts the ViewStub in subtitleView and the RecyclerView in actionView; getNoItemsStub
   * depends on this placement.
   */
  public PlayerBinding(final ConstraintLayout root, final ListItemBinding thumbView,
      final ViewStub subtitleView, final RecyclerView actionView, final TextView titleView) {
    variant = 3;
    this.root = root;
    this.thumbView = thumbView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
    this.titleView = titleView;
  }

  /** Variant 3 (the history page): the "no items" stub, held in `subtitleView`. */
  public ViewStub getNoItemsStub() {
    // In any other variant subtitleView is not a ViewStub, and the cast throws ClassCastException.
    return (ViewStub) subtitleView;
  }

  /**
   * Variant 1 is the only one with a LinearLayoutCompat root; its subtitleView holds a
   * ProfileView.
   */
  public PlayerBinding(final LinearLayoutCompat root, final ImageView thumbView,
      final TextView titleView, final ProfileView subtitleView, final Button actionView) {
    variant = 1;
    this.root = root;
    this.thumbView = thumbView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }
}
