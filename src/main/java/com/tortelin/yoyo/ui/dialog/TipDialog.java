/*
 * Shows a centered confirm or notice dialog with a title, content text, and cancel and confirm
 * buttons. The text setters write straight into views that are only looked up in onCreate, so they
 * work only after the dialog has been created, for example after show(). The back key and outside
 * touches do not close it. Only the two buttons do, and each one dismisses first and then calls
 * its listener if one is set.
 */
package com.tortelin.yoyo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortelin.yoyo.R;

public class TipDialog extends Dialog {
    private TextView mTitleTv;

    View.OnClickListener mCancelListener;
    View.OnClickListener mConfirmListener;
    private TextView mCancelBtn;
    private TextView confirmBtn;
    private TextView contentTv;

    public TipDialog(Context context) {
        this(context, 0);
    }

    private TipDialog(Context context, int themeResId) {
        super(context, R.style.dialog_style);
    }

    /**
     * Resolves the string resource and passes it on to the CharSequence overload, which fills the
     * title view and makes it visible.
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getContext().getResources().getString(titleId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);
        initDialogWindow(getWindow(), Gravity.CENTER, 1f);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initListener();
    }

    private void initView() {
        mTitleTv = findViewById(R.id.titleTv);
        mCancelBtn = findViewById(R.id.cancelBtn);
        confirmBtn = findViewById(R.id.confirmBtn);
        contentTv = findViewById(R.id.contentTv);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Forces the title view visible, whatever visibility the layout gave it.
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setCancel(String name) {
        mCancelBtn.setText(name);
    }

    public void setConfirm(String name) {
        confirmBtn.setText(name);
    }

    /**
     * GONE removes the cancel button from the layout entirely, which leaves the confirm button as
     * the only way to close the dialog.
     */
    public void hideCancelBtn() {
        mCancelBtn.setVisibility(View.GONE);
    }

    /**
     * The listener is read at click time, and a null listener means the button only dismisses the
     * dialog.
     */
    public void setOnConfirmListener(@Nullable View.OnClickListener listener) {
        this.mConfirmListener = listener;
    }

    public void setOnCancelListener(@Nullable View.OnClickListener listener) {
        this.mCancelListener = listener;
    }

    private void initListener() {
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener == null) {
                    dismiss();
                } else {
                    dismiss();
                    mCancelListener.onClick(v);
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener == null) {
                    dismiss();
                } else {
                    dismiss();
                    mConfirmListener.onClick(v);
                }
            }
        });
    }

    /**
     * Gravity places the window and zero decor padding lets content reach the screen edges. The
     * attributes give full width and content height, and a null window is left unchanged.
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
}
