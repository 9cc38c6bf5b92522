package com.lorritix.piano.activity.user;

import android.app.Activity;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {
}
