/*
 * Stand-in for the Baidu Frontia SDK's application base class (push, cloud services), which can't be
 * had here. The app only uses what android.app.Application offers, so it is a plain Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
