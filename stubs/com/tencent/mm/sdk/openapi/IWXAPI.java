// Stand-in for the WeChat SDK: in a game, the real SDK brings this type.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.BaseReq;

/**
 * The SDK's IWXAPI has many more methods, such as registerApp and handleIntent.
 */
public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean openWXApp();

	boolean sendReq(BaseReq req);
}
