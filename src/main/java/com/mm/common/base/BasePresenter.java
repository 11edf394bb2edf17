package com.mm.common.base;

/** The same presenter as {@link com.mm.common.mvp.BasePresenter}, under the name some screens use. */
public abstract class BasePresenter<V, M> extends com.mm.common.mvp.BasePresenter<V, M> {
}
