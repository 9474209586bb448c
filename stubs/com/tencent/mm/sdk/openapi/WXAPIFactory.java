// Stand-in for the WeChat SDK: in a game, the real SDK brings this class. It hands requests to the
// WeChat app (package com.tencent.mm) as Intents.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public class WXAPIFactory {
	static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			// The SDK also verifies WeChat's signature; this stub only checks that the package
			// exists.
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean openWXApp() {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
				if (intent == null) {
					return false;
				}
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}

			// The SDK calls checkArgs first; this stub sends any request.
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				context.startActivity(new Intent().setPackage(WECHAT_PACKAGE)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("appId", appId).putExtra("req", req));
				return true;
			}
		};
	}
}
