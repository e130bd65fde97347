// Plain stand-in for the Baidu AR SDK's ARFragment (com.baidu.ar), an AR service that is not rebuilt here: only the members this app calls.
// It shows a placeholder instead of a camera scene.
package com.baidu.ar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A support Fragment that shows a centred "AR" text with the arguments it was handed (one line),
 * on a solid dark background.
 */
public class ARFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.parseColor("#1E1E1E"));
        TextView label = new TextView(inflater.getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setText(describe(getArguments()));
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /** Frees what the fragment holds; the placeholder holds nothing. */
    public void release() {
    }

    private static String describe(Bundle args) {
        StringBuilder sb = new StringBuilder("AR");
        if (args != null) {
            for (String key : args.keySet()) {
                sb.append(' ').append(key).append('=').append(args.get(key));
            }
        }
        return sb.toString();
    }
}
