/*
 * Gson model of the wxget answer, kept whole by IUserSave through Java serialization, which is why
 * every nested class is Serializable too. Only data is read at the top level; the user's token,
 * coins, profile, fortune birth data and lamps sit in DataBean.
 */
package com.mm.calendar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user (wxget), cached whole by IUserSave: token, coins, profile, the birth data
 * of the fortune ("other") and the lit lamps ("dengs").
 */
public class WxgetBean implements Serializable {
    /**
     * Null when the answer has no data, so callers check it before reading the user.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; changing fields
     * can make a previously cached copy fail to load.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String token;
        /**
         * The server's values are kept as text, numbers included, so callers must parse or compare
         * score and issigned as strings.
         */
        private String issigned;
        private String nickname;
        private String headimgurl;
        private String score;
        private String score_title;
        private String score_today_add;
        /**
         * other and dengs stay null when the answer lacks them.
         */
        private OtherBean other;
        private List<DengsBean> dengs;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        /**
         * The only setter, so the token is the one field callers can replace on a parsed or cached
         * user.
         */
        public void setToken(String token) {
            this.token = token;
        }

        public String getIssigned() {
            return issigned;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getScore() {
            return score;
        }

        public String getScore_title() {
            return score_title;
        }

        public String getScore_today_add() {
            return score_today_add;
        }

        public OtherBean getOther() {
            return other;
        }

        public List<DengsBean> getDengs() {
            return dengs;
        }

        /**
         * Birth data for the fortune: name, sex ("男"/"女") and the Gregorian year, month, day.
         */
        public static class OtherBean implements Serializable {
            private String name;
            private String sex;
            private String gy;
            private String gm;
            private String gd;

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getGy() {
                return gy;
            }

            public String getGm() {
                return gm;
            }

            public String getGd() {
                return gd;
            }
        }

        /**
         * One lamp: its kind (tag) and when it goes out ("0": not lit).
         */
        public static class DengsBean implements Serializable {
            private String tag;
            private String stoptime;

            public String getTag() {
                return tag;
            }

            public String getStoptime() {
                return stoptime;
            }
        }
    }
}
