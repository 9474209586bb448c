// Stand-in for the WeChat SDK: the common base of the requests handed to WeChat.
package com.tencent.mm.sdk.modelmsg;

import java.io.Serializable;

/**
 * The SDK's BaseReq also has openId, getType, checkArgs and Bundle methods, which this stub lacks.
 */
public abstract class BaseReq implements Serializable {
	public String transaction;
}
