package com.permissionx.guolindev.a;

import com.permissionx.guolindev.callback.RequestCallback;

/** Stand-in for PermissionX's RequestCallback under its obfuscated name. */
public interface d extends RequestCallback {
}
