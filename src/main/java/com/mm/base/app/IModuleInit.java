package com.mm.base.app;

/**
 * A module's start hooks, called by the Application: onInitAhead before the SDKs start, onInitLow
 * after them.
 */
public interface IModuleInit {
    boolean onInitAhead(AppContextHolder context);

    boolean onInitLow(AppContextHolder context);
}
