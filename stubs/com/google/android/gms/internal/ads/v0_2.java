// Stand-in, under its obfuscated name from the ads SDK, for ExoPlayer's MotionPhotoDescription.ContainerItem.
package com.google.android.gms.internal.ads;


public final class v0_2 {
    public final String mime;
    public final long length;
    public final long padding;

    public v0_2(String mime, long length, long padding) {
        this.mime = mime;
        this.length = length;
        this.padding = padding;
    }
}
