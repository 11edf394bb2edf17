// Stands in for the AnyThink (TopOn) splash ad listener (obfuscated name): loaded, load failed,
// shown, clicked, dismissed.
package com.anythink.d.b;

import com.anythink.core.b.j;

public interface b {
    void a();

    void a(j error);

    void a(com.anythink.core.b.a_2 info);

    void b(com.anythink.core.b.a_2 info);

    void c(com.anythink.core.b.a_2 info);
}
