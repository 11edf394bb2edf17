/*
 * Full-page city search. Each time the page is made visible, initViews looks up the child views,
 * toggles the soft keyboard, opens the city database once and attaches a list adapter over
 * CityRepository.searchResults. Each edit runs a repository search with the trimmed text and
 * switches between that adapter and an empty-state adapter. Picking a result saves its name under
 * the "city" preference, asks the parent WeatherView to change city and hides the page after 500
 * ms. The back button, the BACK key and hideSearch hide the keyboard and then hide the page after
 * the same delay.
 */
package com.mm.weather.views;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mm.base.app.AppContextHolder;
import com.mm.weather.R;
import com.mm.weather.adapter.CityListAdapter;
import com.mm.weather.adapter.EmptyCityAdapter;
import com.mm.weather.data.CityItem;
import com.mm.weather.data.CityRepository;
import com.mm.weather.data.StoragePaths;
import com.mm.weather.util.PrefsHelper;

/**
 * 搜索城市页面
 *
 */
public class CitySearchView extends FrameLayout implements View.OnClickListener {

    // 搜索框
    private EditText input;
    // 按钮: 返回
    private ImageButton backBtn;
    // 按钮: 删除搜索框内容
    private ImageButton clearBtn;
    // 查询到的城市列表
    private ListView searchList;
    // 数据库
    private SQLiteDatabase database;

    public CitySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setVisibility(int visibility) {
        // initViews runs on every switch to VISIBLE, before the page is shown, so the child views
        // must already be inflated.
        if (visibility == View.VISIBLE) {
            initViews();
        }

        super.setVisibility(visibility);
    }

    private void initViews() {
        searchList = findViewById(R.id.searchresult);

        input = findViewById(R.id.input);
        toggleKeyboard();
        input.setFocusable(true);
        input.requestFocus();

        backBtn = findViewById(R.id.left_title_button);
        backBtn.setOnClickListener(this);

        clearBtn = findViewById(R.id.clear);

        // The handle is kept in a field, so later openings reuse it.
        if (database == null) database = SQLiteDatabase.openOrCreateDatabase(StoragePaths.databaseDir + "/china_city_name.db", null);

        clearBtn.setOnClickListener(this);

        // The adapter is built over the shared static result list that the repository's search
        // updates.
        CityListAdapter searchResultAdapter = new CityListAdapter(CityRepository.searchResults,
                AppContextHolder.getContext());
        searchList.setAdapter(searchResultAdapter);
        searchList.setOnItemClickListener((parent, view, position, id) -> onCityItemClick(parent, view, position, id));

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input made only of spaces counts as empty: the clear button is hidden and search
                // gets null instead of a keyword.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    clearBtn.setVisibility(INVISIBLE);
                    CityRepository.getInstance().search(null);
                } else {
                    clearBtn.setVisibility(VISIBLE);
                    CityRepository.getInstance().search(keyword);
                }
                // The list is read after the search. When it is empty an empty-state adapter takes
                // over, and when it has results the result adapter is put back and given the list
                // again.
                if (CityRepository.searchResults.size() == 0) {
                    searchList.setAdapter(new EmptyCityAdapter(getContext()));
                } else {
                    searchList.setAdapter(searchResultAdapter);
                    searchResultAdapter.setData(CityRepository.searchResults);
                    requestLayout();
                }
            }
        });
    }

    private void onCityItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Guards clicks on the empty-state row, since the position indexes the shared result
            // list directly.
            if (CityRepository.searchResults == null || CityRepository.searchResults.isEmpty()) {
                return;
            }

            CityItem city = CityRepository.searchResults.get(position);
            // Saved before the page closes and before the parent is told about the change.
            PrefsHelper.putString(getContext(), "city", city.getName());

            toggleKeyboard();
            // After 500 ms the page is set invisible and a 300 ms fade from opaque to clear is
            // started on it. The city change below runs at once and does not wait.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.INVISIBLE);
                    AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setDuration(300);
                    CitySearchView.this.startAnimation(alphaAnim);
                }
            }, 500);

            ((WeatherView) getParent()).changeCity(city.getName());

        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_title_button) {
            toggleKeyboard();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CitySearchView.this.setVisibility(View.INVISIBLE);
                }
            }, 500);

        } else if (id == R.id.clear) {
            // Clearing the text fires afterTextChanged with empty text, which hides this button
            // and runs search(null).
            input.setText("");
        }
    }

    public void hideSearch() {
        toggleKeyboard();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                CitySearchView.this.setVisibility(View.INVISIBLE);
            }
        }, 500);
    }

    private void toggleKeyboard() {

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        try {
            // Hides the keyboard when the input is active in the input method, and otherwise
            // toggles it, which shows it.
            if (imm.isActive(input)) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

            } else {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }

    }

    /**
     * DEL always removes the last character and puts the cursor at the end, whatever the cursor
     * position, once per press. BACK closes the page after 500 ms. Other keys reach the input.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 键盘删除按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            String text = input.getText().toString();
            if (text.length() > 0) {
                String shortened = text.substring(0, text.length() - 1);
                input.setText(shortened);
                input.setSelection(shortened.length());
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            toggleKeyboard();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CitySearchView.this.setVisibility(View.INVISIBLE);
                }
            }, 500);
        }
        // DEL key events are always consumed, on both down and up, so the EditText's own delete
        // handling never runs. Other keys go to the normal dispatch.
        return event.getKeyCode() == KeyEvent.KEYCODE_DEL || super.dispatchKeyEvent(event);
    }
}
