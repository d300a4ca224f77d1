/*
 * Exercises the news tab (Home's tab 0) in Robolectric against the local server: the list's pages,
 * the cached list, refreshing, the headline gallery, stories with read marking and the cap on read
 * records, the picture viewer, and how a picture is fetched and cached. Tests that change the data
 * write their own news.json into a per-test TemporaryFolder and serve it from their own
 * LocalServer used as proxy; tearDown stops it. Screens load asynchronously, so tests poll through
 * AppHost.waitFor, or step the main looper by hand where timing matters.
 */
package com.netease.auto.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.auto.AppHost;
import com.netease.auto.BaseApp;
import com.netease.auto.ImageViewer;
import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.News;
import com.netease.auto.model.ReadedNews;
import com.netease.auto.util.DatabaseHelper;
import com.netease.auto.view.Indicator;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.task.ImageLoadingTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

/**
 * The news tab through Home against the local server: list, headlines, stories, the picture viewer
 * and how a picture is fetched and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Story N0032's big picture: it appears in that story's HTML and is what the viewer should
	 * show.
	 */
	private static final String PICTURE = "http://img.auto.example/news/n0032_2.png";

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private LocalServer ownServer;

	@Before
	public void setUp() throws Exception {
		AppHost.server();
	}

	@After
	public void tearDown() {
		if (ownServer != null) {
			ownServer.stop();
		}
	}

	private static NewsHome newsTab() {
		return AppHost.tab(0);
	}

	private static int rows(ListView list) {
		// Counts only story rows: a count of 22 with one header and one footer gives 20.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view the list's adapter makes for list position pos (0 is the headline). */
	private static TextView rowText(ListView list, int pos, int id) {
		// Position 0 is the headline header, so story rows run from 1.
		return (TextView) list.getAdapter().getView(pos, null, list).findViewById(id);
	}

	private static ListView loadedList(NewsHome news) {
		ListView list = (ListView) news.findViewById(R.id.list_module);
		// 20 is the size of the first page.
		AppHost.waitFor(() -> rows(list) == 20);
		return list;
	}

	@Test
	public void listShowsTheNewestTwentyAndMoreAddsTen() {
		NewsHome news = newsTab();
		ListView list = loadedList(news);
		assertEquals("本周新车上市汇总", rowText(list, 1, R.id.list_item_news_tvTitle).getText().toString());
		// The list shows the time without seconds, and the digest is indented by four spaces.
		assertEquals("2012-05-04 17:07", rowText(list, 1, R.id.list_item_news_tvTime).getText().toString());
		assertEquals("    本周共有九款新车上市，价格从六万到六十万不等。",
				rowText(list, 1, R.id.list_item_news_tvDigest).getText().toString());
		assertEquals("二手车市场交易量持续增长", rowText(list, 20, R.id.list_item_news_tvTitle).getText().toString());

		Button more = (Button) news.findViewById(R.id.home_news_btnMore);
		more.performClick();
		// While more is loading, the button is disabled and reads the loading text; both are
		// restored afterwards.
		assertFalse(more.isEnabled());
		assertEquals(news.getString(R.string.loading), more.getText().toString());
		AppHost.waitFor(() -> rows(list) == 30);
		assertEquals("国产紧凑型车销量排行出炉", rowText(list, 30, R.id.list_item_news_tvTitle).getText().toString());
		assertTrue(more.isEnabled());
		assertEquals(news.getString(R.string.more), more.getText().toString());
	}

	@Test
	public void theCachedListShowsAtOnce() throws Exception {
		// A news.json holding only "[" is not a valid list, so the only rows that can appear come
		// from the cache.
		Files.write(new File(data.getRoot(), "news.json").toPath(), "[".getBytes(StandardCharsets.UTF_8));
		ownServer = new LocalServer(data.getRoot()).start(0).useAsProxy();
		CacheJson.add(((BaseApp) RuntimeEnvironment.getApplication()).dbHelper, AppConstants.URL_NewsList,
				"[{\"docid\":\"N0001\",\"time\":\"2012-04-20 08:30:00\",\"title\":\"缓存的新闻\"}]");
		ListView list = (ListView) newsTab().findViewById(R.id.list_module);
		// Checked without waiting: the cached list is on screen as soon as the tab opens.
		assertEquals(1, rows(list));
		assertEquals("缓存的新闻", rowText(list, 1, R.id.list_item_news_tvTitle).getText().toString());
	}

	/** Puts a story newer than all others into this test's own copy of the news data. */
	private void addNewestStory(String docid, String title, String time) throws Exception {
		File file = new File(data.getRoot(), "news.json");
		// The first call copies the shared data; later calls build on this test's copy, so added
		// stories accumulate.
		File from = file.exists() ? file : new File(LocalServer.DATA, "news.json");
		JSONArray stories = new JSONArray(new String(Files.readAllBytes(from.toPath()), StandardCharsets.UTF_8));
		// Its time is later than every other story's, so after a reload it is row 1.
		stories.put(new JSONObject().put("docid", docid).put("time", time).put("title", title)
				.put("digest", title).put("img", "http://img.auto.example/news/n0001_s.png"));
		Files.write(file.toPath(), stories.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void clickText(View view, String text) {
		// Clicks every TextView with exactly this text, searching the whole tree.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				clickText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	@Test
	public void refreshButtonAndMenuRefreshLoadTheListAgain() throws Exception {
		// Serves the temporary folder, so news.json written by addNewestStory is what the app
		// gets.
		ownServer = new LocalServer(data.getRoot()).start(0).useAsProxy();
		NewsHome news = newsTab();
		ListView list = loadedList(news);

		addNewestStory("N0100", "刷新后的新闻", "2012-06-01 09:00:00");
		news.findViewById(R.id.home_news_btnRefresh).performClick();
		AppHost.waitFor(() -> "刷新后的新闻".equals(rowText(list, 1, R.id.list_item_news_tvTitle).getText().toString()));

		addNewestStory("N0101", "菜单刷新后的新闻", "2012-06-02 09:00:00");
		// A MENU key press, down then up, opens the app's popup panel; the shadow application
		// gives back the latest popup.
		news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		clickText(panel.getContentView(), news.getString(R.string.refresh));
		// Choosing refresh also closes the panel.
		assertFalse(panel.isShowing());
		AppHost.waitFor(() -> "菜单刷新后的新闻".equals(rowText(list, 1, R.id.list_item_news_tvTitle).getText().toString()));
		// Still 20: a refresh reloads the first page instead of appending to the list.
		assertEquals(20, rows(list));
	}

	@Test
	public void headlinesShowThreeMoveOnAndOpenTheirStory() {
		NewsHome news = newsTab();
		Indicator indicator = (Indicator) news.findViewById(R.id.headline_indicator);
		TextView title = (TextView) news.findViewById(R.id.headline_title);
		// Three indicator dots, one per headline shown.
		AppHost.waitFor(() -> indicator.getChildCount() == 3);
		assertEquals(0, indicator.getCurrentItem());
		assertTrue(indicator.getChildAt(0).isSelected());
		assertEquals("本周新车上市汇总", title.getText().toString());

		// The gallery slides frame by frame on the main looper's clock: step it to the end.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// At most 1000 frames of 20 ms, 20 s of simulated time, so the loop ends even if the
		// gallery never moves; it keeps going until the item has changed and the looper is idle.
		for (int frame = 0; frame < 1000 && (indicator.getCurrentItem() == 0 || !looper.isIdle()); frame++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			looper.runOneTask();
		}
		assertEquals(1, indicator.getCurrentItem());
		assertFalse(indicator.getChildAt(0).isSelected());
		assertTrue(indicator.getChildAt(1).isSelected());
		assertEquals("自驾游线路推荐", title.getText().toString());

		// The gallery is the first child of the indicator's grandparent, so this depends on the
		// headline layout.
		AdapterView<?> gallery = (AdapterView<?>) ((ViewGroup) indicator.getParent().getParent()).getChildAt(0);
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(),
				gallery.getSelectedItemId());
		Intent story = AppHost.nextStarted();
		assertEquals(NewsDetail.class.getName(), story.getComponent().getClassName());
		assertEquals("N0029", story.getStringExtra(AppConstants.Param_News_ID));
	}

	private static NewsDetail story(Intent intent) throws Exception {
		NewsDetail detail = AppHost.launch(intent);
		// Returns for both a found story and an unknown one, so callers check which view shows.
		AppHost.waitFor(() -> detail.findViewById(R.id.news_details).getVisibility() == View.VISIBLE
				|| detail.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		return detail;
	}

	private static Intent storyIntent(String docid) {
		return new Intent(RuntimeEnvironment.getApplication(), NewsDetail.class)
				.putExtra(AppConstants.Param_News_ID, docid);
	}

	@Test
	public void storyShowsWithItsPicturesAndIsGreyedOnReturn() throws Exception {
		NewsHome news = newsTab();
		ListView list = loadedList(news);
		// More than two children means the header and at least two story rows are drawn.
		AppHost.waitFor(() -> list.getChildCount() > 2);
		// getChildAt counts from the first visible position, so 1 minus it finds list position 1
		// among the drawn children.
		TextView shownTitle = (TextView) list.getChildAt(1 - list.getFirstVisiblePosition())
				.findViewById(R.id.list_item_news_tvTitle);
		// Unread titles are opaque black.
		assertEquals(0xff000000, shownTitle.getCurrentTextColor());

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = AppHost.nextStarted();
		assertEquals("N0032", intent.getStringExtra(AppConstants.Param_News_ID));
		NewsDetail detail = story(intent);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.news_details).getVisibility());
		assertEquals("本周新车上市汇总", ((TextView) detail.findViewById(R.id.news_detail_tvTitle)).getText().toString());
		assertEquals("2012-05-04 17:07:00", ((TextView) detail.findViewById(R.id.news_detail_tvTime)).getText().toString());
		assertEquals("网易汽车", ((TextView) detail.findViewById(R.id.news_detail_tvSource)).getText().toString());
		String html = shadowOf((WebView) detail.findViewById(R.id.news_detail_wvBody)).getLastLoadDataWithBaseURL().data;
		// Picture placeholders in the body are replaced by img tags 305px wide.
		assertTrue(html.contains("<img src='" + PICTURE + "' width='305px'/>"));
		assertFalse(html.contains("<!--IMG#"));
		assertNotNull(CacheJson.getJson(detail.AppContext().dbHelper, AppConstants.URL_NewsDetail + "N0032"));
		assertTrue(isRead("N0032"));

		// The result is delivered to the news tab by hand, and the looper is idled so the list
		// redraws.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		detail.finish();
		shadowOf(news).callOnActivityResult(0, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		shownTitle = (TextView) list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.list_item_news_tvTitle);
		// The story just read turns grey, while row 2, unread, stays black.
		assertEquals(0xffc0c0c0, shownTitle.getCurrentTextColor());
		assertEquals(0xff000000, ((TextView) list.getChildAt(2 - list.getFirstVisiblePosition())
				.findViewById(R.id.list_item_news_tvTitle)).getCurrentTextColor());
	}

	private static boolean isRead(String docid) {
		News news = new News();
		news.setId(docid);
		// Looks the story up in the read records and sets isReaded from them.
		news.getReaded(RuntimeEnvironment.getApplication());
		return news.isReaded();
	}

	@Test
	public void readingAStoryKeepsTheLastHundredReadAndDropsTheOldestCopy() throws Exception {
		DatabaseHelper db = ((BaseApp) RuntimeEnvironment.getApplication()).dbHelper;
		// Fills the read records to 100, R0 to R99, with R0 the oldest; for example i = 75 gives
		// 00:01:15.
		for (int i = 0; i < 100; i++) {
			ReadedNews earlier = new ReadedNews();
			earlier.mNewsId = "R" + i;
			earlier.mReadTime = String.format("2012-01-01 00:%02d:%02d", i / 60, i % 60);
			db.insert("ReadedNews", earlier.generateContentValues());
		}
		// A cached body for R0 shows that dropping the oldest record also drops its cached story.
		CacheJson.add(db, AppConstants.URL_NewsDetail + "R0", "{}");
		story(storyIntent("N0032"));
		// Still 100: N0032 was added and R0, the oldest, removed.
		assertEquals(100, db.getCount("ReadedNews"));
		assertFalse(isRead("R0"));
		assertNull(CacheJson.getJson(db, AppConstants.URL_NewsDetail + "R0"));
		assertTrue(isRead("R1"));
		assertTrue(isRead("N0032"));
	}

	@Test
	public void unknownStoryShowsTheEmptyMessage() throws Exception {
		NewsDetail detail = story(storyIntent("N9999"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_layout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.news_details).getVisibility());
		assertEquals(detail.getString(R.string.msg_news_detail_empty),
				((TextView) detail.findViewById(R.id.empty_msg)).getText().toString());
		// The same message is also shown as a toast.
		assertEquals(detail.getString(R.string.msg_news_detail_empty), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPictureOfTheStoryOpensTheViewerOnIt() throws Exception {
		NewsDetail detail = story(storyIntent("N0032"));
		// The page's picture link calls showImage on the "UseInJS" bridge, which is not the activity.
		Object bridge = shadowOf((WebView) detail.findViewById(R.id.news_detail_wvBody)).getJavascriptInterface("UseInJS");
		assertFalse(bridge instanceof Activity);
		// Invoked by reflection, as the page's script would call it.
		bridge.getClass().getMethod("showImage", String.class).invoke(bridge, PICTURE);
		ImageViewer viewer = AppHost.launch(AppHost.nextStarted());
		assertEquals(PICTURE, shown(viewer));
	}

	private static String shown(ImageViewer viewer) {
		ViewFlipper flipper = (ViewFlipper) viewer.findViewById(R.id.vfImageList);
		// The flipper's current view is a LoadingImageView, and its loading parameter's path is
		// the picture's address.
		return ((LoadingImageView) flipper.getCurrentView()).getImageLoadingParam().mPath;
	}

	@Test
	public void viewerOpensOnTheGivenPictureAndStepsUpToTheEnds() {
		ArrayList<String> pictures = new ArrayList<String>(Arrays.asList("http://img.auto.example/news/n0004_1.png",
				"http://img.auto.example/news/n0004_2.png", "http://img.auto.example/news/n0004_3.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewer.class)
				.putExtra(AppConstants.Param_ImageIndex, 1)
				.putStringArrayListExtra(AppConstants.Param_ImageArray, pictures);
		// Built directly rather than through AppHost, starting at index 1 of three pictures.
		ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
		assertEquals(pictures.get(1), shown(viewer));

		viewer.findViewById(R.id.btnNext).performClick();
		assertEquals(pictures.get(2), shown(viewer));
		viewer.findViewById(R.id.btnNext).performClick();
		// At the last picture, Next stays put and shows a toast instead.
		assertEquals(pictures.get(2), shown(viewer));
		assertEquals("已经是最后一张图片！", ShadowToast.getTextOfLatestToast());

		viewer.findViewById(R.id.btnPrevious).performClick();
		viewer.findViewById(R.id.btnPrevious).performClick();
		assertEquals(pictures.get(0), shown(viewer));
		viewer.findViewById(R.id.btnPrevious).performClick();
		assertEquals(pictures.get(0), shown(viewer));
		assertEquals("已经是第一张图片！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures saved to disk are real PNGs only here
	public void aPictureShowsItsPlaceholderThenComesThroughTheProxyAndIsKept() throws Exception {
		// Synchronized, because fetch runs on server threads while the test reads the list.
		final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
		ownServer = new LocalServer() {
			@Override
			public Reply fetch(Request request) {
				asked.add(request.host + request.path);
				return super.fetch(request);
			}
		}.start(0).useAsProxy();
		// The fourth headline's banner: the app shows only three, so nothing else loads it.
		String url = "http://img.auto.example/news/focus_4.png";
		LoadingImageView view = new LoadingImageView(RuntimeEnvironment.getApplication());
		view.setLoadingIcon(R.drawable.loading_480_170);
		view.setLoadingDrawable(url);
		// Until the download finishes, the placeholder resource is shown.
		assertEquals(R.drawable.loading_480_170, shadowOf(view.getDrawable()).getCreatedFromResId());

		AppHost.waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.loading_480_170);
		// The first request goes to the image host, one of picproxy1 to picproxy8, and the second
		// asks for the picture's own host and path.
		assertTrue(asked.get(0), asked.get(0).matches("picproxy[1-8]\\.cdn\\.example/image"));
		assertEquals("img.auto.example/news/focus_4.png", asked.get(1));
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(480, bitmap.getWidth());
		// The memory cache holds the same bitmap; it is cleared next so that getBitmapLocal must
		// read from disk.
		assertSame(bitmap, ImageLoadingTask.getBitmapCache(url));
		ImageLoadingTask.addBitmapCache(url, null);
		// The copy on disk is written on a thread of its own after the picture is shown.
		File saved = new File(view.getContext().getFilesDir(), "netease_temp_pic/newsfocus_4.png");
		AppHost.waitFor(() -> saved.length() > 0);
		Bitmap kept = ImageLoadingTask.getBitmapLocal(view.getContext(), view.getImageLoadingParam());
		assertNotNull(kept);
		assertEquals(Bitmap.Config.RGB_565, kept.getConfig()); // read with the view's memory-saving options
	}
}
