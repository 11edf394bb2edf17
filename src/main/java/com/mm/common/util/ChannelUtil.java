package com.mm.common.util;

import com.mm.common.bean.IpBean;
import com.mm.common.utils.MetaDataUtils;

/** The install channel (manifest meta-data), the ad switch and the last located place. */
public class ChannelUtil {
    public static String getChannel(String metaKey) {
        return MetaDataUtils.getMetaData(metaKey);
    }

    public static String getValue(String metaKey) {
        return getChannel(metaKey);
    }

    /** Ads are requested only once the user has agreed to the privacy policy. */
    public static boolean isAdEnabled() {
        return ConfigUtil.getBoolean("PrivacyAgreement", false);
    }

    public static boolean isEnabled() {
        return isAdEnabled();
    }

    /** Keeps the place just located. */
    public static void updateLocation(IpBean.Bean bean) {
        if (bean != null) {
            ConfigUtil.putString("province", bean.getProvince());
            ConfigUtil.putString("city", bean.getCity());
        }
    }

    public static void check(IpBean.Bean bean) {
        updateLocation(bean);
    }
}
