/*
 * Declares paged loading of collections and cancelling one by id.
 */
package com.dravotia.org.featuresmalltown.presentation.articleaction;

public interface CollectionContract {

    void loadCollections(int pageIndex);

    void cancelCollection(String id);
}
