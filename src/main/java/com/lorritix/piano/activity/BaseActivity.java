package com.lorritix.piano.activity;

import android.app.Activity;

/**
 * 界面基类：子类在onCreate中自行调用initView初始化控件
 */
public abstract class BaseActivity extends Activity {

	public abstract void initView();
}
