/*
 * Builds a dialog from a theme and layout resource that outside taps don't dismiss.
 */
package com.fennoto.update;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId, int res) {
        super(context, themeResId);
        setContentView(res);
        setCanceledOnTouchOutside(false);
    }
}
