// Stands in for the AnyThink (TopOn) info handed to a native ad when it is prepared for clicks.
// The stand-in's placeholder takes no clicks, so it needs no members.
package com.anythink.nativead.api;

public class ATNativePrepareInfo {
}
