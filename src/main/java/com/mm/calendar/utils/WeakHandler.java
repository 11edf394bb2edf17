/*
 * Routes Handler messages to a listener reached only through a weak reference, so queued messages
 * do not keep the listener alive; after it is collected, messages are dropped silently.
 */
package com.mm.calendar.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有监听器的Handler，避免内存泄露
 */
public class WeakHandler extends Handler {
    private final WeakReference<MessageListener> mListener;

    /**
     * Uses Handler's no-argument constructor, which binds to the Looper of the thread that creates
     * it.
     */
    public WeakHandler(MessageListener listener) {
        mListener = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener messageListener = mListener.get();
        if (messageListener != null && msg != null) {

            messageListener.onMessage(msg);
        }
    }

    public interface MessageListener {
        public void onMessage(Message msg);
    }
}
