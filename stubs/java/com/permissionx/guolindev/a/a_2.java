/* Stand-in for PermissionX's ExplainReasonCallback under its obfuscated name. */
package com.permissionx.guolindev.a;

import java.util.List;

public interface a_2 {
    void a(com.permissionx.guolindev.c.c scope, List<String> deniedList);
}
