// Stand-in for the WeChat SDK: a shared message around its media object.
package com.tencent.mm.sdk.modelmsg;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {
	public String title;
	public String description;
	public byte[] thumbData;
	/**
	 * In the SDK this field's type is WXMediaMessage.IMediaObject, not Serializable.
	 */
	public Serializable mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(Serializable mediaObject) {
		this.mediaObject = mediaObject;
	}
}
