/*
 * Maps the getUserProfile reply: code, message and a data list whose entries inherit userid,
 * nickname, phone and avatar from UserDto.DataBean and add realname, company, position and email.
 */
package com.dravotia.org.featuresmalltown.presentation.model.user;

import java.util.List;

/** Response of getUserProfile: the member's login fields plus the profile text fields. */
public class PersonalDto {

    private int code;
    private String message;
    /**
     * A list even for one user, so a reader indexes into it and must cope with a null or empty
     * list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends UserDto.DataBean {

        private String realname;
        private String company;
        private String position;
        private String email;

        public String getRealname() {
            return realname;
        }

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public String getEmail() {
            return email;
        }
    }
}
