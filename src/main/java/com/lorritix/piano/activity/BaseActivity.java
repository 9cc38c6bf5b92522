package com.lorritix.piano.activity;

import android.app.Activity;

/**
 * 界面的基类：各界面在initView里找到并设置自己的控件
 */
public abstract class BaseActivity extends Activity {

	public abstract void initView();
}
