package com.dravotia.org.featuresmalltown.presentation.model.user;

import java.util.List;

/** Response of getUserProfile. */
public class PersonalDto {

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

        private int userid;
        private String nickname;
        private String phone;
        private String avatar;
        private String realname;
        private String company;
        private String position;
        private String email;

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
