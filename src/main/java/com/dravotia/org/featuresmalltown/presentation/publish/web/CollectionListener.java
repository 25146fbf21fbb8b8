/*
 * Declares a collection-state query by id and an update overload adding type.
 */
package com.dravotia.org.featuresmalltown.presentation.publish.web;

public interface CollectionListener {
    //查询收藏状态
    void collect(int id);
    //提交收藏操作
    void collect(int id, int type);
}
