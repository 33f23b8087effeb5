package com.zennolin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app's base for small HTTP servers: NanoHTTPD with a start that throws no checked exception
 * and the two response factories the subclasses use.
 */
public abstract class HttpServer extends NanoHTTPD {

    public HttpServer(String hostname, int port) {
        super(hostname, port);
    }

    /** A response streaming length bytes of data; the last argument is not used. */
    public static Response newStreamResponse(Response.IStatus status, String mimeType, InputStream data, long length, Object unused) {
        return newFixedLengthResponse(status, mimeType, data, length);
    }

    public static Response newTextResponse(Response.IStatus status, String mimeType, String text) {
        return newFixedLengthResponse(status, mimeType, text);
    }

    /** Starts listening; a failure to bind is rethrown unchecked. */
    @Override
    public void start() {
        try {
            super.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
