// Stand-in for the QQ SDK: in a game, the real SDK brings this class. It hands a share to the QQ
// app (package com.tencent.mobileqq) as an Intent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
	static final String QQ_PACKAGE = "com.tencent.mobileqq";

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(-1, "QQ is not installed", QQ_PACKAGE + " is not installed"));
			return;
		}
		activity.startActivity(new Intent().setPackage(QQ_PACKAGE).putExtras(params).putExtra("appId", appId));
		// The SDK reports completion only after QQ returns a result; this stub reports it at once.
		listener.onComplete(params);
	}
}
