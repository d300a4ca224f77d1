// Part of the local stand-in server (see LocalServer): the car catalogue of product.auto.example
// (brands, series, car types with their parameter sheets, photos, dealers) and the dealers' map
// pages.
package localserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * E2-E8 from the files in data/car/, selected by the ids in the request; map.auto.example/dealer/
 * ID.html is the map page of a dealer.
 */
class CarApi {

	private static final String ROOT = "product.auto.example/mobile/";

	static void register(final LocalServer server) {
		LocalServer.Endpoint catalogue = new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				String what = request.path.split("/")[2];
				List<String> ids = request.signedParams();
				Object reply = null;
				if (what.equals("brandlist")) {
					reply = server.array("car/brands.json");
				} else if (what.equals("serieslist")) {
					reply = seriesList(server, ids.get(0));
				} else if (what.equals("productlist")) {
					String[] brandAndSeries = ids.get(0).split(";");
					reply = series(server, brandAndSeries[0], brandAndSeries[1]);
				} else if (what.equals("productinfo")) {
					reply = product(server, ids.get(0));
				} else if (what.equals("productdetail")) {
					reply = server.object("car/details.json").optJSONObject(ids.get(0));
				} else if (what.equals("getphotos")) {
					JSONObject owner = server.object("car/photos.json").optJSONObject(ids.get(0) + "_" + ids.get(1));
					reply = owner == null || !owner.has(ids.get(2)) ? new JSONArray() : owner.getJSONArray(ids.get(2));
				} else if (what.equals("dealerinfo")) {
					reply = LocalServer.find(server.array("car/dealers.json"), "dealerid", ids.get(0));
				}
				return reply == null ? null : LocalServer.Reply.json(reply);
			}
		};
		for (String what : new String[] {"brandlist", "serieslist", "productlist", "productinfo",
				"productdetail", "getphotos", "dealerinfo"}) {
			server.route(ROOT + what + "/", catalogue);
		}
		server.route("map.auto.example/dealer/", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				String id = request.path.substring("/dealer/".length()).replace(".html", "");
				JSONObject dealer = LocalServer.find(server.array("car/dealers.json"), "dealerid", id);
				if (dealer == null) {
					return null;
				}
				String html = "<html><head><meta charset=\"utf-8\"></head><body style=\"margin:0\">"
						+ "<div style=\"width:" + request.param("W") + "px;height:" + request.param("H")
						+ "px;background:#DDEEDD\"><p>" + dealer.getString("fullname") + "</p><p>"
						+ dealer.getString("saladdr") + "</p></div></body></html>";
				return new LocalServer.Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	private static int productCount(JSONArray products, String seriesID) throws Exception {
		int count = 0;
		for (int i = 0; i < products.length(); i++) {
			if (products.getJSONObject(i).getString("autoid").equals(seriesID)) {
				count++;
			}
		}
		return count;
	}

	/** E3: the brand's series under their categories, each with its number of car types. */
	private static JSONArray seriesList(LocalServer server, String brandID) throws Exception {
		JSONArray all = server.array("car/series.json");
		JSONArray products = server.array("car/products.json");
		Map<String, JSONArray> categories = new LinkedHashMap<String, JSONArray>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject series = all.getJSONObject(i);
			if (series.getString("cid").equals(brandID)) {
				if (!categories.containsKey(series.getString("category"))) {
					categories.put(series.getString("category"), new JSONArray());
				}
				categories.get(series.getString("category")).put(new JSONObject()
						.put("autoid", series.getString("autoid"))
						.put("name", series.getString("name"))
						.put("cover_white", series.getString("cover_white"))
						.put("cover_white_big", series.getString("cover_white_big"))
						.put("cid", brandID)
						.put("productNum", productCount(products, series.getString("autoid"))));
			}
		}
		JSONArray reply = new JSONArray();
		for (Map.Entry<String, JSONArray> category : categories.entrySet()) {
			reply.put(new JSONObject().put("name", category.getKey()).put("value", category.getValue()));
		}
		return reply;
	}

	/** E4: the series of that brand with its specs and the list of its car types. */
	private static JSONObject series(LocalServer server, String brandID, String seriesID) throws Exception {
		JSONObject series = LocalServer.find(server.array("car/series.json"), "autoid", seriesID);
		if (series == null || !series.getString("cid").equals(brandID)) {
			return null;
		}
		series.remove("category");
		JSONArray products = server.array("car/products.json");
		JSONArray carTypes = new JSONArray();
		for (int i = 0; i < products.length(); i++) {
			JSONObject product = products.getJSONObject(i);
			if (product.getString("autoid").equals(seriesID)) {
				carTypes.put(new JSONObject()
						.put("productid", product.getString("productid"))
						.put("name", product.getString("name"))
						.put("displacement", product.getString("displacement"))
						.put("biansuxiang001", product.getString("biansuxiang001"))
						.put("biansuxiang002", product.getString("biansuxiang002"))
						.put("marketPrice", product.getString("marketPrice")));
			}
		}
		return series.put("carstylelist", carTypes);
	}

	/** E5: the car type with its series' name and its dealers' names and prices. */
	private static JSONObject product(LocalServer server, String productID) throws Exception {
		JSONObject product = LocalServer.find(server.array("car/products.json"), "productid", productID);
		if (product == null) {
			return null;
		}
		JSONArray dealers = server.array("car/dealers.json");
		JSONArray offers = product.getJSONArray("dealers");
		for (int i = 0; i < offers.length(); i++) {
			JSONObject offer = offers.getJSONObject(i);
			JSONObject dealer = LocalServer.find(dealers, "dealerid", offer.getString("dealerid"));
			offer.put("fullname", dealer.getString("fullname"));
		}
		JSONObject series = LocalServer.find(server.array("car/series.json"), "autoid", product.getString("autoid"));
		return new JSONObject()
				.put("productid", productID)
				.put("title", product.getString("name"))
				.put("seriesname", series.getString("name"))
				.put("src", product.getString("src"))
				.put("price", product.getString("price"))
				.put("displacement", product.getString("displacement"))
				.put("bumper", product.getString("bumper"))
				.put("marketPrice", product.getString("marketPrice"))
				.put("xiangshi", product.getString("xiangshi"))
				.put("dealers", offers);
	}
}
