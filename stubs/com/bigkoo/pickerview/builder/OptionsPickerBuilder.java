// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the picker's look and builds an {@link OptionsPickerView}. */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final OptionsPickerView.Style style = new OptionsPickerView.Style();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Colour of the line between the button bar and the columns. */
    public OptionsPickerBuilder setDividerColor(int color) {
        style.dividerColor = color;
        return this;
    }

    /** Colour of the column texts. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        style.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        style.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        style.cancelColor = color;
        return this;
    }

    /** Text size of the column items, in sp. */
    public OptionsPickerBuilder setContentTextSize(int sizeSp) {
        style.contentTextSizeSp = sizeSp;
        return this;
    }

    /** Text size of the submit and cancel buttons, in sp. */
    public OptionsPickerBuilder setSubCalSize(int sizeSp) {
        style.buttonTextSizeSp = sizeSp;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        style.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        style.cancelText = text;
        return this;
    }

    /** Row spacing of the columns, as a multiple of the item text size. */
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        style.lineSpacingMultiplier = multiplier;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, style.copy());
    }
}
