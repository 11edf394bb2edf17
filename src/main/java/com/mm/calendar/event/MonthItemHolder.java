/*
 * Keeps one MonthBean.DataBean.ListBean item passed to the constructor, stored as the given
 * reference.
 */
package com.mm.calendar.event;

import com.mm.calendar.bean.MonthBean;

/**
 * 月份列表item数据传递
 */
public class MonthItemHolder {
    private MonthBean.DataBean.ListBean monthItem;

    public MonthItemHolder(MonthBean.DataBean.ListBean monthItem) {
        this.monthItem = monthItem;
    }
}
