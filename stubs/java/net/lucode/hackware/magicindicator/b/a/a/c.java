// Stand-in for MagicIndicator's IPagerIndicator (obfuscated name; not served): follows the current title.
package net.lucode.hackware.magicindicator.b.a.a;

import android.view.View;

import java.util.List;

public interface c {
    /** The pager is at position plus offset (0..1 towards the next); titles are the title views. */
    void a(List<View> titles, int position, float offset);
}
