/*
 * Binds the activity_menu layout's views to typed fields in the same way. inflate builds the
 * layout and passes its root to bind, which looks up each required child by id and throws on the
 * first one that is absent, and the private constructor only stores what bind found. getRoot hands
 * back the root given to bind, which must be a ConstraintLayout.
 */
package cat.fish.catgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cat.fish.catgame.R;

/**
 * Shares the ids clPlayer, clWeapon, container, imageView, ivArrow, ivPlay and ivPlayer with the
 * main binding, but each lookup here runs against the menu layout's own tree; imageView2 appears
 * only in this layout.
 */
public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clWeapon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayer;

  /**
   * Private, and called only from bind; arguments must arrive in this order, since most parameters
   * share a type.
   */
  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clWeapon,
      @NonNull RelativeLayout container, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView ivArrow, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayer) {
    this.rootView = rootView;
    this.clPlayer = clPlayer;
    this.clWeapon = clWeapon;
    this.container = container;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.ivArrow = ivArrow;
    this.ivPlay = ivPlay;
    this.ivPlayer = ivPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent is passed only for the root's layout params, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    // A break skips the return and lands on the throw, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.clPlayer;
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.clWeapon;
      ConstraintLayout clWeapon = ViewBindings.findChildViewById(rootView, id);
      if (clWeapon == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPlayer;
      ImageView ivPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayer == null) {
        break missingId;
      }

      // Reached only after all eight child lookups succeed; the cast throws ClassCastException if
      // the root is of another class.
      return new ActivityMenuBinding((ConstraintLayout) rootView, clPlayer, clWeapon, container,
          imageView, imageView2, ivArrow, ivPlay, ivPlayer);
    }
    // For example, a layout that lacks imageView2 stops at that lookup, and the message names that
    // id rather than any later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
