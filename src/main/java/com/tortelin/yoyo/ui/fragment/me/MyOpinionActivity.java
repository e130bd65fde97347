/*
 * Collects feedback text and an email address, checks that neither is blank after trimming, and
 * sends both through the action creator. The server reply comes back through updateView. On
 * success the screen shows a toast and closes; on failure it shows the server's message. The
 * keyboard is hidden when the back button is tapped and again when the activity is destroyed.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */

public class MyOpinionActivity extends BaseFluxActivity<MeStore, MeAction> {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * 反馈内容
     */
    @BindView(R.id.et_cotent)
    EditText mEtCotent;
    /**
     * 邮箱
     */
    @BindView(R.id.et_email)
    EditText mEtEmail;
    /**
     * 提交
     */
    @BindView(R.id.bt_submit)
    Button mBtSubmit;

    @Override
    public int getLayoutId() {

        return R.layout.activity_myopinion;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }


    @Override
    public void setListener() {
        mIvBack.setOnClickListener(view -> {
            RegUtils.hideKeyboard(this);
            finish();
        });
        mBtSubmit.setOnClickListener(view -> {
            String content = mEtCotent.getText().toString().trim();
            String email = mEtEmail.getText().toString().trim();
            // Content is checked first, so if both fields are blank only the content toast
            // appears. The email is checked only for emptiness, not for format.
            if (TextUtils.isEmpty(content)) {

                showToast("内容为空!");
                return;
            }
            if (TextUtils.isEmpty(email)) {

                showToast("邮箱为空!");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("content",content);
            params.put("email",email);
            // The reply is expected in updateView under a tag containing "gofeedback".
            actionsCreator().goFeedback(this, params);


        });


    }


    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // A code of 200 closes the screen after the toast. Any other code keeps the form open so
        // the user can resubmit.
        if (event.tag.contains("gofeedback")) {
            if (event.code == 200) {
                showToast("提交成功!");
                finish();
            } else {
                showToast(event.msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard even when the screen closes by a path other than the back button, for
        // example after a successful submit.
        RegUtils.hideKeyboard(this);
    }
}
