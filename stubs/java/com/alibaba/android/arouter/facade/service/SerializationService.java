package com.alibaba.android.arouter.facade.service;

/** Stand-in for arouter-api's SerializationService: a service type that ARouter.navigation(Class) looks up among the routes. */
public interface SerializationService {
}
