package com.mm.calendar.shareutils.login.result;

/** The token of a third-party sign-in, handed to beforeFetchUserInfo; the account's open id travels in BaseUser. */
public class BaseToken {
}
