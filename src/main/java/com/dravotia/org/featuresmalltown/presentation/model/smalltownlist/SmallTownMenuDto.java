/*
 * Maps the getTownMenu reply: a data list whose entries each hold a province list and an industry
 * list, and each item in those lists pairs an int code with its name. IndustryBean also keeps a
 * boolean ifChoose, the only field in this file with a setter.
 */
package com.dravotia.org.featuresmalltown.presentation.model.smalltownlist;

import java.util.List;

/** Response of getTownMenu: provinces and industries for the town filter. */
public class SmallTownMenuDto {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<ProvinceBean> province;
        private List<IndustryBean> industry;

        public List<ProvinceBean> getProvince() {
            return province;
        }

        public List<IndustryBean> getIndustry() {
            return industry;
        }

        public static class ProvinceBean {

            private int pcode;
            private String pname;

            public int getPcode() {
                return pcode;
            }

            public String getPname() {
                return pname;
            }
        }

        public static class IndustryBean {

            private int icode;
            private String iname;
            /**
             * Starts false unless the reply sets it; setIfChoose changes it in place, so every
             * holder of the same bean sees the change.
             */
            private boolean ifChoose;

            public int getIcode() {
                return icode;
            }

            public String getIname() {
                return iname;
            }

            public boolean isIfChoose() {
                return ifChoose;
            }

            public void setIfChoose(boolean ifChoose) {
                this.ifChoose = ifChoose;
            }
        }
    }
}
