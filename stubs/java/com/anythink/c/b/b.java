// Stands in for the AnyThink (TopOn) rewarded video listener (obfuscated name): loaded, load
// failed, play started, play ended, play failed, closed, clicked, reward verified.
package com.anythink.c.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.j;

public interface b {
    void a();

    void a(j error);

    void a(a_2 info);

    void b(a_2 info);

    void a(j error, a_2 info);

    void c(a_2 info);

    void d(a_2 info);

    void e(a_2 info);
}
