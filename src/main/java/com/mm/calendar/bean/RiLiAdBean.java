package com.mm.calendar.bean;

import java.util.List;

/**
 * The home grid ads (ggg): title, mark text, logo and the link each opens.
 */
public class RiLiAdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String des;
        private String logo;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getLogo() {
            return logo;
        }

        public String getLink() {
            return link;
        }
    }
}
