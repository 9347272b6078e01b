/*
 * Gives beforeTextChanged and onTextChanged empty bodies, so a subclass only has to write
 * afterTextChanged.
 */
package com.velleria.cunliang.wjcl.utils;

import android.text.TextWatcher;

/**
 * 只需实现 afterTextChanged 的 TextWatcher
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int before, int start, int count) {
    }
}
