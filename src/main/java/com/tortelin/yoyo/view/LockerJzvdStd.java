package com.tortelin.yoyo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.tortelin.yoyo.R;

/**
 * The standard player with an info overlay for the full-screen video feed: a back button at the
 * top, and the title, publish time, a divider and the description above the bottom controls.
 * <p>
 * The overlay views are exposed as static fields, so they always belong to one player only. Each
 * player points them at its own views when it is created and again on every setUp, so code that
 * fills them right after setUp reaches the player it just set up. {@link #start} is the player's
 * own start button.
 */
public class LockerJzvdStd extends JzvdStd {
    public static RelativeLayout rlAll;
    public static ImageView iv_back;
    public static TextView mTvTitle;
    public static TextView tv_times;
    /**
     * Divider line between the publish time and the description.
     */
    public static View line;
    public static TextView mTvContents;
    public static ImageView start;

    private RelativeLayout mRlAll;
    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mTimes;
    private View mLine;
    private TextView mContents;

    public LockerJzvdStd(Context context) {
        super(context);
    }

    public LockerJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        buildOverlay(context);
        publishViews();
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        publishViews();
    }

    private void publishViews() {
        rlAll = mRlAll;
        iv_back = mIvBack;
        mTvTitle = mTitle;
        tv_times = mTimes;
        line = mLine;
        mTvContents = mContents;
        start = startButton;
    }

    /**
     * Builds the overlay in code on top of the standard layout. None of its views is clickable
     * except the back button, so touches elsewhere still reach the player.
     */
    private void buildOverlay(Context context) {
        mRlAll = new RelativeLayout(context);
        addView(mRlAll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIvBack = new ImageView(context);
        mIvBack.setImageResource(R.mipmap.img_back_white);
        int padding = dp(14);
        mIvBack.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp(48), dp(48));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backParams.topMargin = dp(16);
        mRlAll.addView(mIvBack, backParams);

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(dp(16), 0, dp(16), 0);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Leaves room for the player's bottom bar (50dp) so the seek bar stays usable.
        infoParams.bottomMargin = dp(60);
        mRlAll.addView(info, infoParams);

        mTitle = newText(context, 17, Color.WHITE);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setMaxLines(2);
        info.addView(mTitle);

        mTimes = newText(context, 12, Color.parseColor("#CCFFFFFF"));
        LinearLayout.LayoutParams timesParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timesParams.topMargin = dp(4);
        info.addView(mTimes, timesParams);

        mLine = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
        lineParams.topMargin = dp(8);
        lineParams.bottomMargin = dp(8);
        info.addView(mLine, lineParams);

        mContents = newText(context, 14, Color.WHITE);
        mContents.setMaxLines(4);
        info.addView(mContents);
    }

    private TextView newText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
