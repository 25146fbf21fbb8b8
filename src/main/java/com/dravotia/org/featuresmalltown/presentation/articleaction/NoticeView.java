package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Saves one of five personal text fields of the logged-in member.
 */
public interface NoticeView {

    void saveNickname(String value);
    void saveRealName(String value);

    void saveCompany(String value);
    void savePosition(String value);
    void saveEmail(String value);



}
