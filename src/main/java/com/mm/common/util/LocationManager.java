/*
 * Requests a single high-accuracy AMap fix with address data through a client made for this call.
 * The client is destroyed before the fix reaches the listener, so each start call creates, uses
 * and frees its own client.
 */
package com.mm.common.util;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mm.base.app.AppContextHolder;

/** One AMap location fix with its address; the client is released once the fix is delivered. */
public class LocationManager {
    public void start(AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(AppContextHolder.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A once-only request means the listener is called for one fix. After that the client is
        // destroyed and cannot deliver again.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // Destroys the client first and only then forwards the location, so a listener that
            // throws still leaves the client released.
            client.onDestroy();
            listener.onLocationChanged(location);
        });
        client.startLocation();
    }

    public void startLocation(AMapLocationListener listener) {
        start(listener);
    }
}
