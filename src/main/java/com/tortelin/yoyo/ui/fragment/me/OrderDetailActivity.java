/*
 * Shows one order, fetched by the "id" extra, and lets the user pay, cancel or delete it. initData
 * sends a detail request through the flux action creator, and updateView passes a successful reply
 * to setData, which picks the status text, buttons and countdown from the order's state. Cancel
 * and delete each ask for confirmation in a TipDialog, then send the same request with state 0 or
 * 3. On success the detail is fetched again and EventBus messages tell the order lists to reload.
 * An unpaid order with time left runs a once-per-second countdown on a Handler, which stops at
 * zero, when a later reply shows the order completed or closed, and in onDestroy.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.OrderDetailBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.dialog.TipDialog;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 功能描述:订单详情页
 */

public class OrderDetailActivity extends BaseFluxActivity<MeStore, MeAction> {


    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.pay_state)
    TextView mTvPayState;//待支付

    @BindView(R.id.pya_time)
    TextView mTvPayTime;

    @BindView(R.id.pay_img)
    ImageView mIvPayImg;

    @BindView(R.id.iv_img)
    ImageView mIvImg;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_price)
    TextView mTvPrice;

    @BindView(R.id.tv_totalprice)
    TextView mTvTotalPrice;

    @BindView(R.id.tv_createtime2)
    TextView mTvCteateTime;

    @BindView(R.id.tv_ordertext)
    TextView mTvOrderNo;

    @BindView(R.id.tv_deleteorder)
    TextView mTvDelete;

    @BindView(R.id.tv_payorder)
    TextView mTvPay;

    @BindView(R.id.tv_cancelorder)
    TextView mTvCancel;

    /**
     * Order id from the launching Intent, or 0 when the extra is absent; it is sent as orderId in
     * the detail request.
     */
    private int id;
    /**
     * Seconds left to pay, taken from the order in setData and decremented on each tick. It is
     * reset to 0 whenever the countdown stops, and the pay button opens nothing while it is 0.
     */
    private long leftTime = 0;

    /**
     * handler posts countDownRunnable once a second and handlerStop receives the message that ends
     * it. startTime creates all three, so they stay null until an unpaid order with time left has
     * been shown.
     */
    private Handler handler;
    private Runnable countDownRunnable;
    private Handler handlerStop;
    /**
     * Read by the pay, cancel and delete actions for the order's oid, order number and total
     * price.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * Set just before the request so the reply handler can tell a delete, which closes this
     * screen, from a cancel, which stays and shows the refreshed order.
     */
    private boolean isDelete = false;

    @Override
    public void initData(Bundle bundle) {
        id = getIntent().getIntExtra("id", 0);


        initDataList();
    }

    /***
     * 功能描述:请求订单详情
     */
    private void initDataList() {
        // The result arrives later in updateView under a tag containing "getorderdetail". Only
        // then is orderDetailBean set.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", id);
        actionsCreator().getOrderDetail(this, params);
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(view -> finish());

        // Paying opens PayActivity with the order's total price, order number and oid, plus fixed
        // tag and ExtraCommonParam values. When leftTime is 0, either because time ran out or
        // because no countdown ever started, only the toast is shown.
        mTvPay.setOnClickListener(view -> {
//            支付异常超时，请重新下单
            if (leftTime == 0) {
                showToast("支付异常超时，请重新下单");
                return;
            }
            Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
            intent.putExtra("price", orderDetailBean.getTotalPrice());
            intent.putExtra("orderNo", orderDetailBean.getOrderNo());
            intent.putExtra("oid", orderDetailBean.getOid());

            intent.putExtra("tag", "1");
            intent.putExtra("ExtraCommonParam", "MagazineSubscribe");
            startActivity(intent);
        });

        mTvCancel.setOnClickListener(view -> {
            cancelOrder();
        });

        mTvDelete.setOnClickListener(view -> {
            deleteOrder();
        });

    }

    /***
     * 功能描述:取消订单
     */

    private void cancelOrder() {
        // Nothing is sent until the user confirms. The confirm listener then clears isDelete and
        // requests state 0, which the legend in setData calls order closed.
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setOnConfirmListener(view -> {
            isDelete = false;
            goDeleteCancelOrder(orderDetailBean.getOid(), 0);
        });

        tipDialog.show();
        tipDialog.setCancel("否");
        tipDialog.setConfirm("是");
        tipDialog.setContent("是否要取消订单？");
    }


    /***
     * 功能描述:删除订单
     */

    private void deleteOrder() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setOnConfirmListener(view -> {
            isDelete = true;
            // State 3 is the legend's value for deleting the record, and a successful delete also
            // closes this screen.
            goDeleteCancelOrder(orderDetailBean.getOid(), 3);
        });

        tipDialog.show();
        tipDialog.setCancel("否");
        tipDialog.setConfirm("是");
        tipDialog.setContent("是否要删除订单？");
    }


    /***
     * 功能描述:删除和取消订单
     */

    private void goDeleteCancelOrder(long id, int state) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", id);
        params.put("state", state);
        actionsCreator().deleteCancelOrderDetail(this, params);
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // The two tag checks are independent. Any reply whose code is not 200 is ignored.
        if (event.tag.contains("getorderdetail") && event.code == 200) {
            orderDetailBean = (OrderDetailBean) event.data;
            setData(orderDetailBean);
        }
        if (event.tag.contains("deletecancelorder") && event.code == 200) {
            // Refetching shows the new state. After a cancel, setData then takes the closed
            // branch, which hides the pay and cancel buttons and stops the countdown.
            initDataList();
            // The order list screens refresh after a cancel as after a delete.
            EventBus.getDefault().post(new EventMessage<String>(EventType.ORDER_DELETE, null));
            if (isDelete) {
                EventBus.getDefault().post(new EventMessage<String>(EventType.ORDER_OTHER, null));
                OrderDetailActivity.this.finish();
            }

        }
    }

    private void setData(OrderDetailBean data) {
//        0订单关闭，1待支付 2已完成 ,3,删除本条数据(只用于点击删除时的未完成状态)
        if (data.getState() == 1) {
            mTvPayState.setText("待支付");
            mIvPayImg.setImageResource(R.mipmap.img_no_pay);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvDelete.setVisibility(View.GONE);
            mTvPay.setVisibility(View.VISIBLE);
            // The countdown treats this as seconds and ticks every 1000 ms; a value of 0 shows no
            // countdown.
            leftTime = data.getCountDownTime();
            if (leftTime != 0) {
                startTime();
            }

        }
        if (data.getState() == 2) {
            mTvPayState.setText("已完成");
            mIvPayImg.setImageResource(R.mipmap.img_order_pay);
            mTvCancel.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.GONE);
            mTvPay.setVisibility(View.GONE);
            mTvPayTime.setText("恭喜您，你的订单已完成");
            // countDownRunnable is non-null only after startTime has run. This stops a countdown
            // that was started when the order was still unpaid.
            if (countDownRunnable != null) {
                leftTime = 0;
                handler.removeCallbacks(countDownRunnable);
            }
        }
        if (data.getState() == 0) {
            mTvPayState.setText("交易关闭");
            mIvPayImg.setImageResource(R.mipmap.img_order_close);
            mTvCancel.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvPay.setVisibility(View.GONE);
            mTvPayTime.setText("您的订单交易已关闭");
            if (countDownRunnable != null) {
                leftTime = 0;
                handler.removeCallbacks(countDownRunnable);

            }
        }


        Glide.with(OrderDetailActivity.this).load(data.getPreviewUrl()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, false, false))).into(mIvImg);


        mTvTitle.setText(data.getTitle());
        mTvTime.setText("订阅时长：" + data.getAmount() + "个月");
        // Every "-" in the start and end values becomes "/". replaceAll takes a regex, but a lone
        // "-" matches only the hyphen itself.
        mTvDate.setText("有效期限：" + data.getStartTime().replaceAll("-", "/") + "期至" + data.getEndTime().replaceAll("-", "/") + "期");
        mTvPrice.setText("¥" + data.getSinglePrice());
        mTvTotalPrice.setText("合计：¥" + data.getTotalPrice());
        mTvCteateTime.setText(data.getCreateTime());
        mTvOrderNo.setText(data.getOrderNo());
    }


    /***
     * 功能描述:开启线程倒计时
     */

    public void startTime() {
        // Each tick decrements first. With leftTime 90, the immediate first run shows "1分29秒" and
        // schedules the next tick in 1000 ms. Once the decrement reaches 0 or below, it sends the
        // stop message instead of posting again.
        handler = new Handler();
        countDownRunnable = new Runnable() {
            public void run() {
                leftTime--;
                if (leftTime > 0) {
                    String time = formatLongToTimeStr(leftTime);
                    mTvPayTime.setText(time);
                    handler.postDelayed(this, 1000);
                } else {
//                支付超时
                    Message message = new Message();
                    // Stopping goes through handlerStop's queue, so leftTime is reset and the
                    // callbacks are removed on a later pass of the looper, not inside this run.
                    message.what = 1;
                    handlerStop.sendMessage(message);
                }
            }
        };

        // handlerStop must exist before countDownRunnable.run() below. With leftTime 1, the first
        // run sends the stop message straight away.
        handlerStop = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    leftTime = 0;
                    handler.removeCallbacks(countDownRunnable);

                }
                super.handleMessage(msg);
            }
        };
        // The first tick runs at once on the calling thread, so the remaining time appears without
        // waiting a second.
        countDownRunnable.run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops any pending tick so that the runnable stops updating mTvPayTime after the
        // activity is destroyed.
        if (countDownRunnable != null) {
            leftTime = 0;
            handler.removeCallbacks(countDownRunnable);

        }
    }

    /**
     * formatLongToTimeStr:将剩余秒数转换成"剩余付款时间： *小时*分*秒"形式（不足一小时不显示小时）.
     *
     * @param l 剩余秒数
     * @return String 剩余付款时间文本
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        // Hours go into the text only when there are any, e.g. 125 gives "2分5秒" and 3725
        // "1小时2分5秒". The caller passes the boxed leftTime, so l is not null.
        int second = l.intValue();

        // Below 60 seconds the minute stays 0, so 45 gives "0分45秒".
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return "剩余付款时间： " + (hour > 0 ? hour + "小时" : "") + minute + "分" + second + "秒";

    }


    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderdetail;
    }
}
