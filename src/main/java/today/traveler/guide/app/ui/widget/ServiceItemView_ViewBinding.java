/*
 * Binds and clears the four view fields of `ServiceItemView`. The constructor looks up each view
 * by id under `source`, and `findRequiredViewAsType` fails if any is missing or of the wrong type.
 * `unbind` nulls the fields and may run only once.
 */
package today.traveler.guide.app.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class ServiceItemView_ViewBinding implements Unbinder {
    private ServiceItemView target;

    public ServiceItemView_ViewBinding(ServiceItemView target) {
        // Uses the target view itself as the root to search for the child views.
        this(target, target);
    }

    public ServiceItemView_ViewBinding(ServiceItemView target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.widget_icon, "field 'mImageView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'mTitleView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.widget_price, "field 'mPriceView'", TextView.class);
        target.mEventDateView = Utils.findRequiredViewAsType(source, R.id.widget_event_date, "field 'mEventDateView'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceItemView target = this.target;
        // A second unbind throws, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mTitleView = null;
        target.mPriceView = null;
        target.mEventDateView = null;
    }
}
