/*
 * Checks a server for a newer app version and, if one exists, offers its download through the
 * AllenVersionChecker library with a custom dialog. creatDownload builds one static
 * DownloadBuilder on its first call. That builder sends a request with a Platform header, parses
 * the JSON reply into UpdateBean and compares its version with the installed version code. It then
 * returns UIData for the dialog, or null otherwise. Later calls return the same builder, so their
 * url is not used, while the static mShow flag is overwritten on every call and read when the
 * reply arrives.
 */
package com.fennoto.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.blankj.utilcode.util.ToastUtils;
import com.fennoto.update.utils.APKVersionCodeUtils;
import com.google.gson.Gson;

public class V2AppUpdataUtil {
    /**
     * Shared across calls; the response callback also adds a force-update listener to it.
     */
    private static DownloadBuilder builder;

    /**
     * Whether to tell the user that no update exists; only the latest creatDownload call's value
     * is seen by the callback.
     */
    private static boolean mShow=false;

    public static DownloadBuilder creatDownload(final Context context, String url, boolean show) {
        mShow=show;
        // the builder is created once and reused on later calls, so it keeps the application context
        final Context appContext = context.getApplicationContext();
        if (builder==null) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("Platform","1");
            builder = AllenVersionChecker
                    .getInstance()
                    .requestVersion()
                    .setRequestUrl(url)
                    .setHttpHeaders(headers)
                    .request(new RequestVersionListener() {
                        @Nullable
                        @Override
                        public UIData onRequestVersionSuccess(String result) {
                            Log.e("onRequestVersionSuccess",result);
                            UpdateBean bean=new Gson().fromJson(result,UpdateBean.class);


                            // Goes on only when the reply parsed, isSecure is true and the
                            // download URL is non-empty.
                            if(bean!=null&&bean.isSecure()&&bean.getData().getDownUrl()!=null&&!TextUtils.isEmpty(bean.getData().getDownUrl())){

                                // The server version is parsed as a double, so "12" becomes 12.0;
                                // a non-numeric string throws NumberFormatException.
                                double v = Double.parseDouble(bean.getData().getVersion());
                                // Installed code 12 against server 12.0 counts as current and
                                // yields no dialog; only a strictly larger server value offers the
                                // update.
                                if (APKVersionCodeUtils.getInstance().getVersionCode(appContext) >= v) {
                                    if(mShow){
                                        ToastUtils.showShort("已经是最新版本");
                                    }
                                }
                                else {
                                    // State 1 marks a forced update; the listener goes onto the
                                    // shared builder, so it stays set for later checks too.
                                    if(bean.getData().getState()==1){
                                        builder.setForceUpdateListener(new ForceUpdateListener() {
                                            @Override
                                            public void onShouldForceUpdate() {
                                                ToastUtils.showShort("请更新当前app");
                                            }
                                        });
                                    }
                                    // The state is also copied into the UIData bundle, where the
                                    // custom dialog reads it to hide its close button.
                                    return crateUIData(bean);
                                }
                            }
                            // Null here covers a failed parse, an insecure reply and an up-to-date
                            // app alike.
                            return null;
                        }

                        // Request failures show nothing, even when mShow is set.
                        @Override
                        public void onRequestVersionFailure(String message) {

                        }
                    });

            // These settings apply once, at first creation; APKs are saved under a fixed folder on
            // external storage.
            builder.setShowNotification(true);
            builder.setCustomVersionDialogListener(createCustomDialogTwo());
            builder.setDownloadAPKPath(Environment.getExternalStorageDirectory() + "/lingduan/AllenVersionPath2/");
        }

        return builder;
    }



    /**
     * The dialog is filled from the UIData made by crateUIData: content as message, title as
     * version label, and the status string for the close button.
     */
    private static CustomVersionDialogListener createCustomDialogTwo() {
        return new CustomVersionDialogListener() {

            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
                TextView textView = baseDialog.findViewById(R.id.tv_msg);
                textView.setText(versionBundle.getContent());
                TextView tvTitle =baseDialog.findViewById(R.id.tv_title);
                tvTitle.setText("发现新版本");
                ImageView ivClose =baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                // status "1" means a forced update, so the close button is hidden
                if("1".equals(versionBundle.getVersionBundle().getString("status"))){
                    ivClose.setVisibility(View.GONE);
                    baseDialog.setCanceledOnTouchOutside(false);
                }else {
                    ivClose.setVisibility(View.VISIBLE);
                    baseDialog.setCanceledOnTouchOutside(false);
                }
                TextView versionTv=baseDialog.findViewById(R.id.tv_version);
                // The server title is shown with a suffix, so title "2.1" displays as "2.1版".
                versionTv.setText(versionBundle.getTitle()+"版");
                return baseDialog;
            }
        };
    }

    //后台版本更新
    private static UIData crateUIData(UpdateBean bean) {
        UIData uiData = UIData.create();
        uiData.setTitle(bean.getData().getTitle());
        uiData.setDownloadUrl(bean.getData().getDownUrl());
        uiData.setContent(bean.getData().getContent());
        // State is stored as text, so 1 becomes "1", the value the dialog compares against.
        uiData.getVersionBundle().putString("status",bean.getData().getState()+"");
        return uiData;
    }


}
