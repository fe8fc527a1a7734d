/*
 * Custom frame layout that inflates its booking-form layout into itself while it is being built
 * and binds the LinearLayout field from it. Both constructors run the same setup, so creating it
 * in code and from XML behave alike.
 */
package today.traveler.guide.app.ui.booking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import today.traveler.guide.R;

public class FormBookingView extends FrameLayout {

    @BindView(R.id.widget_form_booking)
    LinearLayout linearLayout;

    public FormBookingView(Context context) {
        super(context);
        initialize();
    }

    public FormBookingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Inflating with attachToRoot true returns this view itself, so the bind call fills this
     * object's own fields from its children.
     */
    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_form_booking_view, this, true);
        ButterKnife.bind(view);
    }

    public void init(){

    }
}
