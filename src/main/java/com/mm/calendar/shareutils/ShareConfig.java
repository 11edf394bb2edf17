package com.mm.calendar.shareutils;

/** Settings of the share and sign-in module, handed to ShareManager.init. */
public class ShareConfig {
}
