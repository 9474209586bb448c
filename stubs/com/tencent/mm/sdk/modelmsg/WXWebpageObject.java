// Stand-in for the WeChat SDK: a link as a message's media object.
package com.tencent.mm.sdk.modelmsg;

import java.io.Serializable;

public class WXWebpageObject implements Serializable {
	public String webpageUrl;
}
