/*
 * Contract for loading one page of articles in a category, given the category id and page number.
 */
package com.dravotia.org.featuresmalltown.presentation.content;

public interface CategoryArticleLoader {
    void loadCategoryArticles(String categoryId,int pageNumber);
}
