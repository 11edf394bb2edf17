// Stands in for the AnyThink (TopOn) ad SDK's load error (obfuscated name): code and description.
// The stand-in's ads never fail, so only a caller that reports a failure would make one.
package com.anythink.core.b;

public class j {
    private final String code, desc;

    public j(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String e() {
        return code;
    }

    public String d() {
        return desc;
    }
}
