package com.mm.common.mvp;

/** Marker of a contract's Model. */
public interface BaseModel {
}
