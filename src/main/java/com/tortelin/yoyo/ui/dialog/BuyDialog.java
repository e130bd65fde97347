/*
 * Shows a purchase sheet for one period item at the bottom of the screen, at full width. onCreate
 * inflates the layout, sizes the window, fills the views from the period bean and then wires the
 * pay button. initView must run before initListener, since initView is what finds the button.
 * Tapping outside closes the sheet without any callback.
 */
package com.tortelin.yoyo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.bumptech.glide.Glide;

public class BuyDialog extends Dialog {
    private Context context;
    View.OnClickListener mCancelListener;
    View.OnClickListener mAddlListener;
    View.OnClickListener mBuyListener;
    private ImageView imageView;
    private TextView title;
    private TextView price;
    private TextView cotent;
    private TextView time;
    private Button pay;
    private ElectronicDetailBean.PeriodBean period;

    /**
     * The period must be non-null, because initView reads its title, introduction, preview URL,
     * price and period count during onCreate.
     */
    public BuyDialog(Context context, ElectronicDetailBean.PeriodBean period) {
        this(context, 0);
        this.context = context;
        this.period = period;
    }

    private BuyDialog(Context context, int themeResId) {
        super(context, R.style.dialog_style);
    }

    // String titles are ignored by this dialog
    public void setTitle(String title) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_buyselect);
        initDialogWindow(getWindow(), Gravity.BOTTOM, 1f);
        setCanceledOnTouchOutside(true);
        initView();
        initListener();
    }

    public void setOnCancelListener(@Nullable View.OnClickListener listener) {
        this.mCancelListener = listener;
    }

    public void setOnAddListener(@Nullable View.OnClickListener listener) {
        this.mAddlListener = listener;
    }

    /**
     * The listener is read at click time, so it can be set before or after show().
     */
    public void setOnBuyListener(@Nullable View.OnClickListener listener) {
        this.mBuyListener = listener;
    }

    private void initListener() {
        pay.setOnClickListener(view -> {
            // Either way the dialog closes first, and a set buy listener then receives the clicked
            // pay button.
            if (mBuyListener == null) {
                dismiss();
            } else {
                dismiss();
                mBuyListener.onClick(view);
            }
        });
    }

    private void initView() {
        imageView = findViewById(R.id.iv_img);
        title = findViewById(R.id.tv_title);
        price = findViewById(R.id.tv_price);
        cotent = findViewById(R.id.tv_cotent);
        time = findViewById(R.id.tv_time);
        pay = findViewById(R.id.bt_pay);

        title.setText(period.getTitle());
        cotent.setText(period.getIntroduction());
        // Glide loads the preview image asynchronously, using the context kept by the public
        // constructor.
        Glide.with(context).load(period.getPreviewUrl()).into(imageView);
        // A price of 9.9 is shown as "¥ 9.9 /期", and the period count likewise gets "期" appended.
        price.setText("¥ " + period.getPrice() + " /期");
        time.setText(period.getPeriodTime()+"期");

    }

    /**
     * Gravity places the window and zero decor padding lets content reach the screen edges. The
     * attributes give full width and content height, and a null window is left alone.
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
