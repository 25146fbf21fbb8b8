/*
 * Maps the login replies: code, message and a data list whose entries hold an int userid plus
 * nickname, phone and avatar strings; PersonalDto.DataBean extends DataBean.
 */
package com.dravotia.org.featuresmalltown.presentation.model.user;

import java.util.List;

/** Response of accountLogin / fastLogin / signIn. */
public class UserDto {

    private int code;
    private String message;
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

    public static class DataBean {

        /**
         * An int, while every ApiService call with a userId field takes it as text, so 15 is sent
         * as "15".
         */
        private int userid;
        private String nickname;
        private String phone;
        private String avatar;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
