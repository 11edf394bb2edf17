package com.mm.calendar.view;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the selection of the selector views bound to it. In mode 1 a key has one selected view at
 * a time (radio buttons); otherwise each view toggles on its own. Every change is reported with
 * the view's key and value (SelectorMoney: the amount; SelectorType: its text).
 */
public class SelectorGroup {

    public interface OnSelectListener {
        void onSelect(String key, String value, boolean checked);
    }

    private final Map<View, String> keys = new LinkedHashMap<>();
    private int mode;
    private OnSelectListener listener;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    void add(String key, View view) {
        keys.put(view, key);
        view.setOnClickListener(v -> setChecked(mode == 1 || !v.isSelected(), v));
    }

    public void setChecked(boolean checked, View view) {
        String key = keys.get(view);
        if (checked && mode == 1) {
            for (Map.Entry<View, String> e : keys.entrySet()) {
                if (e.getKey() != view && e.getValue().equals(key)) e.getKey().setSelected(false);
            }
        }
        view.setSelected(checked);
        if (listener != null) {
            listener.onSelect(key, ((SelectorMoney) view).money, checked);
        }
    }
}
