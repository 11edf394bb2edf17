/* Stand-in for arouter-api's SerializationService: a service type that ARouter.navigation(Class) looks up among the routes. */
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
