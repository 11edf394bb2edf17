package com.permissionx.guolindev.a;

import java.util.List;

/** Stand-in for PermissionX's ForwardToSettingsCallback under its obfuscated name. */
public interface c {
    void a(com.permissionx.guolindev.c.d scope, List<String> deniedList);
}
