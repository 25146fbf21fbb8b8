/*
 * Declares a follow-state query by town id and a follow update.
 */
package com.dravotia.org.featuresmalltown.presentation.publish.web;

public interface AttentionListener {
    //查询是否关注
    void attend(int townId);
    //提交关注操作
    void attendAt(int id, int type);
}
