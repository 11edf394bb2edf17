/* Stand-in for PermissionX under its obfuscated names: b_2.a(fragment).a(permissions).a(explain).a(forward).a(callback)
 * hands on to PermissionX.init(fragment).permissions(...).onExplainRequestReason(...).onForwardToSettings(...).request(...). */
package com.permissionx.guolindev;

import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.request.PermissionBuilder;

public class b_2 {
    public static Mediator a(Fragment fragment) {
        return new Mediator(PermissionX.init(fragment));
    }

    public static class Mediator {
        private final PermissionMediator mediator;

        Mediator(PermissionMediator mediator) {
            this.mediator = mediator;
        }

        public Builder a(String... permissions) {
            return new Builder(mediator.permissions(permissions));
        }
    }

    public static class Builder {
        private final PermissionBuilder builder;

        Builder(PermissionBuilder builder) {
            this.builder = builder;
        }

        public Builder a(com.permissionx.guolindev.a.a_2 callback) {
            builder.onExplainRequestReason((scope, list) -> callback.a(new com.permissionx.guolindev.c.c(scope), list));
            return this;
        }

        public Builder a(com.permissionx.guolindev.a.c callback) {
            builder.onForwardToSettings((scope, list) -> callback.a(new com.permissionx.guolindev.c.d(scope), list));
            return this;
        }

        public void a(com.permissionx.guolindev.a.d callback) {
            builder.request(callback);
        }
    }
}
