/* Stand-in for PermissionX's ExplainScope under its obfuscated name: a(...) is showRequestReasonDialog(...). */
package com.permissionx.guolindev.c;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public class c {
    private final ExplainScope scope;

    public c(ExplainScope scope) {
        this.scope = scope;
    }

    public void a(List<String> permissions, String message, String positiveText, String negativeText) {
        scope.showRequestReasonDialog(permissions, message, positiveText, negativeText);
    }
}
