// Stand-in for AllenVersionChecker 2.x (com.allenliu.versionchecklib): only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One version check. executeMission sends the request on OkHttp's background thread, hands the
 * reply body to the listener on the main thread and, when the listener returns a UIData, shows the
 * dialog that the CustomVersionDialogListener builds (an AlertDialog without one).
 *
 * In the app's dialog the views with the id names {@value #COMMIT_ID} and {@value #CANCEL_ID}
 * (looked up by name, as this stand-in has no resources) are the update and close buttons.
 * Update downloads the APK into the download folder (the app's cache when that folder cannot be
 * written) and stops there: nothing in the app reads the file, so it is not installed.
 */
public class DownloadBuilder {

    private static final String TAG = "VersionChecker";
    static final String COMMIT_ID = "versionchecklib_version_dialog_commit";
    static final String CANCEL_ID = "versionchecklib_version_dialog_cancel";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String requestUrl;
    private final HttpHeaders httpHeaders;
    private final RequestVersionListener requestVersionListener;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private boolean showNotification;
    private String downloadAPKPath;

    DownloadBuilder(String requestUrl, HttpHeaders httpHeaders, RequestVersionListener listener) {
        this.requestUrl = requestUrl;
        this.httpHeaders = httpHeaders;
        this.requestVersionListener = listener;
    }

    /** Told when the user closes the update dialog without updating. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    /** Download progress notification: kept only, this stand-in posts no notification. */
    public DownloadBuilder setShowNotification(boolean show) {
        this.showNotification = show;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    /** Folder the APK is downloaded into. */
    public DownloadBuilder setDownloadAPKPath(String path) {
        this.downloadAPKPath = path;
        return this;
    }

    /** Sends the version request; the answer arrives on the main thread. */
    public void executeMission(final Context context) {
        if (requestUrl == null) {
            failure("no request URL");
            return;
        }
        Request request;
        try {
            Request.Builder rb = new Request.Builder().url(requestUrl).get();
            for (Map.Entry<String, String> h : httpHeaders.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) {
                    rb.addHeader(h.getKey(), h.getValue());
                }
            }
            request = rb.build();
        } catch (IllegalArgumentException e) {
            failure(e.getMessage());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try (Response r = response) {
                    ResponseBody rbody = r.body();
                    if (!r.isSuccessful() || rbody == null) {
                        failure("HTTP " + r.code());
                        return;
                    }
                    body = rbody.string();
                } catch (IOException e) {
                    failure(String.valueOf(e.getMessage()));
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onReply(context, body);
                    }
                });
            }
        });
    }

    private void failure(final String message) {
        Log.w(TAG, "version request failed: " + message);
        if (requestVersionListener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                requestVersionListener.onRequestVersionFailure(message);
            }
        });
    }

    private void onReply(Context context, String body) {
        if (requestVersionListener == null) {
            return;
        }
        UIData uiData;
        try {
            uiData = requestVersionListener.onRequestVersionSuccess(body);
        } catch (RuntimeException e) {
            // An unreadable reply must not take the app down: report it as a failed request.
            Log.w(TAG, "version reply not understood", e);
            requestVersionListener.onRequestVersionFailure(String.valueOf(e.getMessage()));
            return;
        }
        if (uiData != null) {
            showDialog(context, uiData);
        }
    }

    private void showDialog(final Context context, final UIData uiData) {
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isFinishing() || (Build.VERSION.SDK_INT >= 17 && a.isDestroyed())) {
                return;
            }
        }
        final Dialog dialog;
        if (customVersionDialogListener != null) {
            dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(uiData.getTitle())
                    .setMessage(uiData.getContent())
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            download(context, uiData);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            declined();
                        }
                    })
                    .create();
        }
        if (dialog == null) {
            return;
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                declined();
            }
        });
        dialog.show();
        // Views of a dialog that builds its content in onCreate exist only after show().
        View commit = findByName(context, dialog, COMMIT_ID);
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context, uiData);
                }
            });
        }
        View cancel = findByName(context, dialog, CANCEL_ID);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    declined();
                }
            });
        }
    }

    private static View findByName(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void declined() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    /** Fetches the APK on OkHttp's background thread into the download folder. */
    private void download(Context context, UIData uiData) {
        String url = uiData.getDownloadUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        final File target = new File(downloadFolder(context), context.getPackageName() + "_update.apk");
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad APK URL " + url, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "APK download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        Log.w(TAG, "APK download failed: HTTP " + r.code());
                        return;
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    Log.i(TAG, "APK downloaded to " + target);
                } catch (IOException e) {
                    Log.w(TAG, "APK download failed", e);
                }
            }
        });
    }

    private File downloadFolder(Context context) {
        if (downloadAPKPath != null) {
            File dir = new File(downloadAPKPath);
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                return dir;
            }
        }
        File cache = context.getExternalCacheDir();
        return cache != null ? cache : context.getCacheDir();
    }
}
