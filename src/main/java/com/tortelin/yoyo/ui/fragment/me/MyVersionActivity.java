/*
 * Version screen that shows the app's version after a fixed label and finishes when the back icon
 * is tapped; all setup happens in setListener, since initData is empty.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.util.AppVersionUtils;
import com.fennoto.common.base.BaseFluxActivity;

public class MyVersionActivity extends BaseFluxActivity {


    @BindView(R.id.tv_versiontext)
    TextView tvVersion;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myversion;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        // Prefixes the value from AppVersionUtils.getVersion with the fixed label "当前版本 ".
        tvVersion.setText("当前版本 "+AppVersionUtils.getVersion(getApplicationContext()));
        // Back only closes this screen and returns to whichever activity started it.
        mIvBack.setOnClickListener(v -> {
            finish();
        });
    }


}
