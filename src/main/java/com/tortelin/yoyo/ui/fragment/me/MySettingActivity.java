/*
 * Settings screen that shows the app version after a fixed label. It wires rows that open the
 * version screen or one of three web pages in WebviewAct, plus a back icon that finishes the
 * activity. initData is empty, so all setup happens in setListener.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.ui.main.WebviewAct;
import com.tortelin.yoyo.util.AppVersionUtils;
import com.fennoto.common.base.BaseFluxActivity;

public class MySettingActivity extends BaseFluxActivity {


    @BindView(R.id.rl_version)
    RelativeLayout mRlVersion;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.rl_privacy)
    RelativeLayout mRlPrivacy;
    @BindView(R.id.rl_user_agreement)
    RelativeLayout mRlUserAgreement;
    @BindView(R.id.tv_version)
    TextView tvVersion;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mysetting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        // The version text is set here rather than in initData; AppVersionUtils.getVersion is
        // given the application context.
        tvVersion.setText("当前版本 "+AppVersionUtils.getVersion(getApplicationContext()));

        mRlVersion.setOnClickListener(view ->{
            startActivity(new Intent(MySettingActivity.this, MyVersionActivity.class));
        });
        mRlPrivacy.setOnClickListener(v -> {
            // Each web row passes a fixed page address to WebviewAct.show, with this activity as
            // the context.
            WebviewAct.show(this, "http://www.travel-portal.example/h5/xxjsc/protocol.html");
        });
        mRlUserAgreement.setOnClickListener(v -> {
            WebviewAct.show(this, "http://www.travel-portal.example/h5/xxjsc/license.html");
        });
        mIvBack.setOnClickListener(v -> {
            finish();
        });
       mRlAbout.setOnClickListener(v -> {
            WebviewAct.show(this, "http://www.travel-portal.example/h5/travel/integralInfo.html?oid=AboutUs");
       });



    }

}
