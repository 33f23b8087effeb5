/*
 * Runs an HTTP server on port 5432 that shares the app itself. A request for /SKP-Share.apk
 * streams the installed APK file as a download, and any other path gets the bundled
 * share-app/index.html page. If the APK cannot be opened, a text error is sent; any other failure
 * is rethrown unchecked.
 */
package app.transfer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.zennolin.HttpServer;

import java.io.File;
import java.io.FileInputStream;

import kotlin.jvm.internal.Intrinsics;

public final class AssetHttpServer extends HttpServer {
	public final Context context;

	public AssetHttpServer(Context context) {
		super(null, 5432);
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
	}

	@Override
	public HttpServer.Response serve(HttpServer.IHTTPSession session) {
		try {
			HttpServer.Response.Status status = HttpServer.Response.Status.OK;
			HttpServer.Response response;
			if (Intrinsics.areEqual(session.getUri(), "/SKP-Share.apk")) {
				// sourceDir is the installed APK's path, so file.length() gives the byte count
				// sent as the content length.
				File file = new File(context.getApplicationInfo().sourceDir);
				FileInputStream stream;
				try {
					stream = new FileInputStream(file);
				} catch (Throwable e) {
					e.printStackTrace();
					stream = null;
				}
				// A failed open still replies with status OK, but with a text/html error body.
				if (stream != null) {
					response = HttpServer.newStreamResponse(status, MimeTypes.INSTANCE.forExtension("bin"), stream, file.length(), null);
					// This header makes browsers save the body under this name instead of showing
					// it.
					response.addHeader("Content-Disposition", "attachment; filename=\"SKP-Share.apk\"");
				} else {
					response = HttpServer.newTextResponse(status, "text/html", "server error: Failed to download");
				}
			} else {
				// Every other URI, including "/", is served this page.
				AssetFileDescriptor descriptor = context.getAssets().openFd("share-app/index.html");
				Intrinsics.checkNotNullExpressionValue(descriptor, "context.assets.openFd(\"share-app/index.html\")");
				response = HttpServer.newStreamResponse(status, MimeTypes.INSTANCE.forExtension("html"), descriptor.createInputStream(),
						descriptor.getLength(), null);
			}
			return response;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
