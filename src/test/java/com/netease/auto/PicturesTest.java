package com.netease.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ViewFlipper;

import com.netease.auto.common.AppConstants;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.task.ImageLoadingTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

/** Pictures: the viewer stepping through its pictures, and how a picture is fetched and kept. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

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

	private static String shown(ImageViewer viewer) {
		ViewFlipper flipper = (ViewFlipper) viewer.findViewById(R.id.vfImageList);
		return ((LoadingImageView) flipper.getCurrentView()).getImageLoadingParam().mPath;
	}

	@Test
	public void viewerOpensOnTheGivenPictureAndStepsUpToTheEnds() {
		ArrayList<String> pictures = new ArrayList<String>(Arrays.asList("http://img.auto.example/news/n0004_1.png",
				"http://img.auto.example/news/n0004_2.png", "http://img.auto.example/news/n0004_3.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewer.class)
				.putExtra(AppConstants.Param_ImageIndex, 1)
				.putStringArrayListExtra(AppConstants.Param_ImageArray, pictures);
		ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
		assertEquals(pictures.get(1), shown(viewer));

		viewer.findViewById(R.id.btnNext).performClick();
		assertEquals(pictures.get(2), shown(viewer));
		viewer.findViewById(R.id.btnNext).performClick();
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
		assertEquals(R.drawable.loading_480_170, shadowOf(view.getDrawable()).getCreatedFromResId());

		AppHost.waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.loading_480_170);
		assertTrue(asked.get(0), asked.get(0).matches("picproxy[1-8]\\.cdn\\.example/image"));
		assertEquals("img.auto.example/news/focus_4.png", asked.get(1));
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(480, bitmap.getWidth());
		assertSame(bitmap, ImageLoadingTask.getBitmapCache(url));
		ImageLoadingTask.addBitmapCache(url, null);
		assertNotNull(ImageLoadingTask.getBitmapLocal(view.getContext(), view.getImageLoadingParam()));
	}
}
