/*
 * Asks whether a picture should come from the camera or from stored photos, in a centered,
 * full-width dialog, and passes the answer to one listener as a boolean. onCreate inflates the
 * layout and sizes the window before finding the two views and attaching their click handlers.
 * Tapping outside closes the dialog with no callback.
 */
package com.tortelin.yoyo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tortelin.yoyo.R;

public class SelectPhotoDialog extends Dialog {
    private TextView mCamera;
    private TextView mPhoto;

    public SelectPhotoDialog(Context context) {
        this(context, 0);
    }

    private SelectPhotoDialog(Context context, int themeResId) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        initDialogWindow(getWindow(), Gravity.CENTER, 1f);
        setCanceledOnTouchOutside(true);
        initView();
        initListener();
    }

    private void initListener() {
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when a listener is set does a tap close the dialog and report true for the
                // camera view or false for the photo view. Otherwise the tap is ignored.
                if (listener != null) {
                    dismiss();
                    listener.onSelected(true);
                }
            }
        });
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onSelected(false);
                }
            }
        });
    }

    private void initView() {
        mCamera = findViewById(R.id.tv_camera_select);
        mPhoto = findViewById(R.id.tv_photo_select);
    }

    /**
     * Applies the gravity, removes the decor padding, and sets full width with content height,
     * unless the window is null.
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
        void onSelected(boolean isCamera);
    }

    /**
     * The listener is looked up at click time, so it may be set before or after show().
     */
    private onItemClickListener listener;

    public void setOnSelectListener(onItemClickListener listener) {
        this.listener = listener;
    }


}
