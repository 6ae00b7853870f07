/*
 * Binds the views of the activity_main layout to typed fields so callers can reach them without
 * their own lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * finds each required child by id, stops at the first one that is absent and throws, and otherwise
 * passes them all to the private constructor. The resulting object only holds references: every
 * field is final and set once, and getRoot gives back the root that bind received. bind also works
 * on a view tree inflated elsewhere, as long as its root is a ConstraintLayout that holds every
 * listed id.
 */
package cat.fish.catgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cat.fish.catgame.DebugRectView;
import cat.fish.catgame.PlayerRopeView;
import cat.fish.catgame.R;
import cat.fish.catgame.RopeView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete type.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout arrowContainer;

  /**
   * Field names follow the layout ids in camel case, so back1 comes from id back_1 and back3 from
   * back_3; the other fields keep their ids unchanged.
   */
  @NonNull
  public final ImageView back1;

  @NonNull
  public final ImageView back2;

  @NonNull
  public final ImageView back3;

  @NonNull
  public final ConstraintLayout clBomb;

  @NonNull
  public final ConstraintLayout clEnd;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout clPause;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final ConstraintLayout clTrap;

  @NonNull
  public final ConstraintLayout clWeapon;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as the app's own DebugRectView, so the layout must declare that class or a subclass for
   * this id; a view of another class here makes bind throw ClassCastException at the lookup rather
   * than the missing-view exception.
   */
  @NonNull
  public final DebugRectView drv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivHome2;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivPauseClose;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayer;

  @NonNull
  public final ImageView ivRestart;

  @NonNull
  public final ImageView ivRestart2;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * Like drv, playerRope and rope are typed as app view classes, so each of these ids must be
   * declared in the layout with a matching class.
   */
  @NonNull
  public final PlayerRopeView playerRope;

  @NonNull
  public final RopeView rope;

  @NonNull
  public final TextView tvBombs;

  @NonNull
  public final TextView tvFishes;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvScoreEnd;

  @NonNull
  public final TextView tvTraps;

  /**
   * vWave and view are typed as plain View, so a view of any class with these ids satisfies bind.
   */
  @NonNull
  public final View vWave;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores each
   * reference without checking it. Its parameter order must match the argument list at the end of
   * bind, because many parameters share a type and a swapped pair would still compile.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout arrowContainer, @NonNull ImageView back1, @NonNull ImageView back2,
      @NonNull ImageView back3, @NonNull ConstraintLayout clBomb, @NonNull ConstraintLayout clEnd,
      @NonNull ConstraintLayout clLoading, @NonNull ConstraintLayout clPause,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clProgress,
      @NonNull ConstraintLayout clTrap, @NonNull ConstraintLayout clWeapon,
      @NonNull RelativeLayout container, @NonNull DebugRectView drv, @NonNull ImageView imageView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivHome, @NonNull ImageView ivHome2,
      @NonNull ImageView ivMusic, @NonNull ImageView ivPauseClose, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayer, @NonNull ImageView ivRestart, @NonNull ImageView ivRestart2,
      @NonNull ImageView ivSettings, @NonNull ImageView ivSound, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llProgress,
      @NonNull PlayerRopeView playerRope, @NonNull RopeView rope, @NonNull TextView tvBombs,
      @NonNull TextView tvFishes, @NonNull TextView tvProgress, @NonNull TextView tvScoreEnd,
      @NonNull TextView tvTraps, @NonNull View vWave, @NonNull View view) {
    this.rootView = rootView;
    this.arrowContainer = arrowContainer;
    this.back1 = back1;
    this.back2 = back2;
    this.back3 = back3;
    this.clBomb = clBomb;
    this.clEnd = clEnd;
    this.clLoading = clLoading;
    this.clPause = clPause;
    this.clPlayer = clPlayer;
    this.clProgress = clProgress;
    this.clTrap = clTrap;
    this.clWeapon = clWeapon;
    this.container = container;
    this.drv = drv;
    this.imageView = imageView;
    this.ivArrow = ivArrow;
    this.ivHome = ivHome;
    this.ivHome2 = ivHome2;
    this.ivMusic = ivMusic;
    this.ivPauseClose = ivPauseClose;
    this.ivPlay = ivPlay;
    this.ivPlayer = ivPlayer;
    this.ivRestart = ivRestart;
    this.ivRestart2 = ivRestart2;
    this.ivSettings = ivSettings;
    this.ivSound = ivSound;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.llProgress = llProgress;
    this.playerRope = playerRope;
    this.rope = rope;
    this.tvBombs = tvBombs;
    this.tvFishes = tvFishes;
    this.tvProgress = tvProgress;
    this.tvScoreEnd = tvScoreEnd;
    this.tvTraps = tvTraps;
    this.vWave = vWave;
    this.view = view;
  }

  /**
   * Returns the same root reference that bind was given; nothing is inflated again here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; with a null parent the inflater has
   * nothing to build layout params from, so the root's own layout_ attributes are not applied
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still receives parent so it can build
    // matching layout params for the root; attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child still throws even when the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_main tree: every id below has to be found under it,
   * and the final cast needs it to be a ConstraintLayout.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    // A break leaves this labeled block and skips the return, so the code after the block runs
    // only when a lookup has failed.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that was not
      // found; the message reports only that first gap, even if later ids are missing too.
      id = R.id.arrowContainer;
      RelativeLayout arrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowContainer == null) {
        break missingId;
      }

      id = R.id.back_1;
      ImageView back1 = ViewBindings.findChildViewById(rootView, id);
      if (back1 == null) {
        break missingId;
      }

      id = R.id.back_2;
      ImageView back2 = ViewBindings.findChildViewById(rootView, id);
      if (back2 == null) {
        break missingId;
      }

      id = R.id.back_3;
      ImageView back3 = ViewBindings.findChildViewById(rootView, id);
      if (back3 == null) {
        break missingId;
      }

      id = R.id.clBomb;
      ConstraintLayout clBomb = ViewBindings.findChildViewById(rootView, id);
      if (clBomb == null) {
        break missingId;
      }

      id = R.id.clEnd;
      ConstraintLayout clEnd = ViewBindings.findChildViewById(rootView, id);
      if (clEnd == null) {
        break missingId;
      }

      id = R.id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.clPause;
      ConstraintLayout clPause = ViewBindings.findChildViewById(rootView, id);
      if (clPause == null) {
        break missingId;
      }

      id = R.id.clPlayer;
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.clTrap;
      ConstraintLayout clTrap = ViewBindings.findChildViewById(rootView, id);
      if (clTrap == null) {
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

      id = R.id.drv;
      DebugRectView drv = ViewBindings.findChildViewById(rootView, id);
      if (drv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivHome2;
      ImageView ivHome2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHome2 == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivPauseClose;
      ImageView ivPauseClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseClose == null) {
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

      id = R.id.ivRestart;
      ImageView ivRestart = ViewBindings.findChildViewById(rootView, id);
      if (ivRestart == null) {
        break missingId;
      }

      id = R.id.ivRestart2;
      ImageView ivRestart2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRestart2 == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.playerRope;
      PlayerRopeView playerRope = ViewBindings.findChildViewById(rootView, id);
      if (playerRope == null) {
        break missingId;
      }

      id = R.id.rope;
      RopeView rope = ViewBindings.findChildViewById(rootView, id);
      if (rope == null) {
        break missingId;
      }

      id = R.id.tvBombs;
      TextView tvBombs = ViewBindings.findChildViewById(rootView, id);
      if (tvBombs == null) {
        break missingId;
      }

      id = R.id.tvFishes;
      TextView tvFishes = ViewBindings.findChildViewById(rootView, id);
      if (tvFishes == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvScoreEnd;
      TextView tvScoreEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreEnd == null) {
        break missingId;
      }

      id = R.id.tvTraps;
      TextView tvTraps = ViewBindings.findChildViewById(rootView, id);
      if (tvTraps == null) {
        break missingId;
      }

      id = R.id.vWave;
      View vWave = ViewBindings.findChildViewById(rootView, id);
      if (vWave == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, the only step left that can fail is the cast in the return
      // below.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, arrowContainer, back1, back2,
          back3, clBomb, clEnd, clLoading, clPause, clPlayer, clProgress, clTrap, clWeapon,
          container, drv, imageView, ivArrow, ivHome, ivHome2, ivMusic, ivPauseClose, ivPlay,
          ivPlayer, ivRestart, ivRestart2, ivSettings, ivSound, linearLayout, linearLayout2,
          llProgress, playerRope, rope, tvBombs, tvFishes, tvProgress, tvScoreEnd, tvTraps, vWave,
          view);
    }
    // Turns the failing id into its full resource name. For example, if arrowContainer is found
    // but back_1 is not, id still equals R.id.back_1 here and the message ends with that id's name
    // in package:type/entry form, such as cat.fish.catgame:id/back_1.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so no caller ever gets a binding
    // with an absent field; a layout change that drops or renames any of these ids makes every
    // bind of that layout fail here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
