package com.mm.calendar.bean;

/**
 * The envelope of MonthBean (error, message, data). Its DataBean is one article of
 * /api/wnl/article.
 */
public class NewsBean<T> extends MonthBean<T> {

    public static class DataBean {
        private String typeid;
        private String title;
        private String intro;
        private String image;
        private String url;

        public String getTypeid() {
            return typeid;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
