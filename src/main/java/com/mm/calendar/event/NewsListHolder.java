/*
 * Carries one list of NativeNewsBean.DataBean set in the constructor; getNewsList returns that
 * same list, so changes are shared.
 */
package com.mm.calendar.event;

import com.mm.calendar.bean.NativeNewsBean;

import java.util.List;

/**
 * 新闻列表数据传递
 */
public class NewsListHolder {
    private List<NativeNewsBean.DataBean> newsList;

    public NewsListHolder(List<NativeNewsBean.DataBean> newsList) {
        this.newsList = newsList;
    }

    public List<NativeNewsBean.DataBean> getNewsList() {
        return newsList;
    }
}
