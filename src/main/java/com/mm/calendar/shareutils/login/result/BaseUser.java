package com.mm.calendar.shareutils.login.result;

/** A third-party account as the sign-in reports it; sent to the backend as form fields. */
public class BaseUser {
    private final String openId, nickname, headImageUrl, sex;

    public BaseUser(String openId, String nickname, String headImageUrl, String sex) {
        this.openId = openId;
        this.nickname = nickname;
        this.headImageUrl = headImageUrl;
        this.sex = sex;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getSex() {
        return sex;
    }
}
