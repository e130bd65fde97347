/*
 * Shows a centered, full-width choice of three sex options and reports the picked one to a single
 * listener as an int code. onCreate inflates the layout and sizes the window, then finds the three
 * views before attaching click handlers to them. Tapping outside the dialog closes it without any
 * callback.
 */
package com.tortelin.yoyo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tortelin.yoyo.R;

public class ChangeSexDialog extends Dialog {
    private View mGrilSelect;
    private View mBoySelect;
    private View mUnknowSelect;

    public ChangeSexDialog(Context context) {
        this(context, 0);
    }

    private ChangeSexDialog(Context context, int themeResId) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_sex);
        initDialogWindow(getWindow(), Gravity.CENTER, 1f);
        setCanceledOnTouchOutside(true);
        initView();
        initListener();
    }

    private void initListener() {
        // A tap closes the dialog and reports a code only when a listener is set: 2 for the girl
        // view, 1 for the boy view and 0 for the unknown view. With no listener the tap does
        // nothing and the dialog stays open.
        mGrilSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onSelected(2);
                }
            }
        });
        mBoySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onSelected(1);
                }
            }
        });
        mUnknowSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onSelected(0);
                }
            }
        });
    }

    private void initView() {
        mGrilSelect = findViewById(R.id.tv_girl_select);
        mBoySelect = findViewById(R.id.tv_boy_select);
        mUnknowSelect = findViewById(R.id.tv_unknown_select);
    }

    /**
     * Applies the given gravity, removes the decor padding, and sets full width with content
     * height. A null window is skipped.
     */
    public void initDialogWindow(Window window, int gravity, float alpha) {
        if (window != null) {
            window.setGravity(gravity);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public interface onItemClickListener {
        void onSelected(int sex);
    }

    /**
     * The click handlers read this field when tapped, so setOnSelectListener may be called before
     * or after show().
     */
    private onItemClickListener listener;

    public void setOnSelectListener(onItemClickListener listener) {
        this.listener = listener;
    }


}
