// Part of the local stand-in server (see LocalServer): the picture host that the data names and
// the picture proxy that the app loads every picture through.
package localserver;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

/**
 * img.auto.example/PATH answers the file data/pictures/PATH; picproxyN.cdn.example/image?url=URL
 * answers what URL answers.
 */
class PictureApi {

	static void register(final LocalServer server) {
		server.route("img.auto.example/", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				File file = server.file("pictures" + request.path);
				if (file == null) {
					return null;
				}
				String type = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
				return new LocalServer.Reply(type, Files.readAllBytes(file.toPath()));
			}
		});
		LocalServer.Endpoint proxy = new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				URI url = new URI(request.rawParamToEnd("url"));
				return server.fetch(new LocalServer.Request(url.getHost(), url.getRawPath(), url.getRawQuery()));
			}
		};
		for (int n = 1; n <= 8; n++) {
			server.route("picproxy" + n + ".cdn.example/image", proxy);
		}
	}
}
