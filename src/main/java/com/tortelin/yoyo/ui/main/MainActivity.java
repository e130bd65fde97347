/*
 * Hosts the main screen. The checked child index of a bottom RadioGroup picks which of four
 * fragments is shown in fl_content, while index 2 opens ArActivity instead of a tab. Each fragment
 * is created on its first selection and afterwards only hidden and shown, so it keeps its state
 * across switches. onAttachFragment fills tab1 to tab4 with fragments the FragmentManager
 * restores, so those are reused rather than added again. currentTabButton remembers the last real
 * tab so the AR entry can re-check it. Back must be pressed twice within two seconds to finish.
 */
package com.tortelin.yoyo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.ui.fragment.activity.ActivityFragment;
import com.tortelin.yoyo.ui.fragment.ar.ArActivity;
import com.tortelin.yoyo.ui.fragment.broadcast.BroadcastFragment;
import com.tortelin.yoyo.ui.fragment.home.Home2Fragment;
import com.tortelin.yoyo.ui.fragment.me.MeFragment;
import com.fennoto.common.base.BaseFluxActivity;

public class MainActivity extends BaseFluxActivity {

    /**
     * These five views are filled by MainActivity_ViewBinding and stay null until it runs.
     */
    @BindView(R.id.rg_selector)
    RadioGroup mRgBottom;
    @BindView(R.id.rb_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_life)
    RadioButton mRbLife;
    @BindView(R.id.rb_video)
    RadioButton mRbVideo;
    @BindView(R.id.rb_me)
    RadioButton mRbMe;

    /**
     * tab1 to tab4 belong to radio-group child indices 0, 1, 3 and 4. Index 2 has no fragment.
     */
    private Fragment tab1;
    private Fragment tab2;
    private Fragment tab3;
    private Fragment tab4;
    private FragmentManager fm;
    /**
     * This runs before the views are bound, so currentTabButton starts out null.
     * switchFragment(0) in initData sets it before any tab can select the AR entry.
     */
    private RadioButton currentTabButton = mRbHome;
    /**
     * Holds the time of the last back press that showed the exit toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long mExitTime;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fm = getSupportFragmentManager();
        // switchFragment(0) creates and adds tab1 and sets currentTabButton. setDefaultFragment
        // then finds tab1 set and only shows it in a second transaction.
        switchFragment(0);
        setDefaultFragment();
    }

    @Override
    public void setListener() {

        // The listener receives a view id, which is turned back into a child position.
        // switchFragment's cases therefore depend on the order of children in the layout, not on
        // the ids.
        mRgBottom.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int position = 0; position < mRgBottom.getChildCount(); position++) {
                if (mRgBottom.getChildAt(position).getId() == checkedId)
                    switchFragment(position);
            }
        });
    }


    private void switchFragment(int index) {
        // The hides and the add or show go into one transaction, so the old tab disappears and the
        // new one appears together.
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);
        switch (index) {
            case 0:
                if (tab1 == null) {
                    tab1 = new Home2Fragment();
                    transaction.add(R.id.fl_content, tab1);
                } else {
                    transaction.show(tab1);
                }
                currentTabButton = mRbHome;
                break;
            case 1:
                if (tab2 == null) {
                    tab2 = new BroadcastFragment();
                    transaction.add(R.id.fl_content, tab2);
                } else {
                    transaction.show(tab2);
                }
                currentTabButton = mRbLife;
                break;
            case 2:
                // The AR entry starts ArActivity and re-checks the previous tab's button. That
                // check fires the listener again, and switchFragment shows that tab. Meanwhile the
                // return drops this transaction, which holds only the hides, without committing
                // it.
                startActivity(new Intent(this, ArActivity.class));
                currentTabButton.setChecked(true);
                return;
            case 3:
                if (tab3 == null) {
                    tab3 = new ActivityFragment();
                    transaction.add(R.id.fl_content, tab3);
                } else {
                    transaction.show(tab3);
                }
                currentTabButton = mRbVideo;
                break;
            case 4:
                if (tab4 == null) {
                    tab4 = new MeFragment();
                    transaction.add(R.id.fl_content, tab4);
                } else {
                    transaction.show(tab4);
                }
                currentTabButton = mRbMe;
                break;

        }
        transaction.commit();
    }

    /**
     * Only fragments already created are hidden. The fragment about to be shown is hidden too, but
     * the show that follows in the same transaction leaves it visible.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (tab1 != null) {
            transaction.hide(tab1);
        }
        if (tab2 != null) {
            transaction.hide(tab2);
        }
        if (tab3 != null) {
            transaction.hide(tab3);
        }
        if (tab4 != null) {
            transaction.hide(tab4);
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // After recreation, the FragmentManager re-attaches the old fragments while these fields
        // are still null. Keeping the first fragment of each type here stops switchFragment from
        // adding a second copy.
        if (tab1 == null && fragment instanceof Home2Fragment) {
            tab1 = fragment;
        }
        if (tab2 == null && fragment instanceof BroadcastFragment) {
            tab2 = fragment;
        }
        if (tab3 == null && fragment instanceof ActivityFragment) {
            tab3 = fragment;
        }
        if (tab4 == null && fragment instanceof MeFragment) {
            tab4 = fragment;
        }
    }

    /**
     * 设置默认的fragment
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);
        if (tab1 == null) {
            tab1 = new Home2Fragment();
            transaction.add(R.id.fl_content, tab1).commit();
        } else {
            transaction.show(tab1).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is taken. Repeats from a held key go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: a first press at time t shows the toast and stores t. A second press at t+1500
        // ms falls within 2000, so the activity finishes. A press at t+2500 ms instead shows the
        // toast again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showToast("再按一次退出APP!");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only when the activity is finishing (not recreated for a configuration change) does this
        // end the whole process with it.
        if (isFinishing()) {
            System.exit(0);
        }
    }

}
