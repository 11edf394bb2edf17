package com.permissionx.guolindev.a;

import java.util.List;

/** Stand-in for PermissionX's ExplainReasonCallback under its obfuscated name. */
public interface a_2 {
    void a(com.permissionx.guolindev.c.c scope, List<String> deniedList);
}
