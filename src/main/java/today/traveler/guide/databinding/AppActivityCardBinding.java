/*
 * Holds typed references to the views of the app_activity_card layout and the CardViewModel the
 * layout is bound to; the views include several CardBlockTextView widgets, a ViewPager, a
 * RecyclerView and a RatingBar. Every view arrives once through the constructor and sits in a
 * final field, so none of them changes for the binding's life. Callers get an instance from an
 * inflate or bind factory, then hand it a model through setViewModel, which a subclass implements.
 * getViewModel just reads the stored field back.
 */
package today.traveler.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.google.android.material.card.MaterialCardView;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.viewModel.CardViewModel;
import today.traveler.guide.app.ui.widget.CardBlockTextView;
import today.traveler.guide.app.ui.widget.ViewPager;

public abstract class AppActivityCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonFavourite;

  @NonNull
  public final Button buttonReserve;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final ImageView buttonVideo;

  @NonNull
  public final MaterialCardView buttonWalk;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final LinearLayout counterContainer;

  @NonNull
  public final LinearLayout duration;

  @NonNull
  public final TextView giveFeedback;

  @NonNull
  public final LinearLayout imageCounter;

  @NonNull
  public final LinearLayout layoutRatingReviews;

  @NonNull
  public final LinearLayout layoutReviews;

  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView textCurrentImage;

  @NonNull
  public final TextView textImageCount;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvReviewCount;

  /**
   * This is the app's own ViewPager widget, not the androidx one, so the layout must declare that
   * class for the cast to succeed.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final CardBlockTextView widgetAddress;

  /**
   * Typed as the ReadMoreTextView library class, so the view in the layout must be that class or a
   * subclass of it.
   */
  @NonNull
  public final ReadMoreTextView widgetDescription;

  @NonNull
  public final CardBlockTextView widgetEmail;

  @NonNull
  public final CardBlockTextView widgetFacebook;

  @NonNull
  public final CardBlockTextView widgetInstagram;

  @NonNull
  public final CardBlockTextView widgetLink;

  @NonNull
  public final CardBlockTextView widgetLocation;

  @NonNull
  public final ImageView widgetMapView;

  @NonNull
  public final MaterialCardView widgetMaterialImage;

  @NonNull
  public final LinearLayout widgetPhones;

  @NonNull
  public final CardBlockTextView widgetVk;

  @NonNull
  public final CardBlockTextView widgetWorkHours;

  @Bindable
  protected CardViewModel mViewModel;

  /**
   * Parameters follow the fields in alphabetical order. Eight share the CardBlockTextView type and
   * several share ImageView, LinearLayout or TextView, so a subclass that swaps two of the same
   * type still compiles but exposes the wrong view under each name.
   */
  protected AppActivityCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonBack, ImageView buttonFavourite, Button buttonReserve, ImageView buttonShare,
      ImageView buttonVideo, MaterialCardView buttonWalk, ConstraintLayout contentContainer,
      LinearLayout counterContainer, LinearLayout duration, TextView giveFeedback,
      LinearLayout imageCounter, LinearLayout layoutRatingReviews, LinearLayout layoutReviews,
      ConstraintLayout playerContainer, RatingBar ratingBar, RecyclerView rvServices,
      TextView textCurrentImage, TextView textImageCount, TextView textTitle, TextView tvRating,
      TextView tvReviewCount, ViewPager viewPager, CardBlockTextView widgetAddress,
      ReadMoreTextView widgetDescription, CardBlockTextView widgetEmail,
      CardBlockTextView widgetFacebook, CardBlockTextView widgetInstagram,
      CardBlockTextView widgetLink, CardBlockTextView widgetLocation, ImageView widgetMapView,
      MaterialCardView widgetMaterialImage, LinearLayout widgetPhones, CardBlockTextView widgetVk,
      CardBlockTextView widgetWorkHours) {
    // Runs first, as Java requires, so the base class holds the root and component before any view
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonFavourite = buttonFavourite;
    this.buttonReserve = buttonReserve;
    this.buttonShare = buttonShare;
    this.buttonVideo = buttonVideo;
    this.buttonWalk = buttonWalk;
    this.contentContainer = contentContainer;
    this.counterContainer = counterContainer;
    this.duration = duration;
    this.giveFeedback = giveFeedback;
    this.imageCounter = imageCounter;
    this.layoutRatingReviews = layoutRatingReviews;
    this.layoutReviews = layoutReviews;
    this.playerContainer = playerContainer;
    this.ratingBar = ratingBar;
    this.rvServices = rvServices;
    this.textCurrentImage = textCurrentImage;
    this.textImageCount = textImageCount;
    this.textTitle = textTitle;
    this.tvRating = tvRating;
    this.tvReviewCount = tvReviewCount;
    this.viewPager = viewPager;
    this.widgetAddress = widgetAddress;
    this.widgetDescription = widgetDescription;
    this.widgetEmail = widgetEmail;
    this.widgetFacebook = widgetFacebook;
    this.widgetInstagram = widgetInstagram;
    this.widgetLink = widgetLink;
    this.widgetLocation = widgetLocation;
    this.widgetMapView = widgetMapView;
    this.widgetMaterialImage = widgetMaterialImage;
    this.widgetPhones = widgetPhones;
    this.widgetVk = widgetVk;
    this.widgetWorkHours = widgetWorkHours;
  }

  public abstract void setViewModel(@Nullable CardViewModel viewModel);

  @Nullable
  public CardViewModel getViewModel() {
    // Returns the last model stored in mViewModel, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static AppActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so any component set through
    // DataBindingUtil.setDefaultComponent applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static AppActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates app_activity_card and returns its binding; with a null root,
    // LayoutInflater ignores attachToRoot.
    return ViewDataBinding.<AppActivityCardBinding>inflateInternal(inflater, R.layout.app_activity_card, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static AppActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the view detached, so the caller must add it to a parent.
    return ViewDataBinding.<AppActivityCardBinding>inflateInternal(inflater, R.layout.app_activity_card, null, false, component);
  }

  public static AppActivityCardBinding bind(@NonNull View view) {
    // Wraps a view that already holds this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @Deprecated
  public static AppActivityCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an app_activity_card layout.
    return (AppActivityCardBinding)bind(component, view, R.layout.app_activity_card);
  }
}
