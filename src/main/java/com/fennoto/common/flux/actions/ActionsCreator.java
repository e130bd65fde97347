package com.fennoto.common.flux.actions;

import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.http.constant.Constants;
import com.fennoto.ret.http.retrofit.HttpResponse;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Sends a screen's requests and dispatches each result, under the request's tag, to that screen's stores.
 */
public class ActionsCreator {

    protected final Dispatcher dispatcher;
    protected final BaseView baseView;
    private final CompositeDisposable requests = new CompositeDisposable();

    public ActionsCreator(Dispatcher dispatcher, BaseView baseView) {
        this.dispatcher = dispatcher;
        this.baseView = baseView;
    }

    /**
     * Subscribes once: the call runs on an IO thread, its result is dispatched on the main thread as
     * {CODE, MSG, DATA}. A failed call is dispatched with a code other than 200 and a message.
     *
     * @param loading whether the view shows its loading indicator while the call runs
     */
    public <T> void reqDate(Observable<HttpResponse<T>> observable, final BaseView view, final boolean loading, final String tag) {
        if (loading) {
            view.showLoading();
        }
        requests.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (loading) {
                        view.hideLoading();
                    }
                    dispatch(tag, response.getCode(), response.getMsg(), response.getData());
                }, error -> {
                    if (loading) {
                        view.hideLoading();
                    }
                    if (error instanceof HttpException) {
                        int code = ((HttpException) error).code();
                        dispatch(tag, code, "服务器错误(" + code + ")", null);
                    } else {
                        dispatch(tag, -1, "网络连接失败，请稍后重试", null);
                    }
                }));
    }

    private void dispatch(String tag, int code, String msg, Object data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constants.CODE, code);
        map.put(Constants.MSG, msg);
        map.put(Constants.DATA, data);
        dispatcher.dispatch(tag, map);
    }

    /** Drops the results of calls still running: their screen is gone. */
    public void dispose() {
        requests.clear();
    }
}
