// Stands in for the AnyThink (TopOn) native ad renderer (obfuscated name). The stand-in draws its
// own placeholder, so a renderer needs no members.
package com.anythink.nativead.api;

public interface b {
}
