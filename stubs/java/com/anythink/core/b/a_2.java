// Stands in for the AnyThink (TopOn) ad SDK's info about a shown ad (obfuscated name).
package com.anythink.core.b;

public class a_2 {
    /** The id of the ad network that filled the ad: the stand-in's one network reports "8". */
    public String a() {
        return "8";
    }
}
