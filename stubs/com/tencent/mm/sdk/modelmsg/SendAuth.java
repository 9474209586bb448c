// Stand-in for the WeChat SDK: the request for a WeChat login.
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {
	/**
	 * Unlike the SDK's Req, this stub has no checkArgs.
	 */
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
