/*
 * Holds thirteen strings that are fixed by the constructor and read only through getters.
 * Alongside them are isTemp and index, the only two values with setters, so only those can change
 * after construction.
 */
package com.mm.calendar.bean;

public class YunshiPagerBean {

    private String zongheyunshi;
    private String summary;
    private String licaitouzi;
    private String money;
    private String jiankangzhishu;
    private String health;
    private String gongzuozhuangkuang;
    private String work;
    private String aiqingyunshi;
    private String love;
    private String number;
    private String color;
    private String fangwei;


    /**
     * Starts from the constructor argument and can later be changed through setTemp; no other
     * field affects it.
     */
    private boolean isTemp;
    private int index;

    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The parameter order differs from the field order: color comes before number here. Both are
     * Strings, so swapped arguments compile without error and fill the wrong fields. This is the
     * only constructor, so every instance needs all fifteen values.
     */
    public YunshiPagerBean(String zongheyunshi, String summary, String licaitouzi, String money, String jiankangzhishu, String health, String gongzuozhuangkuang, String work, String aiqingyunshi, String love, String color, String number, String fangwei, boolean isTemp, int index) {
        this.zongheyunshi = zongheyunshi;
        this.summary = summary;
        this.licaitouzi = licaitouzi;
        this.money = money;
        this.jiankangzhishu = jiankangzhishu;
        this.health = health;
        this.gongzuozhuangkuang = gongzuozhuangkuang;
        this.work = work;
        this.aiqingyunshi = aiqingyunshi;
        this.love = love;
        this.number = number;
        this.color = color;
        this.fangwei = fangwei;
        this.isTemp = isTemp;
        this.index = index;
    }

    public String getZongheyunshi() {
        return zongheyunshi;
    }


    public String getSummary() {
        return summary;
    }


    public String getLicaitouzi() {
        return licaitouzi;
    }


    public String getMoney() {
        return money;
    }


    public String getJiankangzhishu() {
        return jiankangzhishu;
    }


    public String getHealth() {
        return health;
    }


    public String getGongzuozhuangkuang() {
        return gongzuozhuangkuang;
    }


    public String getWork() {
        return work;
    }


    public String getAiqingyunshi() {
        return aiqingyunshi;
    }


    public String getLove() {
        return love;
    }


    public String getNumber() {
        return number;
    }


    public String getColor() {
        return color;
    }


    public String getFangwei() {
        return fangwei;
    }


}
