/*
 * Static string helpers, most of which treat null as empty. They cover blank and empty checks,
 * capitalizing, URL-encoding text that has non-ASCII characters, pulling link text out of an
 * anchor tag, undoing a few HTML entities and converting between full-width and half-width ASCII
 * forms. The methods do not depend on one another except for the shared isEmpty check. The private
 * constructor throws, so the class is used only through its static methods.
 */
package com.dravotia.org.featuresmalltown.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private StringUtils() {
        // Throws even when the constructor is reached by reflection, so no instance is ever
        // created.
        throw new AssertionError();
    }

    /**
     * 判断string是否含义都是空白格字符，或者，string的length()为0
     *
     * @param string
     * @return
     */
    public static boolean isBlank(String string) {
        // trim strips only characters up to U+0020, so " \t\n" counts as blank but a full-width
        // space does not.
        return string == null || string.trim().length() == 0;
    }

    /**
     * 判断给定的字符序列c是否为空，其判断标准是如果该c的length()为0或者c为null，将返回true
     *
     * @param c
     * @return
     */
    public static boolean isEmpty(CharSequence c) {
        return c == null || c.length() == 0;
    }

    /**
     * 判断两个字符串是否相等
     *
     * @param a
     * @param b
     * @return
     */
    public static boolean isEqual(String a, String b) {
        return Equality.isEqual(a, b);
    }

    /**
     * 获得string的length()，如果string为null返回0，否则返回string.length()
     * <p>
     * CharSequence是接口,String和StringBuffer均实现了 CharSequen
     *
     * @param string
     * @return
     */
    public static int safeLength(CharSequence string) {
        return string == null ? 0 : string.length();
    }

    /**
     * 将Object转成String
     *
     * @param from
     * @return
     */
    public static String asString(Object from) {
        // Null becomes "" rather than "null"; a String is returned as it is, without calling
        // toString.
        return from == null ? "" : from instanceof String ? (String) from : from.toString();
    }


    /**
     * "hello world"  --> "Hello world"
     * 将输入字符串的首字母变成大写
     *
     * @param string input string
     * @return capitalized string
     */
    public static String capitalize(String string) {
        // Only a first character that is a letter but not uppercase is changed. "1abc" and "Hello"
        // come back unchanged, and null or "" is returned as given.
        if (!isEmpty(string)) {
            char first = string.charAt(0);
            //Character.isLetter(first)判断 first是否是字母，true为是字母
            if (Character.isLetter(first) && !Character.isUpperCase(first)) {
                StringBuilder sb = new StringBuilder(string.length());
                sb.append(Character.toUpperCase(first));
                sb.append(string.substring(1));
                return sb.toString();
            }
        }
        return string;
    }


    /**
     * @param string
     * @return 获取URL编码字符串，仅当含有多字节字符时才编码，否则原样返回
     */
    public static String urlEncode(String string) {
        // getBytes uses the default charset, which is UTF-8 on Android, so any non-ASCII character
        // makes the byte count exceed the length. Pure ASCII such as "a b&c" is returned
        // unencoded, spaces and symbols included.
        if (!isEmpty(string) && string.getBytes().length != string.length()) {
            try {
                return URLEncoder.encode(string, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this is wrapped unchecked and not
                // declared.
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return string;
    }


    /**
     * @param string
     * @return 获取URL编码字符串，仅当含有多字节字符时才编码，编码失败时返回fallback
     */
    public static String urlEncodeWithFallback(String string, String fallback) {
        // Same non-ASCII test as urlEncode; fallback is returned only when the encoding call
        // throws.
        if (!isEmpty(string) && string.getBytes().length != string.length()) {
            try {
                string = URLEncoder.encode(string, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.d("StringUtils", "unsupportedEncodingException :", e);
                return fallback;
            }
        }
        return string;
    }


    /**
     * 提取a标签中的链接文字
     */
    public static String extractLinkText(String str) {
        // 处理空
        if (isEmpty(str)) {
            return "";
        }
        // <a href="/wforum/11/topicdetail.php?id=4301" class="url">不可能任务系列宣布殿堂级阵容的第3部电影</a>
        // 一个简单的a标签正则
        Pattern p = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(str);
        if (matcher.matches()) {
            str = matcher.group(1);
        }
        return str;
    }


    /**
     * unescape html label
     */
    public static String unescapeHtml(String html) {
        if (isEmpty(html)) {
            return html;
        }
        // "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;" rather than
        // "<".
        return html.replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"");
    }


    /**
     * 全角转为半角
     */
    public static String toHalfWidth(String src) {
        if (isEmpty(src)) {
            return src;
        }
        // Full-width forms 65281–65374 shift down by 65248 to ASCII 33–126, so full-width 'Ａ'
        // (65313) becomes 'A' (65). Every other character except the ideographic space is kept.
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {                                // 空格
                c[i] = (char) 32;

            } else if ((c[i] >= 65281) && (c[i] <= 65374)) {    // 其他符号
                c[i] = (char) (c[i] - 65248);

            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }


    /**
     * 半角转为全角
     */
    public static String toFullWidth(String src) {
        if (isEmpty(src)) {
            return src;
        }
        // Exact reverse of toHalfWidth: 'A' (65) becomes 65313. Characters outside 32–126 are
        // kept.
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if ((c[i] >= 33) && (c[i] <= 126)) {
                c[i] = (char) (c[i] + 65248);
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }


    /**
     * 检测原字符串中是否包含子字符串
     *
     * @param source
     * @param subStr
     * @return true if subStr is within source
     */
    public static boolean contains(String source, String subStr) {
        // Null on either side gives false. An empty subStr gives true for any non-null source.
        return source != null && subStr != null && source.contains(subStr);
    }



    /**
     * 判断source和target两个字符串是否相同
     *
     * @param source
     * @param target
     * @return true if they are the same string
     */
    public static boolean isSameText(String source, String target) {
        // Unlike plain equals, two nulls give false here.
        return (source != null && target != null) && target.equals(source);
    }



    public static String toWebVersion(String target) {
        // replace matches the literal text and replaces every occurrence. A null target throws
        // NullPointerException.
        return target.replace("znke4.0", "web-znke4.1");
    }
}
