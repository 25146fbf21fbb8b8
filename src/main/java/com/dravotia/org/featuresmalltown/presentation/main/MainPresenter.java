/*
 * Declares loading banners by type and loading the small towns.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

public interface MainPresenter {
    void loadBanners(int propaganda);

    void loadSmallTowns();
}
