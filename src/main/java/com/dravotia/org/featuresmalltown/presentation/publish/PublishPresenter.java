package com.dravotia.org.featuresmalltown.presentation.publish;

/**
 * 文章发布
 */
public interface PublishPresenter {

    /**
     * 文章发布
     */
    void publish(String title, String catalog, String publish, String author, String content,
                 String type,String  goodsName,String  weight,String  account);

}
