package com.alibaba.android.arouter.exception;

/** Stand-in for arouter-api's InitException: ARouter is used before ARouter.init. */
public class InitException extends RuntimeException {
    public InitException(String message) {
        super(message);
    }
}
