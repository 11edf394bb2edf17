/* Stand-in for PermissionX's RequestCallback under its obfuscated name. */
package com.permissionx.guolindev.a;

import com.permissionx.guolindev.callback.RequestCallback;

public interface d extends RequestCallback {
}
