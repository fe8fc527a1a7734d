package today.traveler.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.view_item_booking_block, whose one view with an id is the description
 * TextView.
 */
public abstract class ViewItemBookingBlockBinding extends ViewDataBinding {
  @NonNull
  public final TextView widgetDescription;

  protected ViewItemBookingBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView widgetDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.widgetDescription = widgetDescription;
  }

  @NonNull
  public static ViewItemBookingBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ViewItemBookingBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemBookingBlockBinding>inflateInternal(inflater, today.traveler.guide.R.layout.view_item_booking_block, root, attachToRoot, component);
  }

  @NonNull
  public static ViewItemBookingBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ViewItemBookingBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewItemBookingBlockBinding>inflateInternal(inflater, today.traveler.guide.R.layout.view_item_booking_block, null, false, component);
  }

  public static ViewItemBookingBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @Deprecated
  public static ViewItemBookingBlockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewItemBookingBlockBinding)bind(component, view, today.traveler.guide.R.layout.view_item_booking_block);
  }
}
