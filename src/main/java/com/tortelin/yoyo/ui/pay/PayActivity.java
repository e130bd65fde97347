/*
 * Shows an order's number and price, counts down the time left to pay, and sends a pay request for
 * the chosen provider. initData reads the order from the launching intent, then either starts a
 * fixed countdown or asks for the order detail; the detail response, handled in updateView, starts
 * the countdown with the server's remaining time. The pay tap records the chosen provider in a
 * field and sends a request. Its response, also handled in updateView, is decrypted and handed to
 * the Alipay or WeChat path. Timeout, Alipay success and Alipay failure end in jumpPayState, which
 * opens the result screen and closes this one.
 */
package com.tortelin.yoyo.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.GoToPayBean;
import com.tortelin.yoyo.bean.OrderDetailBean;
import com.tortelin.yoyo.pay.alipay.AliPay;
import com.tortelin.yoyo.ui.fragment.home.HomeAction;
import com.tortelin.yoyo.ui.fragment.home.HomeStore;
import com.tortelin.yoyo.util.AESUtils;
import com.tortelin.yoyo.util.PayHelper;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付
 */
public class PayActivity extends BaseFluxActivity<HomeStore, HomeAction> {

    /**
     * Compared against the payType extra that this screen forwards to the result screen, which
     * changes its behaviour when the two match.
     */
    public static final int PAY_TYPE_ACTIVITY = 1001;

