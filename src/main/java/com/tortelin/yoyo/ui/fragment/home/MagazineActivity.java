/*
 * Magazine screen with three tabs chosen through a radio group: electronic, subscribe and
 * bookshelf. The group's listener maps the checked button's child position to switchFragment,
 * which hides every created fragment and then shows or adds the chosen one in one transaction. The
 * bookshelf tab needs a login token. Without one, the login screen starts with tag 2 and the
 * button of the tab still shown is checked again. The intent extra tag picks the starting tab.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.ui.fragment.magazine.BookshelfFragment;
import com.tortelin.yoyo.ui.fragment.magazine.ElectronicJFragment;
import com.tortelin.yoyo.ui.fragment.magazine.SubscribeFragment;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.ret.http.retrofit.TokenManager;

public class MagazineActivity extends BaseFluxActivity {


  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.rb_el)
  RadioButton mRbEl;
  @BindView(R.id.rb_su)
  RadioButton mRbSu;
  @BindView(R.id.rb_book)
  RadioButton mRbBook;
  @BindView(R.id.rg_selector)
  RadioGroup mRgBottom;
  /**
   * Tab fragments, created on first selection and kept for later show and hide; null means not yet
   * added.
   */
  private Fragment tab1;

  private Fragment tab2;

  private Fragment tab3;

  private RadioButton checkedButton = mRbEl;

  private FragmentManager fm;

  /**
   * Intent extra; the value "2" opens the screen on the bookshelf tab.
   */
  private String tag;

  @Override
  public int getLayoutId() {
    return R.layout.activity_magazine;
  }

  @Override
  public void initData(Bundle savedInstanceState) {

    fm = getSupportFragmentManager();
    tag = getIntent().getStringExtra("tag");
    if ("2".equals(tag)) {
      checkedButton = mRbBook;
      checkedButton.setChecked(true);
      switchFragment(2);
      if (tab3 == null) {
        // Without a token switchFragment(2) has started login and added no tab, so the
        // electronic tab shows behind it, as when the bookshelf button is tapped from that tab.
        mRbEl.setChecked(true);
        switchFragment(0);
      } else {
        // tab3 is already set here, so this shows it again in a second transaction.
        setDefaultFragment2();
      }
    } else {
      switchFragment(0);
      // switchFragment(0) has already set tab1, so this takes the show branch and hides the others
      // again.
      setDefaultFragment();
    }
  }

  /**
   * The index is the radio group's child position: 0 electronic, 1 subscribe, 2 bookshelf. Each
   * fragment is created once and then shown or hidden, not replaced, so it keeps its state.
   * checkedButton records the button of the tab now shown.
   */
  private void switchFragment(int index) {
    FragmentTransaction transaction = fm.beginTransaction();
    hideAllFragments(transaction);
    switch (index) {
      case 0:

        if (tab1 == null) {
          tab1 = new ElectronicJFragment();
          transaction.add(R.id.fl_content, tab1);
        } else {
          transaction.show(tab1);
        }
        checkedButton = mRbEl;
        break;
      case 1:

        if (tab2 == null) {
          tab2 = new SubscribeFragment();
          transaction.add(R.id.fl_content, tab2);
        } else {
          transaction.show(tab2);
        }
        checkedButton = mRbSu;
        break;
      case 2:
        // The token is checked on every selection of the bookshelf tab, not only the first.
        String token = TokenManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
          Intent intent = new Intent(this, LoginActivity.class);
          intent.putExtra("tag", "2");
          startActivity(intent);
          // Re-checks the button of the tab still shown, so the group does not stay on bookshelf
          // while no bookshelf fragment is shown.
          checkedButton.setChecked(true);
          // Returning skips commit, so the hides recorded in this transaction never take effect.
          return;
        }
        if (tab3 == null) {
          tab3 = new BookshelfFragment();
          transaction.add(R.id.fl_content, tab3);
        } else {
          transaction.show(tab3);
        }
        checkedButton = mRbBook;
        break;
      default:
        break;
    }
    transaction.commit();
  }

  /**
   * Only adds hide operations to the caller's transaction; nothing changes until that transaction
   * commits.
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
  }

  /**
   * Shows the electronic tab in its own transaction and creates it if needed. setDefaultFragment2
   * does the same for the bookshelf tab, without any token check.
   */
  private void setDefaultFragment() {
    FragmentTransaction transaction = fm.beginTransaction();
    hideAllFragments(transaction);
    if (tab1 == null) {
      tab1 = new ElectronicJFragment();
      transaction.add(R.id.fl_content, tab1).commit();
    } else {
      transaction.show(tab1).commit();
    }

  }

  private void setDefaultFragment2() {
    FragmentTransaction transaction = fm.beginTransaction();
    hideAllFragments(transaction);
    if (tab3 == null) {
      tab3 = new BookshelfFragment();
      transaction.add(R.id.fl_content, tab3).commit();
    } else {
      transaction.show(tab3).commit();
    }

  }

  @Override
  public void setListener() {
    mIvBack.setOnClickListener(v -> {
      finish();
    });
    mRgBottom.setOnCheckedChangeListener((group, checkedId) -> {
      // Finds the checked button's position among the group's children. Every child counts toward
      // the index, so the layout order must match switchFragment's indices 0, 1 and 2.
      for (int i = 0; i < mRgBottom.getChildCount(); i++) {
        if (mRgBottom.getChildAt(i).getId() == checkedId) {
          switchFragment(i);
        }
      }
    });
  }
}
