// Part of the local stand-in server (see LocalServer): the news feed (list, headlines, stories).
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * E9 the newest stories of news.json, E10 the headlines of news_focus.json, E11 one story of
 * news.json by its docid.
 */
class NewsApi {

	static void register(final LocalServer server) {
		server.route("product.auto.example/mobile/autonewsList/", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				int count = Integer.parseInt(request.signedParams().get(0));
				List<JSONObject> stories = newestFirst(server.array("news.json"));
				JSONArray list = new JSONArray();
				for (JSONObject story : stories.subList(0, Math.min(count, stories.size()))) {
					list.put(new JSONObject().put("docid", story.getString("docid"))
							.put("time", story.getString("time")).put("title", story.getString("title"))
							.put("digest", story.getString("digest")).put("img", story.getString("img")));
				}
				return LocalServer.Reply.json(list);
			}
		});
		server.route("product.auto.example/mobile/focusnewsList/", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				return LocalServer.Reply.json(server.array("news_focus.json"));
			}
		});
		server.route("product.auto.example/mobile/autonewsInfo/", new LocalServer.Endpoint() {
			public LocalServer.Reply answer(LocalServer.Request request) throws Exception {
				String docid = request.signedParams().get(0);
				JSONObject story = LocalServer.find(server.array("news.json"), "docid", docid);
				JSONObject reply = new JSONObject();
				if (story != null) {
					reply.put(docid, new JSONObject().put("docid", docid)
							.put("ptime", story.getString("time")).put("title", story.getString("title"))
							.put("source", story.getString("source")).put("body", story.getString("body"))
							.put("img", story.getJSONArray("pictures")));
				}
				return LocalServer.Reply.json(reply);
			}
		});
	}

	/** The stories, the newest (latest "time", yyyy-MM-dd HH:mm:ss) first. */
	private static List<JSONObject> newestFirst(JSONArray stories) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < stories.length(); i++) {
			list.add(stories.getJSONObject(i));
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("time").compareTo(a.optString("time"));
			}
		});
		return list;
	}
}
