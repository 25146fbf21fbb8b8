package com.dravotia.org.featuresmalltown.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Thin wrappers over Toast.makeText; every overload funnels into showTextDuration.
 */
public class ToastUtils {
    /**
     * Throws so that even reflective instantiation of this utility class fails.
     */
    private ToastUtils() {
        throw new AssertionError();
    }

    /**
     * 短时间显示Toast提示
     *
     * @param context  上下文
     * @param reourceId id
     */
    public static void showToast(Context context, int reourceId) {
        // The resource text is looked up through the given context, so an invalid id throws
        // Resources.NotFoundException.
        showTextDuration(context, context.getResources().getText(reourceId), Toast.LENGTH_SHORT);
    }


    /**
     * 设置时间显示Toast提示
     *
     * @param context  上下文
     * @param resourceId id
     * @param duration  显示时间
     */
    public static void showToastDuration(Context context, int resourceId, int duration) {
        showTextDuration(context, context.getResources().getText(resourceId), duration);
    }


    /**
     * 短时间显示Toast提示
     *
     * @param context 上下文
     * @param text   文本
     */
    public static void showText(Context context, CharSequence text) {
        showTextDuration(context, text, Toast.LENGTH_SHORT);
    }


    /**
     * 设置时间显示Toast提示
     * @param context  上下文
     * @param text    文本
     * @param duration   显示时间
     */
    public static void showTextDuration(Context context, CharSequence text, int duration) {
        // A new Toast is created each call, so rapid calls queue up rather than replacing one
        // another.
        Toast.makeText(context, text, duration).show();
    }


    /**
     * 短时间显示Toast提示
     *
     * @param context   上下文
     * @param resourceId     id
     * @param object   格式化对象
     */
    public static void showFormattedToast(Context context, int resourceId, Object... object) {
        // A mismatch between format specifiers and arguments throws IllegalFormatException from
        // String.format.
        showTextDuration(context, String.format(context.getResources().getString(resourceId), object), Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast提示
     *
     * @param formatString  串
     * @param object      格式化对象
     * @param context     上下文
     */
    public static void showFormattedText(Context context, String formatString, Object... object) {
        showTextDuration(context, String.format(formatString, object), Toast.LENGTH_SHORT);
    }


    /**
     * 设置时间显示Toast提示
     *
     * @param context  上下文
     * @param resourceId id
     * @param duration  显示时间
     * @param object     格式化对象
     */
    public static void showFormattedToastDuration(Context context, int resourceId, int duration, Object... object) {
        showTextDuration(context, String.format(context.getResources().getString(resourceId), object), duration);
    }

    /**
     * 设置时间显示Toast提示
     *
     * @param context   上下文
     * @param formatString     串
     * @param duration    显示时间
     * @param object 格式化对象
     */
    public static void showFormattedTextDuration(Context context, String formatString, int duration, Object... object) {
        showTextDuration(context, String.format(formatString, object), duration);
    }



}
