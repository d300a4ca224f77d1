// Part of the local stand-in server (see LocalServer): show.auto.example's weather, plate
// restriction and traffic violation lookups.
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * E12-E15 from data/assist/: weather.json (each city's three entries), xianxing.json (the
 * restricted plate digits by weekday) and violations.json (cars by plate and engine number, each
 * with its violations and their details).
 */
class ShowApi {

	static void register(final LocalServer server) {
		server.route("show.auto.example/wangyi/weather", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				JSONArray days = server.object("assist/weather.json").optJSONArray(request.param("locate"));
				return LocalServer.Reply.json(days == null ? new JSONArray() : days);
			}
		});
		server.route("show.auto.example/wangyi/xianxing", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				return LocalServer.Reply.json(server.object("assist/xianxing.json"));
			}
		});
		server.route("show.auto.example/wangyi/select", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				JSONArray list = new JSONArray();
				JSONArray cars = server.array("assist/violations.json");
				for (int i = 0; i < cars.length(); i++) {
					JSONObject car = cars.getJSONObject(i);
					if (car.getString("plate").equals(request.param("location") + request.param("carnumber"))
							&& car.getString("engine").equals(request.param("motornumber"))) {
						JSONArray records = car.getJSONArray("records");
						for (int k = 0; k < records.length(); k++) {
							JSONObject item = new JSONObject(records.getJSONObject(k).toString());
							item.remove("detail");
							list.put(item);
						}
					}
				}
				return LocalServer.Reply.json(list);
			}
		});
		server.route("show.auto.example/wangyi/trafficdetail", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				JSONArray found = new JSONArray();
				JSONArray cars = server.array("assist/violations.json");
				for (int i = 0; i < cars.length(); i++) {
					JSONArray records = cars.getJSONObject(i).getJSONArray("records");
					for (int k = 0; k < records.length(); k++) {
						JSONObject record = records.getJSONObject(k);
						if (record.getString("url").equals(request.param("url"))
								&& record.getString("city").equals(request.param("city"))) {
							found.put(record.getJSONObject("detail"));
						}
					}
				}
				return LocalServer.Reply.json(found);
			}
		});
	}
}
