package com.mm.calendar.bean;

/**
 * Answer of the login (wxreg): the user token, or no data and the refusal's message.
 */
public class LoginBean {
    private DataBean data;
    private String message;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
