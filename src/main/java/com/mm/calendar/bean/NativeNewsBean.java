/*
 * Gson model of the /api/wnl/fx config: each DataBean is one section with its own id, display
 * flag, title and remark, plus a list of ListBean entries, each with a name, images, a link and a
 * background colour.
 */
package com.mm.calendar.bean;

import java.util.List;

/**
 * The envelope of MonthBean (error, message, data). Its DataBean is one config section of
 * /api/wnl/fx: id, whether it shows, title, remark and its entries.
 */
public class NativeNewsBean<T> extends MonthBean<T> {

    public static class DataBean {
        private String id;
        /**
         * display is kept as the server's text, not a boolean, so callers compare strings.
         */
        private String display;
        private String typename;
        private String remark;
        /**
         * Null when the answer has no list.
         */
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getDisplay() {
            return display;
        }

        public String getTypename() {
            return typename;
        }

        public String getRemark() {
            return remark;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String appname;
            private String images;
            private String url;
            private String bgcolor;

            public String getAppname() {
                return appname;
            }

            public String getImages() {
                return images;
            }

            public String getUrl() {
                return url;
            }

            public String getBgcolor() {
                return bgcolor;
            }
        }
    }
}
