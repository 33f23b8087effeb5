/*
 * Loads the gifimage native library and initializes its class loader, keeping the given config as
 * host.
 */
package com.sybelio.image.gif;

import app.image.ImageConfig;

public final class Gif {

    public final ImageConfig host;

    public Gif(ImageConfig m) {
        host = m;

        LibGifImage.load("gifimage");
        nativeInitClassLoader();
    }

    public final void nativeInitClassLoader() { LibGifImage.initClassLoader(); }
}
