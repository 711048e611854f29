// Stand-in for com.tencent.mm.sdk.modelmsg.WXImageObject (WeChat SDK): an image to share, by path.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
