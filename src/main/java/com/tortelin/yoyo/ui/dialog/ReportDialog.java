/*
 * Collects a report through a bottom, full-width sheet that offers four fixed labels to pick from
 * and a free text field. On submit, the chosen label texts and the typed text are joined into a
 * buffer, and the submit listener can read it through getContent while it runs. Cancel and submit
 * both close the dialog before calling their listener, if one is set.
 */
package com.tortelin.yoyo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tortelin.yoyo.R;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog {
    private Context context;
    View.OnClickListener mCancelListener;
    View.OnClickListener mSubmitListener;
    /**
     * The buffer is reused across submits and cleared at the start of each one. getContent
     * therefore returns only the latest report, or an empty string before any submit.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private LabelsView labelsView;
    private TextView mTvCancel;
    private TextView mTvSubmit;
    private EditText et_text;
    private List<String> list;

    private ReportDialog(Context context, int themeResId) {
        super(context, R.style.dialog_style);
    }

    public ReportDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    // String titles are ignored by this dialog
    public void setTitle(String title) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_report);
        initDialogWindow(getWindow(), Gravity.BOTTOM, 1f);
        setCanceledOnTouchOutside(true);
        initView();
        initListener();
    }

    public void setOnCancelListener(@Nullable View.OnClickListener listener) {
        this.mCancelListener = listener;
    }



    public void setOnSubmitListener(@Nullable View.OnClickListener listener) {
        this.mSubmitListener = listener;
    }

    private void initListener() {
        mTvSubmit.setOnClickListener(view -> {
            if (mSubmitListener == null) {
                dismiss();
            } else {
                // The buffer is built only when a submit listener is set, and it is built before
                // that listener is called, so the listener sees the current report.
                dismiss();
                // Selected label texts joined by "&", followed by the free text
                List<Integer> selectedPositions = labelsView.getSelectLabels();
                stringBuffer.setLength(0);
                for (int i = 0; i < selectedPositions.size(); i++) {
                    // Selected positions index into list, which must match the labels given to
                    // labelsView. Picking positions 0 and 2 and typing "abc" yields list[0] + "&"
                    // + list[2] + "&abc", while no picks and no text yield "".
                    stringBuffer.append(list.get(selectedPositions.get(i)) + "&");
                }
                stringBuffer.append(et_text.getText().toString());
                mSubmitListener.onClick(view);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener == null) {
                    dismiss();
                } else {
                    dismiss();
                    mCancelListener.onClick(v);
                }
            }
        });
    }

    private void initView() {
        labelsView = findViewById(R.id.labels);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSubmit = findViewById(R.id.tv_submit);
        et_text = findViewById(R.id.et_text);

        // The order of these entries fixes which text each label position maps to when the report
        // is built.
        list = new ArrayList<>();
        list.add("违法内容");
        list.add("抄袭");
        list.add("内容低俗无意义");
        list.add("淫秽色情内容");
        labelsView.setLabels(list);
    }

    /**
     * Returns the report that the last submit built.
     */
    public String getContent(){
        return stringBuffer.toString();
    }

    /**
     * Applies the gravity, zeroes the decor padding, and sets full width with content height. It
     * has no effect on a null window.
     */
    public void initDialogWindow(Window window, int gravity, float alpha) {
        if (window != null) {
            window.setGravity(gravity);

            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        }
    }


}
