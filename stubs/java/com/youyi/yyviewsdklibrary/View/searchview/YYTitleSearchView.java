// Stand-in for the yyviewsdklibrary YYTitleSearchView: a search bar (field, clear, close) shown on demand.
package com.youyi.yyviewsdklibrary.View.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class YYTitleSearchView extends LinearLayout {
    private final EditText edit;
    private OnQueryTextListener queryListener;
    private SearchViewListener searchListener;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (queryListener != null) {
                queryListener.onQueryTextChange(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public YYTitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(GONE);
        edit = new EditText(context);
        edit.setHint("搜索");
        edit.setSingleLine(true);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit.addTextChangedListener(watcher);
        edit.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH
                && queryListener != null && queryListener.onQueryTextSubmit(edit.getText().toString()));
        Button clear = new Button(context);
        clear.setText("清除");
        clear.setOnClickListener(v -> {
            clearQuietly();
            if (queryListener != null) {
                queryListener.onQueryTextCleared();
            }
        });
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            // The query goes with the bar, so a new search starts empty.
            clearQuietly();
            setVisibility(GONE);
            if (searchListener != null) {
                searchListener.onSearchViewClosed();
                searchListener.onSearchViewClosedAnimation();
            }
        });
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(clear);
        addView(close);
    }

    /** Empties the field without reporting a text change. */
    private void clearQuietly() {
        edit.removeTextChangedListener(watcher);
        edit.setText("");
        edit.addTextChangedListener(watcher);
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        edit.requestFocus();
        if (searchListener != null) {
            searchListener.onSearchViewShown();
            searchListener.onSearchViewShownAnimation();
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchListener = listener;
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onSearchViewShownAnimation();

        void onSearchViewClosedAnimation();
    }
}
