package com.fennoto.base.ui.act;

/**
 * What an action needs of the screen that asked for a request.
 */
public interface BaseView {

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
