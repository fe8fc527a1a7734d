/*
 * One-row item that shows the action's description as HTML with clickable links. On each bind the
 * HTML is rendered and Linkify turns plain URLs, e-mail text, phone numbers and similar patterns
 * into links. The anchors that came from the HTML are then put back over anything Linkify placed
 * in their ranges, so explicit link targets win over auto-detected ones.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import android.text.Html;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;
import javax.inject.Named;

import today.traveler.guide.R;
import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.booking.view_holder.BookingDescriptionBlockViewHolder;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;
import today.traveler.guide.databinding.ViewBookingDescriptionBlockBinding;

@PerFragment
public class BookingDescriptionBlockItemFactory extends ItemFactory {

    private Filter mFilter;

    @Inject
    public BookingDescriptionBlockItemFactory(@Named("filter") Filter filter) {
        mFilter = filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewBookingDescriptionBlockBinding binding = ViewBookingDescriptionBlockBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new BookingDescriptionBlockViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String description = mFilter.action.getDescription();
        TextView tv = holder.itemView.findViewById(R.id.widget_description);

        // A null description renders as empty text, which also clears a reused view.
        tv.setText(Html.fromHtml(description != null ? description : ""));
        addLinksKeepingSpans(tv, Linkify.ALL);
        // Without this movement method the link spans are drawn but do not respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void addLinksKeepingSpans(TextView tv, int mask) {
        // Works on a spannable copy of the displayed text so spans can be read and changed, then
        // sets the copy back on the view at the end.
        SpannableString text = new SpannableString(tv.getText());
        URLSpan[] old = text.getSpans(0, text.length(), URLSpan.class);
        int[] starts = new int[old.length];
        int[] ends = new int[old.length];
        int[] flags = new int[old.length];
        // Start, end and flags are recorded before Linkify runs because a span that is removed no
        // longer reports its position, and these values are needed to reattach it.
        for (int i = 0; i < old.length; i++) {
            starts[i] = text.getSpanStart(old[i]);
            ends[i] = text.getSpanEnd(old[i]);
            flags[i] = text.getSpanFlags(old[i]);
        }
        Linkify.addLinks(text, mask);
        // Clears every URLSpan found in each original range, Linkify's and the original alike,
        // before the originals are re-added at their recorded places; an HTML anchor over text
        // that also looks like a URL ends up with only the anchor.
        for (int i = 0; i < old.length; i++) {
            for (URLSpan span : text.getSpans(starts[i], ends[i], URLSpan.class)) {
                text.removeSpan(span);
            }
        }
        for (int i = 0; i < old.length; i++) {
            text.setSpan(old[i], starts[i], ends[i], flags[i]);
        }
        tv.setText(text);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

}
