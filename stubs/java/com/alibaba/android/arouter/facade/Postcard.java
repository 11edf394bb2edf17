/* Stand-in for arouter-api's Postcard: a route path and the class that declares it with @Route. */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Postcard {
    private final Context context;
    private final String path;
    private final Class<?> destination;

    public Postcard(Context context, String path, Class<?> destination) {
        this.context = context;
        this.path = path;
        this.destination = destination;
    }

    /** Starts an activity route, its intent with an extras bundle as ARouter's (null is returned) or returns a new instance of any other route (a fragment);
     * null when no class declares the path. */
    public Object navigation() {
        if (destination == null) {
            Log.w("ARouter", "There is no route match the path [" + path + "]");
            return null;
        }
        if (Activity.class.isAssignableFrom(destination)) {
            context.startActivity(new Intent(context, destination).putExtras(new Bundle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return null;
        }
        try {
            return destination.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter cannot create " + destination, e);
        }
    }
}
