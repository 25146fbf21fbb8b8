package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownMenuDto;

import java.util.List;

/**
 * Contract for the small-town list view: loading states, the empty and failed rows, a menu, and
 * the town list.
 */
public interface SmallTownView {
    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示暂无数据行
     */
    void showEmpty();

    /**
     * 显示加载失败行
     */
    void showLoadFailed();

    /**
     * 显示菜单
     *
     * @param menuList
     */
    void showMenus(List<SmallTownMenuDto.DataBean> menuList);

    /**
     * 显示小镇列表
     *
     * @param smallTownList
     */
    void showSmallTowns(List<SmallTownDto.DataBean> smallTownList, int totalPage);

}
