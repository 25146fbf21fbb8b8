/*
 * Declares menu loading and a page load filtered by area and business ids.
 */
package com.dravotia.org.featuresmalltown.presentation.smalltown.presenter;

public interface SmallTownPresenter {
    void loadMenu();

    void loadPage(int page, String areaId, String businessId);
}
