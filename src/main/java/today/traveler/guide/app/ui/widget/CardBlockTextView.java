/*
 * A clickable row with an icon and a text that reports each tap to a listener as the view id plus
 * the text shown at that moment. Both constructors inflate and bind in init first, because the XML
 * constructor then writes the optional icon and text attributes into the bound views.
 */
package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import today.traveler.guide.R;

public class CardBlockTextView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.widget_icon)
    ImageView mIconView;
    @BindView(R.id.widget_text)
    TextView mTextView;

    CardBlockListener mListener;


    public CardBlockTextView(final Context context) {
        super(context);
        init();
    }

    public CardBlockTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Both attributes are optional; an absent one leaves the layout's default, and the
        // TypedArray is recycled once both values are read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CardBlockTextView, 0, 0);
        Drawable icon = a.getDrawable(R.styleable.CardBlockTextView_icon);
        String text = a.getString(R.styleable.CardBlockTextView_text);
        a.recycle();
        if (icon != null) {
            mIconView.setImageDrawable(icon);
        }
        if (text != null) {
            mTextView.setText(text);
        }
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_view_card_block_view, this, true);
        ButterKnife.bind(view);
        setOnClickListener(this);
    }

    public void setListener(CardBlockListener listener) {
        this.mListener = listener;
    }

    public void setIcon(int resId) {
        // A zero resource id is ignored so the current icon stays.
        if (resId == 0) return;
        mIconView.setImageResource(resId);
    }

    public void setText(String text) {
        // Null is ignored so the current text stays.
        if (text == null) return;
        mTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so a later setText changes what the listener receives.
        if (mListener != null)
            mListener.onItemClick(getId(), mTextView.getText().toString());
    }

    public interface CardBlockListener {
        void onItemClick(int id, String data);
    }
}
