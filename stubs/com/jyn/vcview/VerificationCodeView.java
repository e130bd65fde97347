// Stand-in for VerificationCodeView (com.jyn.vcview): only the members this app calls.
package com.jyn.vcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * A code entry of {@link #DEFAULT_LENGTH} boxes: an EditText that takes digits only, at most one
 * per box, and draws each typed digit in its own box. When the last box is filled the listener
 * gets the whole code.
 */
public class VerificationCodeView extends EditText {

    /** Length of the SMS code. */
    public static final int DEFAULT_LENGTH = 6;

    /** Called when all boxes hold a digit. */
    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    /**
     * The box count is fixed at six in this stub, whereas the library takes the number of boxes
     * from a layout attribute.
     */
    private final int length = DEFAULT_LENGTH;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activeBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float boxSize;
    private final float gap;
    private final float corner;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        boxSize = 44 * density;
        gap = 10 * density;
        corner = 4 * density;

        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(1 * density);
        boxPaint.setColor(Color.parseColor("#BDBDBD"));
        activeBoxPaint.setStyle(Paint.Style.STROKE);
        activeBoxPaint.setStrokeWidth(2 * density);
        activeBoxPaint.setColor(Color.parseColor("#2B8EFF"));
        digitPaint.setColor(Color.parseColor("#333333"));
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                getResources().getDisplayMetrics()));

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new DigitsOnly(), new InputFilter.LengthFilter(length)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (s.length() == length && onCodeFinishListener != null) {
                    onCodeFinishListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.onCodeFinishListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The caret always stays after the last digit: digits are typed and erased at the end.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // lets TextView set up its text layout
        int wantW = (int) (length * boxSize + (length - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int wantH = (int) boxSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Boxes keep their size when they fit; otherwise they shrink to share the width.
        float size = Math.min(boxSize, Math.min(contentH, (contentW - (length - 1) * gap) / length));
        if (size <= 0) {
            return;
        }
        float total = length * size + (length - 1) * gap;
        float left = getPaddingLeft() + (contentW - total) / 2f;
        float top = getPaddingTop() + (contentH - size) / 2f;
        CharSequence text = getText();
        int typed = text == null ? 0 : text.length();
        Paint.FontMetrics fm = digitPaint.getFontMetrics();
        float baselineOffset = (size - fm.ascent - fm.descent) / 2f;
        for (int i = 0; i < length; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            boolean active = isFocused() && i == Math.min(typed, length - 1);
            canvas.drawRoundRect(box, corner, corner, active ? activeBoxPaint : boxPaint);
            if (i < typed) {
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), top + baselineOffset, digitPaint);
            }
        }
    }

    /** Lets only the digits 0-9 through. */
    private static final class DigitsOnly implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c < '0' || c > '9') {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept; // null keeps the source as it is
        }
    }
}
