/*
 * Declares loadPage, which takes the number of the page to request.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

public interface VideoLoader {
    void loadPage(int page);
}
