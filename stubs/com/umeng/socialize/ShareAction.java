// Plain stand-in for Umeng share and sign-in (com.umeng.socialize), a service that is not rebuilt here: only the members this app calls.
// Nothing is sent to any platform and no share board is drawn: open() answers at once with the
// first offered platform, share() reports the share as done.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The platforms offered on the board. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms.clone();
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * Instead of a board, on the main thread: the board callback is told the first offered
     * platform was chosen; without a board callback the share to that platform is reported done.
     */
    public void open() {
        final SHARE_MEDIA chosen = displayList.length > 0 ? displayList[0] : platform;
        if (chosen == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(chosen), chosen);
                } else {
                    reportDone(chosen);
                }
            }
        });
    }

    /** Reports the share to the set platform as started and done, on the main thread. */
    public void share() {
        final SHARE_MEDIA target = platform;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                reportDone(target);
            }
        });
    }

    private void reportDone(SHARE_MEDIA target) {
        if (callback != null) {
            callback.onStart(target);
            callback.onResult(target);
        }
    }
}
