// Stands in for the android-adDialog page transformer (obfuscated name); the stand-in's dialog
// shows its entries without paging, so it has nothing to animate.
package com.uuch.adlibrary.c;

public class a_2 {
}
