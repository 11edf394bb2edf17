/*
 * Holds one YunshiBean.DataBean from the constructor and returns the same reference from
 * getYunshi.
 */
package com.mm.calendar.event;

import com.mm.calendar.bean.YunshiBean;

/**
 * 传递运势数据
 */
public class YunshiHolder {

    private YunshiBean.DataBean yunshi;

    public YunshiHolder(YunshiBean.DataBean yunshi) {
        this.yunshi = yunshi;
    }

    public YunshiBean.DataBean getYunshi() {
        return yunshi;
    }
}
