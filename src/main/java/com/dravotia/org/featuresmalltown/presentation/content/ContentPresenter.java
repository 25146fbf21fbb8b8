/*
 * Contract for a presenter that loads banners for a resource class and pages of articles for a
 * catalog.
 */
package com.dravotia.org.featuresmalltown.presentation.content;

public interface ContentPresenter {

    /**
     * 加载Banner并显示
     */
    void loadBanners(int resourceClass);

    /**
     * 加载消息
     */
    void loadArticles(String articleCatalog , int pageNumber);

}
