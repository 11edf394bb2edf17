/*
 * Keeps a code and a text set once in the constructor; getCode reads back the code.
 */
package com.mm.calendar.event;

public class CodeTextHolder {

    private int code;
    private String text;

    public CodeTextHolder(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }
}
