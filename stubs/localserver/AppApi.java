// Part of the local stand-in server (see LocalServer): the app's version check.
package localserver;

/** E1: the newest version of the app, from android_versioninfo.json. */
class AppApi {

	static void register(final LocalServer server) {
		server.route("product.auto.example/mobile/android_versioninfo.html", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				return LocalServer.Reply.json(server.object("android_versioninfo.json"));
			}
		});
	}
}
