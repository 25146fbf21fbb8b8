package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.MemoirDto;

import java.util.List;

/**
 * 大佬回忆录界面
 */

public interface MemoirView {
    /**
     * 显示加载失败行
     */
    void showLoadFailed();

    /**
     * 显示暂无数据行
     */
    void showEmpty();
    /**
     * 展示大佬回忆录界面的数据
     *
     * @param memoirDtoData 大佬回忆录界面的数据
     */
    void showMemoirs(List<MemoirDto.DataBean> memoirDtoData, int memoirDtoTotalCount);
}
