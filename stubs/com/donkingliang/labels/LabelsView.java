// Stand-in for LabelsView (com.donkingliang.labels): only the members this app calls.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a list of strings as TextView labels laid out left to right in rows that wrap to the
 * next line when the width runs out. Tapping a label changes its selection according to the
 * {@link SelectType} (default {@link SelectType#MULTI}: each tap toggles the label) and then calls
 * the {@link OnLabelClickListener} with the label view, its string and its index.
 * {@link #getSelectLabels()} gives the selected indexes in ascending order.
 *
 * <p>The styleable attributes of the layout xml are not compiled in here: text size, colours,
 * padding and spacing take fixed defaults, and {@code selectType} is read by name only when its
 * value is written as one of the {@link SelectType} names.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    /** How taps change the selection. */
    public enum SelectType {
        /** Taps do not select. */
        NONE,
        /** At most one label selected; tapping it again clears it. */
        SINGLE,
        /** Exactly one label selected once one was tapped; tapping it again keeps it. */
        SINGLE_IRREVOCABLY,
        /** Each tap toggles the label. */
        MULTI
    }

    /** Called after a label was tapped (and its selection updated). */
    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mSelected = new ArrayList<>();
    private SelectType mSelectType = SelectType.MULTI;
    private OnLabelClickListener mLabelClickListener;

    private final int mWordMargin;
    private final int mLineMargin;
    private final int mPaddingH;
    private final int mPaddingV;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWordMargin = dp(10);
        mLineMargin = dp(10);
        mPaddingH = dp(10);
        mPaddingV = dp(5);
        readSelectType(attrs);
    }

    private void readSelectType(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("selectType".equals(attrs.getAttributeName(i))) {
                String value = attrs.getAttributeValue(i);
                for (SelectType type : SelectType.values()) {
                    if (type.name().equalsIgnoreCase(value)) {
                        mSelectType = type;
                    }
                }
            }
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ------------------------------------------------------------------ labels

    /** Shows these strings as labels (replacing the previous ones) and clears the selection. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        mLabels.clear();
        mSelected.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            String text = labels.get(i);
            mLabels.add(text);
            addView(createLabel(text));
        }
    }

    private TextView createLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTag(text);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.WHITE, Color.parseColor("#666666")}));
        label.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected},
                roundRect(Color.parseColor("#2BD5A9"), Color.parseColor("#2BD5A9")));
        background.addState(new int[]{}, roundRect(Color.parseColor("#F5F5F5"), Color.parseColor("#DDDDDD")));
        label.setBackground(background);
        label.setSingleLine(true);
        label.setOnClickListener(this);
        return label;
    }

    private GradientDrawable roundRect(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp(15));
        drawable.setColor(fill);
        drawable.setStroke(dp(1), stroke);
        return drawable;
    }

    // ------------------------------------------------------------------ selection

    public void setSelectType(SelectType selectType) {
        mSelectType = selectType == null ? SelectType.NONE : selectType;
        clearSelection();
    }

    /** Indexes of the selected labels, ascending. */
    public List<Integer> getSelectLabels() {
        List<Integer> result = new ArrayList<>(mSelected);
        Collections.sort(result);
        return result;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        int position = indexOfChild(label);
        if (position < 0) {
            return;
        }
        switch (mSelectType) {
            case SINGLE:
                if (label.isSelected()) {
                    setSelected(label, position, false);
                } else {
                    clearSelection();
                    setSelected(label, position, true);
                }
                break;
            case SINGLE_IRREVOCABLY:
                if (!label.isSelected()) {
                    clearSelection();
                    setSelected(label, position, true);
                }
                break;
            case MULTI:
                setSelected(label, position, !label.isSelected());
                break;
            case NONE:
            default:
                break;
        }
        if (mLabelClickListener != null) {
            mLabelClickListener.onLabelClick(label, mLabels.get(position), position);
        }
    }

    private void setSelected(TextView label, int position, boolean selected) {
        label.setSelected(selected);
        mSelected.remove(Integer.valueOf(position));
        if (selected) {
            mSelected.add(position);
        }
    }

    private void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        mSelected.clear();
    }

    // ------------------------------------------------------------------ measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int totalHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + mWordMargin + w > available) {
                // next row
                totalHeight += lineHeight + mLineMargin;
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            if (lineWidth == 0) {
                lines++;
                lineWidth = w;
            } else {
                lineWidth += mWordMargin + w;
            }
            lineHeight = Math.max(lineHeight, h);
        }
        if (lines > 0) {
            totalHeight += lineHeight;
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
        }
        setMeasuredDimension(
                resolveSize(maxLineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = (r - l) - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > left && x + w > right) {
                x = left;
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mWordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
