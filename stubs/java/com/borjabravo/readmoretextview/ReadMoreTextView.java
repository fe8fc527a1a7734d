package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ReadMoreTextView library's view (served by no registry): a text longer than
 * TRIM_LENGTH characters is shown cut, followed by a clickable "Читать далее"; a tap on it shows
 * the whole text followed by "Свернуть", which cuts it again.
 */
public class ReadMoreTextView extends TextView {

    private static final int TRIM_LENGTH = 240;
    private static final String ELLIPSIS = "… ";
    private static final String READ_MORE = "Читать далее";
    private static final String READ_LESS = "Свернуть";

    private CharSequence mFullText;
    private BufferType mBufferType;
    private boolean mExpanded;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    /**
     * The library's own XML attributes, such as trimLength, are not read here. The trim length and
     * both labels stay fixed whatever the layout sets.
     */
    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mFullText = text;
        mBufferType = type;
        super.setText(displayed(), type);
    }

    private CharSequence displayed() {
        if (mFullText == null || mFullText.length() <= TRIM_LENGTH) {
            return mFullText;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!mExpanded) {
            text.append(mFullText, 0, TRIM_LENGTH).append(ELLIPSIS);
        } else {
            text.append(mFullText).append(' ');
        }
        int start = text.length();
        text.append(mExpanded ? READ_LESS : READ_MORE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mExpanded = !mExpanded;
                ReadMoreTextView.super.setText(displayed(), mBufferType);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(getCurrentTextColor());
                paint.setFakeBoldText(true);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
