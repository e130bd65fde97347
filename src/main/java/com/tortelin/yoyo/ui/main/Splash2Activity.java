/*
 * Shows the second splash screen full screen with a short countdown, then opens MainActivity.
 * initData asks the action creator for banner data and starts the countdown at once. When a
 * getbilling result with code 200 arrives, updateView stores its URL in uris and loads its image,
 * or loads the built-in splash image when the URL is empty. Tapping the content area skips
 * straight to MainActivity. Tapping the image does so only once uris is set, and also passes the
 * URL to WebviewAct. The countdown runnable and the stop handler share leftTime, and each path
 * that leaves the screen removes the pending runnable first.
 */
package com.tortelin.yoyo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.BaningBean;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.bumptech.glide.Glide;

/**
 * 起始页
 */
public class Splash2Activity extends BaseFluxActivity<WebStore, WebAction> {

    private String uris;
    private RelativeLayout mCcBg;
    private ImageView iv_img;
    private LinearLayout mLlContent;
    private TextView tv_number;
    private long leftTime = 3;//设置倒计时时间
    private Handler handler;//handler 事件句柄
    private Handler handlerStop;
    private Runnable update_thread;//runnable 运行

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //启动一个runnable更新倒计时
    public void startTime() {
        handler = new Handler();
        update_thread = new Runnable() {
            public void run() {
                leftTime--;
                //大于0，更新时间显示
                if (leftTime > 0) {
                    tv_number.setText(formatLongToTimeStr(leftTime));
                    handler.postDelayed(this, 1000);
                } else {//小于0，发送停止消息到hander
                    Message message = new Message();
                    message.what = 1;
                    handlerStop.sendMessage(message);
                }
            }
        };
        // Created before update_thread.run() below, because the runnable sends to this handler
        // once leftTime reaches 0.
        handlerStop = new Handler() {
            //重写handleMessage，处理停止消息
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    //runnable 赋为0，remove call backs 停止runnable
                    leftTime = 0;
                    handler.removeCallbacks(update_thread);
                    Intent intent = new Intent(Splash2Activity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                super.handleMessage(msg);
            }
        };
        // The runnable is called directly rather than posted. 3 becomes 2 and "2" shows at once,
        // "1" shows after one second, and after two seconds leftTime reaches 0 and the stop
        // message is sent.
        update_thread.run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //确保界面注销时，清空相关runnable
        leftTime = 0;
        // update_thread is null only if startTime never ran. handler is set in that same call, so
        // this check also guards handler.
        if (update_thread != null) {
            handler.removeCallbacks(update_thread);
        }
    }

    //格式化时间把LONG转成String
    public String formatLongToTimeStr(Long l) {
        // Only the seconds remainder is returned: 125 gives minute 2 and second 5, so the result
        // is "5". The countdown passes 1 and 2, which come back unchanged.
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = l.intValue();
        if (second > 60) {
            minute = second / 60;   //取整
            second = second % 60;   //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return "" + second;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mCcBg = findViewById(R.id.cc_bg);
        iv_img = findViewById(R.id.iv_img);
        mLlContent = findViewById(R.id.ll_content);
        tv_number = findViewById(R.id.tv_number);


        // The banner result arrives later through updateView, and the countdown below does not
        // wait for it.
        actionsCreator().getBilling(this);

        startTime();

    }

    @Override
    public void setListener() {
        // Skips the wait. The countdown is stopped so MainActivity is not started twice.
        mLlContent.setOnClickListener(v -> {
            handler.removeCallbacks(update_thread);
            startActivity(new Intent(Splash2Activity.this, MainActivity.class));
            finish();
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once updateView has stored a non-empty URL. Before that, a tap on the
                // image does nothing.
                if (!TextUtils.isEmpty(uris)) {
                    handler.removeCallbacks(update_thread);
                    Intent intent = new Intent(Splash2Activity.this, MainActivity.class);
                    startActivity(intent);
                    WebviewAct.show(Splash2Activity.this, uris, "1");
                    finish();
                }
            }
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        // Because tag.contains is used, any tag containing "getbilling" is handled. A non-200
        // result leaves uris unchanged and loads no image.
        if (changeEvent.tag.contains("getbilling")) {
            if (changeEvent.code == 200) {

                BaningBean data = (BaningBean) changeEvent.data;
                uris = data.getUrl();
                if (!TextUtils.isEmpty(uris)) {
                    Glide.with(Splash2Activity.this).load(data.getImg()).into(iv_img);
                } else {

                    Glide.with(Splash2Activity.this).load(R.mipmap.img_splash).into(iv_img);
                }
            }
        }
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash2;
    }
}