    @BindView(R.id.check_wx)
    CheckBox mCheckWx;
    @BindView(R.id.check_ali)
    CheckBox mCheckAli;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_orderno)
    TextView mTvOrderno;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.bt_pay)
    Button mBtPay;
    @BindView(R.id.tv_minute)
    TextView mTvMinute;

    @BindView(R.id.rl_wx)
    RelativeLayout mRlWx;

    @BindView(R.id.rl_ali)
    RelativeLayout mRlAli;

    /**
     * Read from the intent and passed through unchanged in the pay request.
     */
    private String extraCommonParam;
    /**
     * Read from the intent and only forwarded to the result screen.
     */
    public int payType;
    private Double price;
    private String orderNo;
    private int oid;
    private Runnable update_thread;//更新剩余时间Runable
    /**
     * Seconds left to pay; the countdown runnable decrements it once per tick.
     */
    private long leftTime = 0;
    private Handler handlerStop;
    private Handler handler;
    /**
     * When "1", a successful Alipay payment just closes this screen without showing the result
     * screen.
     */
    private String h5;
    /**
     * Set on each pay tap and read when the response arrives, so the decoded payload goes to the
     * provider chosen at tap time.
     */
    private String payment;
    private String tag = "0";//"1"时从订单详情获取剩余时间

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        price = intent.getDoubleExtra("price", 0.00);
        tag = intent.getStringExtra("tag");
        h5=intent.getStringExtra("H5");
        orderNo = intent.getStringExtra("orderNo");
        oid = intent.getIntExtra("oid", 0);
        extraCommonParam = intent.getStringExtra("ExtraCommonParam");
        payType = intent.getIntExtra("payType", 0);

        mTvOrderno.setText(orderNo);
        mTvPrice.setText("¥"+price);

        // With tag "1" the countdown waits for the order detail response; any other tag, including
        // a missing one, gets a one-hour countdown of 3600 seconds.
        if ("1".equals(tag)) {
            initDataList();
        } else {
            leftTime = 3600;
            startTime();
        }
    }

    private void initDataList() {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", oid);
        actionsCreator().getOrderDetail(this, param);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Builds a fresh ticking runnable and stop handler, then runs the first tick at once. Each
     * tick decrements before checking, so 3600 first shows 0小时59分59秒. A start value of 1 or less,
     * such as a zero countdown from the order detail, goes straight to the timeout message.
     */
    public void startTime() {
        handler = new Handler();
        update_thread = new Runnable() {
            public void run() {
                leftTime--;
                if (leftTime > 0) {
                    String leftS = formatLongToTimeStr(leftTime);
                    mTvMinute.setText(leftS);
                    handler.postDelayed(this, 1000);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    handlerStop.sendMessage(msg);
                }
            }
        };
        // On timeout, further ticks are cancelled and failure is reported through
        // jumpPayState("0").
        handlerStop = new Handler() {
            public void handleMessage(Message m) {
                if (m.what == 1) {
                    leftTime = 0;
                    handler.removeCallbacks(update_thread); //停止timer
                    showToast("支付失败,订单已超时");
                    jumpPayState("0");
                }
                super.handleMessage(m);
            }
        };
        update_thread.run();//开始Timer
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftTime = 0;
        // update_thread is null if startTime never ran, for example while the order detail is
        // still pending; removing the callback stops ticks from touching views after destruction.
        if (update_thread != null) {
            handler.removeCallbacks(update_thread);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds by integer division and remainder: for 3725,
     * minute becomes 62 and second 5, then hour becomes 1 and minute 2, giving 剩余：1小时2分5秒.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();

        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return "剩余：" + hour + "小时" + minute + "分" + second + "秒";
    }

    @Override
    public void setListener() {

        mIvBack.setOnClickListener((v) -> {
            finish();
        });

        // The click has already toggled the box, so unchecking one box checks the other; after any
        // box tap exactly one of the two is checked.
        mCheckWx.setOnClickListener((v) -> {
            if (mCheckWx.isChecked()) {
                mCheckAli.setChecked(false);
            } else {
                mCheckAli.setChecked(true);
            }
        });

        // Tapping a row selects that row's payment method.
        mRlWx.setOnClickListener((v) -> {
            mCheckWx.setChecked(true);
            mCheckAli.setChecked(false);
        });

        mRlAli.setOnClickListener((v) -> {
            mCheckAli.setChecked(true);
            mCheckWx.setChecked(false);
        });


        // Same rule as the WeChat box, mirrored.
        mCheckAli.setOnClickListener((v) -> {
            if (mCheckAli.isChecked()) {
                mCheckWx.setChecked(false);
            } else {
                mCheckWx.setChecked(true);
            }
        });

        //支付
        mBtPay.setOnClickListener((v) -> {
            //跳转支付
            Map<String, Object> param = new HashMap<>();
            // Any state other than the Alipay box being checked, including neither box checked,
            // pays by WeChat.
            payment = mCheckAli.isChecked() ? "alipay" : "wechat";
            param.put("Payment", payment);
            param.put("OutTradeNo", orderNo);
            param.put("ExtraCommonParam", extraCommonParam);
            actionsCreator().goToPay(this, param);
        });
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // The gotopay payload is an encrypted string decoded by AESUtils before parsing; it goes to
        // the provider that the pay tap asked for.
        if (event.tag.contains("gotopay") && event.code == 200) {
            //调用第三方支付
            GoToPayBean bean = RegUtils.jsonToBean(AESUtils.decode(((String) event.data)), GoToPayBean.class);
            // Alipay results route to the result screen, except that a success on a screen
            // launched with H5 "1" only closes it.
            if ("alipay".equals(payment)) {
                //ali
                new AliPay(PayActivity.this, bean.getOrderString(), new AliPay.AliPayCallBack() {
                    @Override
                    public void paySuccess() {
                        if("1".equals(h5)){
                            finish();
                        }else {
                            showToast("支付成功");
                            jumpPayState("1");
                        }
                    }

                    @Override
                    public void payFail() {
                        showToast("支付失败");
                        jumpPayState("0");
                    }

                    @Override
                    public void payConfirm() {

                    }
                }).pay();
            } else {
                //WX
                PayHelper.payByWx(bean, this);
            }
        }
        // The detail response carries the seconds left, which replace leftTime before the
        // countdown starts.
        if (event.tag.contains("getorderdetail") && event.code == 200) {
            OrderDetailBean bean = (OrderDetailBean) event.data;
            leftTime = bean.getCountDownTime();
            startTime();
        }
    }

    /**
     * type "1" means success and "0" failure to PaySuccessActivity; payType is forwarded so it can
     * pick which order list to open. Finishing removes this screen from the back stack.
     */
    private void jumpPayState(String type) {
        Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("payType",payType);
        startActivity(intent);
        PayActivity.this.finish();
    }
}
