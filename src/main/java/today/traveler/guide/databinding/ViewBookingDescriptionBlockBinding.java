/*
 * Exposes the single TextView of the booking description block layout and provides factories that
 * either inflate that layout or bind a view that already exists. The overloads without a component
 * use DataBindingUtil's default component. The deprecated overloads take the component explicitly
 * and pass the layout id to the base-class helpers, which build the concrete binding.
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

public abstract class ViewBookingDescriptionBlockBinding extends ViewDataBinding {

    /**
     * The layout's only exposed view, set once by the constructor.
     */
    public final TextView widgetDescription;

    /**
     * _localFieldCount is passed to the base class as the number of observed fields.
     */
    protected ViewBookingDescriptionBlockBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView widgetDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.widgetDescription = widgetDescription;
    }

    @NonNull
    public static ViewBookingDescriptionBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewBookingDescriptionBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout against root; when attachToRoot is false, root supplies only layout
        // parameters.
        return (ViewBookingDescriptionBlockBinding)ViewDataBinding.inflateInternal(inflater, today.traveler.guide.R.layout.view_booking_description_block, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewBookingDescriptionBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewBookingDescriptionBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (ViewBookingDescriptionBlockBinding)ViewDataBinding.inflateInternal(inflater, today.traveler.guide.R.layout.view_booking_description_block, null, false, bindingComponent);
    }
    /**
     * Wraps a view of this layout that is already inflated instead of inflating a new one.
     */
    public static ViewBookingDescriptionBlockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewBookingDescriptionBlockBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ViewBookingDescriptionBlockBinding)bind(bindingComponent, view, today.traveler.guide.R.layout.view_booking_description_block);
    }
}
