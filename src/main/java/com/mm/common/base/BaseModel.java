package com.mm.common.base;

/** The same marker as {@link com.mm.common.mvp.BaseModel}, under the name some screens use. */
public interface BaseModel extends com.mm.common.mvp.BaseModel {
}
