package com.su.app.cleaner.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;

/**
 * A screen as the app's own screens build one on the shared base (the real ones come in with
 * their areas): the base's bar over a layout, with a title and the back icon.
 */
public class SampleScreen extends BlackStatusBarHintAcitivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.dialog_permission);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText("Sample");
    }
}
