/*
 * Contract for loading one page of articles by page number alone.
 */
package com.dravotia.org.featuresmalltown.presentation.content;

public interface InformationArticlePresenter {
    void loadArticlePage(int pageNumer);
}
