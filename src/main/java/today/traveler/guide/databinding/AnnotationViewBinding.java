/*
 * Gives typed access to the annotation_view layout and its one TextView. It also offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Each overload
 * without a component argument passes DataBindingUtil's default component to its deprecated twin.
 * Only those twins name R.layout.annotation_view when they call ViewDataBinding's inflateInternal
 * or bind.
 */
package today.traveler.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import today.traveler.guide.R;

/**
 * Abstract, so instances come from the layout lookup; AnnotationViewBindingImpl supplies the
 * concrete type.
 */
public abstract class AnnotationViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView annotation;

  /**
   * The subclass finds the TextView and passes it in, and _localFieldCount tells the base class
   * how many observable fields to watch.
   */
  protected AnnotationViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView annotation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotation = annotation;
  }

  @NonNull
  public static AnnotationViewBinding inflate(@NonNull LayoutInflater inflater,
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
  public static AnnotationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, LayoutInflater ignores attachToRoot, so the view comes back detached.
    return ViewDataBinding.<AnnotationViewBinding>inflateInternal(inflater, R.layout.annotation_view, root, attachToRoot, component);
  }

  @NonNull
  public static AnnotationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static AnnotationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, layout params declared on the XML root are not resolved against any
    // container.
    return ViewDataBinding.<AnnotationViewBinding>inflateInternal(inflater, R.layout.annotation_view, null, false, component);
  }

  public static AnnotationViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @Deprecated
  public static AnnotationViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an annotation_view layout.
    return (AnnotationViewBinding)bind(component, view, R.layout.annotation_view);
  }
}
