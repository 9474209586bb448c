// Stand-in for the QQ SDK: in a game, the real SDK brings this type.
package com.tencent.tauth;

public interface IUiListener {
	void onCancel();

	void onComplete(Object response);

	void onError(UiError e);
}
