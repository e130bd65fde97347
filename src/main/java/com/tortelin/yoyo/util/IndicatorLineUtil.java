package com.tortelin.yoyo.util;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * Narrows a TabLayout's indicator line. The support TabLayout draws the line under the whole tab
 * view, so each tab view gets equal width and the given side margins.
 */
public class IndicatorLineUtil {

    // Name of the tab strip field: support 28 and later, then older releases.
    private static final String[] STRIP_FIELDS = {"slidingTabIndicator", "mTabStrip"};

    /**
     * Call after the tabs are laid out, e.g. from tabLayout.post(...). Does nothing if the strip
     * cannot be reached.
     *
     * @param leftDip  margin left of each tab, in dp
     * @param rightDip margin right of each tab, in dp
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip = getTabStrip(tabs);
        if (tabStrip == null) {
            return;
        }
        int left = dpToPx(tabs, leftDip);
        int right = dpToPx(tabs, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private static LinearLayout getTabStrip(TabLayout tabs) {
        for (String name : STRIP_FIELDS) {
            try {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                Object strip = field.get(tabs);
                if (strip instanceof LinearLayout) {
                    return (LinearLayout) strip;
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // try the next name
            }
        }
        return null;
    }

    private static int dpToPx(View view, int dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                view.getResources().getDisplayMetrics()) + 0.5f);
    }
}
