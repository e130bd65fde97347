/*
 * Single-row text editor that shows the "str" extra and, on finish, returns the trimmed text under
 * "str" with RESULT_OK, hiding the keyboard first. Back closes the screen without setting a
 * result, so the caller receives a non-OK code and ignores it.
 */
package com.tortelin.yoyo.ui.travels;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;

/**
 * 游记编写文字
 */
public class EditWrodActivity extends BaseFluxActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.et_content)
    EditText mEtContent;
    private Intent intent;
    private String str;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editword;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
        str = intent.getStringExtra("str");
        if (!TextUtils.isEmpty(str)) {
            mEtContent.setText(str);
        }
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(v -> finish());
        mTvFinish.setOnClickListener(v -> {
            // The reply reuses the incoming intent, so it carries the original extras with "str"
            // replaced. An empty result clears the row's text in EditTravelActivity.
            intent.putExtra("str", mEtContent.getText().toString().trim());
            setResult(RESULT_OK, intent);
            RegUtils.hideKeyboard(this);
            finish();
        });
    }

}
