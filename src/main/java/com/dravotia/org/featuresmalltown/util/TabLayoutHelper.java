/*
 * Makes every tab of a TabLayout equally wide with the given dp margins on each side. It reads the
 * layout's private tab strip through reflection and replaces each tab view's padding and layout
 * params. If the field is absent or cannot be read, the stack trace is printed and the tabs keep
 * their layout.
 */
package com.dravotia.org.featuresmalltown.util;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutHelper {

    public static void setTabMargins(TabLayout tabLayout, int leftDip, int rightDip){
        // getDeclaredField looks only at the runtime class, not its superclasses, so a TabLayout
        // subclass ends in the NoSuchFieldException branch.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // Depends on the support library's private field name; if it is absent, the margins
            // are left as they are.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        try {
            LinearLayout tabStripLayout = (LinearLayout) tabStrip.get(tabLayout);
            // Converts dp to pixels with the system display metrics: 8 dp at density 2.0 gives 16
            // px, and the cast drops any fraction.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < tabStripLayout.getChildCount(); i++) {
                View child = tabStripLayout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 splits the strip evenly, whatever each tab's text length.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
