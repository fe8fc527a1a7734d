/*
 * A navigation drawer row that shows a CategoryAdapter title and icon. The icon is any Glide
 * model: a PNG data URI string is decoded to bytes first, other values go to Glide unchanged, and
 * null or a failed load shows a grey marker. setSelected swaps the row background between a fixed
 * tint and the theme's selectable background.
 */
package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import today.traveler.guide.R;

public class DrawerItemView extends FrameLayout {

    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R.id.widget_icon)
    ImageView mImageView;
    @BindView(R.id.widget_title)
    TextView mTitleView;

    public DrawerItemView(final Context context) {
        super(context);
        init();
    }

    public DrawerItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_view_category_view, this, true);
        ButterKnife.bind(view);
    }

    public void setItem(CategoryAdapter item) {
        setupTitle(item.getTitle());
        setupIcon(item.getIcon());
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // A selected row gets a fixed tint and returns before the theme background is
            // resolved.
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.black_10));
            mLayoutContent.setBackgroundDrawable(colorDrawable);
            return;
        }
        // An unselected row resolves the theme's selectableItemBackground attribute, so it gets
        // the normal touch feedback again.
        int[] attributes = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray = getContext().obtainStyledAttributes(attributes);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        mLayoutContent.setBackgroundDrawable(drawable);
    }

    private void setupTitle(String title) {
        // Null becomes an empty string so a reused row does not keep the previous title.
        if (title == null) title = "";
        mTitleView.setText(title);
    }

    private void setupIcon(Object url) {
        if (url == null) {
            // Clearing first cancels any pending load, so a slower earlier request cannot replace
            // the marker.
            Glide.clear(mImageView);
            mImageView.setImageResource(R.mipmap.ic_map_marker_grey);
            return;
        }
        // DiskCacheStrategy.SOURCE keeps the original data on disk rather than resized results.
        Glide.with(mImageView.getContext())
                .load(getUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(getGlideListener())
                .into(mImageView);

    }

    /**
     * The test is contains, but only the exact prefix with its comma is stripped, and the rest is
     * base64-decoded into a byte array that Glide loads; any other string or object is returned
     * unchanged.
     */
    public Object getUrl(Object object) {
        Object url = object;
        if (object instanceof String) {
            String strObject = (String) object;
            if (strObject.contains("data:image/png;base64"))
                url = Base64.decode(strObject.replace("data:image/png;base64,", ""), Base64.DEFAULT);
        }
        return url;
    }

    private RequestListener<? super Object, GlideDrawable> getGlideListener() {
        return new RequestListener<Object, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                mImageView.setImageResource(R.mipmap.ic_map_marker_grey);
                // Returning true stops Glide's own failure handling so the marker stays set.
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide put the loaded drawable into the view as usual.
                return false;
            }
        };
    }

    public interface CategoryAdapter {
        String getTitle();

        Object getIcon();
    }
}
