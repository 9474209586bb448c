// Stand-in for the WeChat SDK: an image as a message's media object, kept as PNG bytes so that it
// can be handed over.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * The SDK's class implements WXMediaMessage.IMediaObject rather than Serializable.
 */
public class WXImageObject implements Serializable {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		imageData = output.toByteArray();
	}
}
