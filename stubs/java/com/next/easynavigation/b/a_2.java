// Stand-in for EasyNavigation's tab-icon animation enum (obfuscated name; not served).
package com.next.easynavigation.b;

public enum a_2 {
    ZoomIn
}
