/*
 * Stand-in for the QQ SDK (sign-in service, can't be had here): what a call tells the app.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
