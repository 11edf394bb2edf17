/*
 * Holds a located place's province and city in the nested Bean, which implements Serializable so
 * it can be placed in an Intent or Bundle.
 */
package com.mm.common.bean;

import java.io.Serializable;

/** The located place. */
public class IpBean {
    public static class Bean implements Serializable {
        private String province;
        private String city;

        public Bean(String province, String city) {
            this.province = province;
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
