/*
 * Hosts a single ARFragment in the layout's container, configured through a JSON string in the
 * "arValue" argument with ar_type 7 and an empty key and path. initData builds the arguments,
 * releases any fragment already held and then replaces the container's content with a new
 * fragment. No listeners are set.
 */
package com.tortelin.yoyo.ui.fragment.ar;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.baidu.ar.ARFragment;
import com.tortelin.yoyo.R;
import com.fennoto.common.base.BaseFluxActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ArActivity extends BaseFluxActivity {

    ARFragment mARFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Bundle arguments = new Bundle();

        // AR 类型 7，ar_key 与 ar_path 为空
        JSONObject arInfo = new JSONObject();
        try {
            int type = 7;
            arInfo.put("ar_type", String.valueOf(type));
            arInfo.put("ar_key", "");
            arInfo.put("ar_path", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        arguments.putString("arValue", arInfo.toString());

        // On a fresh activity mARFragment is null, so release runs only if initData is called
        // again on the same instance.
        if (mARFragment != null) {
            mARFragment.release();
            mARFragment = null;
        }

        mARFragment = new ARFragment();
        mARFragment.setArguments(arguments);
        transaction.replace(R.id.bdar_id_fragment_container, mARFragment);
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved,
        // accepting that the change may be missing on restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void setListener() {

    }
}
