package com.mm.calendar.bean;

/**
 * Answer of the login (wxreg): the user token.
 */
public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
