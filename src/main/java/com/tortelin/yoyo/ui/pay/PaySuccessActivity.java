/*
 * Shows the outcome of a payment and offers two ways out: home, or the matching order list.
 * initData reads the "type" extra ("1" for success, "0" for failure, as sent by
 * PayActivity.jumpPayState) and the payType extra. setListener then uses payType both to post a
 * refresh event and to choose which list the check-order tap opens.
 */
package com.tortelin.yoyo.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.fragment.me.MyActivityActivity;
import com.tortelin.yoyo.ui.fragment.me.MyOrderAcitivty;
import com.tortelin.yoyo.ui.main.MainActivity;
import com.fennoto.common.base.BaseFluxActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功与失败
 */
public class PaySuccessActivity extends BaseFluxActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_paystate)
    TextView mTvPayState;
    @BindView(R.id.tv_checkorder)
    TextView mTvCheckorder;
    @BindView(R.id.tv_gohome)
    TextView mTvGohome;

    public int payType;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A type other than "1" or "0", or none at all, leaves the layout's default text and
        // image.
        String type = intent.getStringExtra("type");
        payType = intent.getIntExtra("payType",0);
        //成功
        if ("1".equals(type)) {
            mTvPayState.setText("支付成功！");
            mIvImg.setImageResource(R.mipmap.img_pay_success);
        }

        //失败
        if ("0".equals(type)) {
            mTvPayState.setText("支付失败！");
            mIvImg.setImageResource(R.mipmap.img_pay_fiel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paysuccess;
    }

    @Override
    public void setListener() {
        // The refresh event is posted once, when listeners are set up, whether the payment
        // succeeded or failed.
        if(payType==PayActivity.PAY_TYPE_ACTIVITY){
            EventBus.getDefault().post(new EventMessage<>(EventType.ACTIVITY_REF));
        }
        //返回首页
        mTvGohome.setOnClickListener((v) -> {
            //首页
            Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

        //查看订单
        mTvCheckorder.setOnClickListener((v) -> {
            // A payType equal to PAY_TYPE_ACTIVITY opens MyActivityActivity; every other value
            // opens MyOrderAcitivty. Both branches then finish this screen.
            if(payType==PayActivity.PAY_TYPE_ACTIVITY){
                Intent intent = new Intent(PaySuccessActivity.this, MyActivityActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(PaySuccessActivity.this, MyOrderAcitivty.class);
                startActivity(intent);
            }

            finish();
        });
    }

}
