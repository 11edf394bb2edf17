/* Stand-in for PermissionX's ForwardToSettingsCallback under its obfuscated name. */
package com.permissionx.guolindev.a;

import java.util.List;

public interface c {
    void a(com.permissionx.guolindev.c.d scope, List<String> deniedList);
}
