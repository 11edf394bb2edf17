/* Stand-in for PermissionX's ForwardScope under its obfuscated name: a(...) is showForwardToSettingsDialog(...). */
package com.permissionx.guolindev.c;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public class d {
    private final ForwardScope scope;

    public d(ForwardScope scope) {
        this.scope = scope;
    }

    public void a(List<String> permissions, String message, String positiveText, String negativeText) {
        scope.showForwardToSettingsDialog(permissions, message, positiveText, negativeText);
    }
}
