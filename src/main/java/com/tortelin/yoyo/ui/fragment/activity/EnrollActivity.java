/*
 * Shows an activity's enrollment form, lets the user optionally spend points against the price,
 * and turns the form into an order and then a payment. initData asks for the activity detail using
 * the "oid" extra, and the store's reply reaches updateView, which keeps the bean and fills the
 * views through setData. The pay button validates the input and submits an enrollment with the
 * current price. Its reply either opens PayActivity or, when price is zero, sends a zero-amount
 * payment whose reply opens PaySuccessActivity. The points toggle and the pay button share isOpen
 * and price, so the amount sent is whatever the toggle last computed.
 */
package com.tortelin.yoyo.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.api.Contents;
import com.tortelin.yoyo.bean.ActivityDetailBean;
import com.tortelin.yoyo.bean.EnrollPayBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.tortelin.yoyo.ui.pay.PaySuccessActivity;
import com.tortelin.yoyo.util.AndroidBug5497Workaround;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能介绍：活动报名界面
 * <p>
 */

public class EnrollActivity extends BaseFluxActivity<ActivityStore, ActivityAction> {

    /**
     * Kept as the string "0" or "1" because it is sent unchanged as isUseIntegral; only the points
     * toggle changes it.
     */
    private String isOpen = "0"; //0为关，1为开
    /**
     * The amount to pay. It is the full price after setData or after toggling points off, and
     * price minus the points' money value, floored at 0, after toggling on. It also picks the
     * zero-payment branch in updateView.
     */
    private double price;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.bt_pay)
    Button mBtnPay;

    @BindView(R.id.iv_isopen)
    ImageView mIvIsOpen;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_totalprice)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_integralrate)
    TextView mTvIntegralrate;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_name)
    EditText mEtName;

    /**
     * Activity id from the launching intent; reused in the detail request and the enroll request,
     * and passed on to PayActivity.
     */
    private String oid;

    /**
     * Null until the detail request succeeds; both click handlers return early while it is null.
     */
    private ActivityDetailBean activityDetailBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_enroll;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        oid = getIntent().getStringExtra("oid");
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", oid);
        actionsCreator().getActivityDetail(this, map);
    }

    @Override
    public void setListener() {


        mIvBack.setOnClickListener(v -> finish());
        // The checks run in order: phone empty, phone length, name empty. The first one that fails
        // shows a toast and no request is sent.
        mBtnPay.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            // Only the length is checked, so any characters of the right count pass.
            if (phone.length() != Contents.PHONE_NUM_LENGTH) {
                showToast("请输入合法的手机号");
                return;
            }
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                showToast("请输入姓名");
                return;
            }
            // No detail yet (still loading, or its request failed): nothing to enrol in.
            if (activityDetailBean == null) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("activityId", oid);
            map.put("isUseIntegral", isOpen);
            // The points count and its money value are sent as the detail reported them, whatever
            // isOpen holds.
            map.put("useIntegral", activityDetailBean.getIntegral());
            map.put("integralMoney", activityDetailBean.getIntegralMoney());
            map.put("phone", mEtPhone.getText().toString().trim());
            map.put("name", mEtName.getText().toString().trim());
            // realityPrice is the locally computed price, not a value from the server.
            map.put("realityPrice", price);
            actionsCreator().goToEnrollActivity(this, map);
        });
        mIvIsOpen.setOnClickListener(v -> {
            if (activityDetailBean == null) {
                return;
            }
            // Toggling off restores the full price and shows the raw double, while the on branch
            // formats to two decimals.
            if ("1".equals(isOpen)) {
                isOpen = "0";
                Glide.with(this).load(R.mipmap.img_pay_off).into(mIvIsOpen);
                mBtnPay.setText("立即支付¥" + activityDetailBean.getPrice());
                mTvTotalPrice.setText("合计：¥" + activityDetailBean.getPrice());
                price = activityDetailBean.getPrice();
            } else {
                // Example: a price of 50 with points worth 20 gives 30, shown as "30.00". Points
                // worth 60 give 0, which later routes to the zero-payment request instead of
                // PayActivity.
                if (activityDetailBean.getIntegralMoney() >= activityDetailBean.getPrice()) {
                    price = 0;
                } else if (activityDetailBean.getIntegralMoney() < activityDetailBean.getPrice()) {
                    price = activityDetailBean.getPrice() - activityDetailBean.getIntegralMoney();
                }
                isOpen = "1";
                Glide.with(this).load(R.mipmap.img_pay_on).into(mIvIsOpen);
                mBtnPay.setText("立即支付¥" + String.format("%.2f", price));
                mTvTotalPrice.setText("合计：¥" + String.format("%.2f", price));
            }
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        // Results arrive through the store keyed by tag; each block handles one request.
        if (changeEvent.tag.equals("getactivitydetail")) {
            if (changeEvent.code == 200) {
                activityDetailBean = (ActivityDetailBean) changeEvent.data;
                setData(activityDetailBean);
            } else {
                showToast(changeEvent.msg);
            }
        }

        if (changeEvent.tag.equals("gotoenrollactivity")) {
            if (changeEvent.code == 200) {
                EnrollPayBean enrollPayBean = (EnrollPayBean) changeEvent.data;

                // ACTIVITY_REF is posted as soon as the order is created, before any payment step
                // runs.
                EventBus.getDefault().post(new EventMessage<>(EventType.ACTIVITY_REF));
                // The branch follows the local price, not the realityPrice returned in
                // enrollPayBean.
                if (price == 0) {
                    //跳转零元支付
                    Map<String, Object> map = new HashMap<>();
                    map.put("orderNo", enrollPayBean.getOrderNo());
                    actionsCreator().goToPayZero(this, map);
                } else {
                    //跳转支付界面
                    Intent intent = new Intent(this, PayActivity.class);
                    // The amount handed on is the server's realityPrice string parsed to a double;
                    // parseDouble throws if that string is not numeric.
                    intent.putExtra("price", Double.parseDouble(enrollPayBean.getRealityPrice()));
                    intent.putExtra("orderNo", enrollPayBean.getOrderNo());
                    intent.putExtra("oid", oid);
                    intent.putExtra("ExtraCommonParam", "ActivityRegistration");
                    intent.putExtra("payType", PayActivity.PAY_TYPE_ACTIVITY);
                    startActivity(intent);
                    // The form is closed once the payment screen is started, so it is not left on
                    // the back stack.
                    finish();
                }
            } else {
                showToast(changeEvent.msg);
            }
        }

        if (changeEvent.tag.equals("gotopayzero")) {
            if (changeEvent.code == 200) {
                EventBus.getDefault().post(new EventMessage<>(EventType.ACTIVITY_REF));
                showToast("支付成功");
                // "1" marks success and "0" failure; in both cases the toast is shown before the
                // screen changes.
                jumpPayState("1");
            } else {
                showToast(changeEvent.msg);
                jumpPayState("0");
            }
        }
    }

    /**
     * Opens the result screen for activity payments with the given outcome flag, then closes this
     * form; both zero-payment outcomes go through here.
     */
    private void jumpPayState(String type) {
        //跳转到支付成功或者支付失败页面
        Intent intent = new Intent(EnrollActivity.this, PaySuccessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("payType", PayActivity.PAY_TYPE_ACTIVITY);
        startActivity(intent);
        finish();
    }

    /**
     * Fills the image, title, price lines, points hint and button from the detail, and resets
     * price to the full amount to match the toggle's off state; isOpen is left untouched.
     */
    private void setData(ActivityDetailBean activityDetailBean) {
        Glide.with(mContext).load(activityDetailBean.getListPreviewUrl())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false,
                        false, false, false)))
                .into(mIvImg);
        mTvTitle.setText(activityDetailBean.getTitle());
        mTvPrice.setText("¥" + activityDetailBean.getPrice());
        mTvTotalPrice.setText("合计：¥" + activityDetailBean.getPrice());
        mTvIntegralrate.setText("可用积分" + activityDetailBean.getIntegral() + "分，可抵扣" + activityDetailBean.getIntegralMoney() + "元");
        mBtnPay.setText("立即支付¥" + activityDetailBean.getPrice());
        price = activityDetailBean.getPrice();
    }

    @Override
    protected boolean flux() {
        return true;
    }
}
