// Stand-in for MagicIndicator's IPagerTitleView (obfuscated name; not served).
package net.lucode.hackware.magicindicator.b.a.a;

public interface d {
    /** Shows this title as the selected one or not. */
    void a(boolean selected);
}
