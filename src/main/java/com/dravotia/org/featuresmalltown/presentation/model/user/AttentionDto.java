/*
 * Maps one page of followed towns: code, the total page count and entries that inherit all town
 * fields from SmallTownDto.DataBean.
 */
package com.dravotia.org.featuresmalltown.presentation.model.user;

import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;

import java.util.List;

/** Response of getUserFollowList; ifChoose is a client-only selection flag. */
public class AttentionDto {

    private int code;
    private List<DataBean> data;
    /**
     * 0 when absent.
     */
    private int totalPageNumber;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public static class DataBean extends SmallTownDto.DataBean {

        /**
         * Starts false unless the reply sets it; setIfChoose updates the bean in place.
         */
        private boolean ifChoose;

        public boolean isIfChoose() {
            return ifChoose;
        }

        public void setIfChoose(boolean ifChoose) {
            this.ifChoose = ifChoose;
        }
    }
}
