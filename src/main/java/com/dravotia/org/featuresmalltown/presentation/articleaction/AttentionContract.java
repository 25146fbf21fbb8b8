/*
 * Declares paged loading of attentions and cancelling one by id.
 */
package com.dravotia.org.featuresmalltown.presentation.articleaction;

public interface AttentionContract {

    void loadAttentions(int pageIndex);

    void cancelAttention(String id);
}
