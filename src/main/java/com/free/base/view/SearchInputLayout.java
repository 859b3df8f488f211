/*
 * Lays out a back button and a one-line EditText in a row and reports both through one
 * SearchInputListener. The layout watches its own field, so every edit becomes an onSearch call,
 * keystroke by keystroke. setKeyword is the way to put text in without a search. Without a
 * listener, clicks and edits are ignored.
 */
package com.free.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: a back button and a text field that reports each change of its text as a search.
 */
public class SearchInputLayout extends LinearLayout implements TextWatcher {

    private final EditText inputView;
    private SearchInputListener listener;

    public interface SearchInputListener {
        void onBackClick();

        void onSearch(String str);
    }

    public SearchInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView backBtn = new TextView(context);
        backBtn.setText("←");
        backBtn.setTextSize(18);
        backBtn.setPadding(24, 24, 24, 24);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        addView(backBtn);
        inputView = new EditText(context);
        inputView.setSingleLine();
        inputView.addTextChangedListener(this);
        // Width 0 with weight 1 makes the field take the row's remaining width.
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setSearchInputListener(SearchInputListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the keyword without reporting it as a new search.
     */
    public void setKeyword(String keyword) {
        // Removing the watcher for this one set keeps afterTextChanged, and so onSearch, from
        // firing.
        inputView.removeTextChangedListener(this);
        inputView.setText(keyword);
        // Puts the cursor after the keyword, so typing continues it.
        inputView.setSelection(inputView.length());
        inputView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            // The text is trimmed, so "  ab " searches "ab", and a cleared field or one holding
            // only spaces searches "".
            listener.onSearch(s.toString().trim());
        }
    }
}
