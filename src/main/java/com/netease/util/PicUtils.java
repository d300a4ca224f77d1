/*
 * Loads bitmaps from files, paths or streams, reads whole files into byte arrays, and resizes,
 * crops, scales and saves bitmaps as PNG files. Each stream decode goes through FlushedInputStream
 * so that skip calls make full progress. saveBitmap parses a "WxH" string with parseSize, hands
 * the bitmap to resizePic, then compresses it on a background thread. resizePic and scalePic
 * recycle the bitmap they are given whenever they return a different one, so callers must use only
 * the returned bitmap afterwards.
 */
package com.netease.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 有关Bitmap， 本地文件，inputStream的一些工具函数
 * 
 */
public class PicUtils {
	private static final String TAG = "PicUtil";

	/**
	 * Returns null when the file cannot be opened or the data does not decode; other runtime
	 * errors propagate.
	 */
	public static Bitmap readBitmap(final Resources res, final File file,
			final BitmapFactory.Options options) {
		InputStream in = null;
		Bitmap bmpResult = null;
		try {
			in = new FileInputStream(file);
			bmpResult = readBitmap(res, in, options);
		} catch (FileNotFoundException e) {
			Logger.e(TAG, "readDrawalbe error!!!!!", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bmpResult;
	}

	public static Bitmap readBitmap(final Resources res, final String filePath,
			final BitmapFactory.Options options) {
		InputStream in = null;
		Bitmap bmpResult = null;
		try {
			in = new FileInputStream(filePath);
			bmpResult = readBitmap(res, in, options);
		} catch (FileNotFoundException e) {
			Logger.e(TAG, "readDrawalbe error!!!!!", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bmpResult;
	}

	public static Bitmap readBitmap(final Resources res, final InputStream is,
			final BitmapFactory.Options options) {
		Bitmap bmpResult = null;
		BufferedInputStream bIs = null;
		try {
			// Closing bIs also closes the wrapped stream is, so a stream passed to this overload
			// cannot be reused afterwards.
			bIs = new BufferedInputStream(new FlushedInputStream(is));
			bmpResult = BitmapFactory.decodeStream(bIs, null, options);
			return bmpResult;
		} finally {
			if (bIs != null)
				try {
					bIs.close();
				} catch (IOException e) {
					// ignore
				}
		}
	}

	/**
	 * Stream whose skip keeps going until n bytes are skipped or end of stream is reached, instead
	 * of stopping at the first short skip of the wrapped stream.
	 */
	public static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(final InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(final long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				// A zero skip may mean a stall or the end, so one byte is read to tell them apart:
				// with n = 10 and the wrapped skip returning 4 then 0, reading one byte brings the
				// total to 5 and the loop retries, while a read of -1 ends the loop and 4 is
				// returned.
				if (bytesSkipped == 0L) {
					final int b = read();
					if (b < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

	/**
	 * Sizes the buffer from available() and reads once; if fewer bytes arrive than were reported,
	 * an IOException is thrown instead of returning a partial array.
	 */
	public static byte[] readFileImage(final String filename) throws IOException {
		final BufferedInputStream bufferedInputStream = new BufferedInputStream(
				new FileInputStream(filename));
		try {
			final int len = bufferedInputStream.available();
			final byte[] bArray = new byte[len];
			final int count = bufferedInputStream.read(bArray);
			if (len != count) {
				throw new IOException("读取文件不正确");
			}
			return bArray;
		} finally {
			bufferedInputStream.close();
		}
	}

	/**
	 * Decodes with the write options and, only if decoding succeeds, resizes and saves through the
	 * Bitmap overload; the result is null in every case.
	 */
	public static String saveBitmap(final InputStream inputStream, final String savePath,
			final String scaleSize, final boolean resized, final boolean scaled) {
		final Bitmap bmp = BitmapFactory.decodeStream(new FlushedInputStream(inputStream), null,
				getWriteBitmapOptions());
		if (bmp != null) {
			saveBitmap(bmp, savePath, scaleSize, resized, scaled);
		}
		return null;
	}

	/**
	 * @param bmp
	 * @param savePath
	 * @param scaleSize
	 *            写入的尺寸，格式为 宽x高
	 * @param resized
	 *            是否要截去多余宽或高
	 * @param scaled
	 *            是否要缩放到指定的尺寸
	 */
	public static Bitmap saveBitmap(Bitmap bmp, final String savePath,
			final String scaleSize, final boolean resized, final boolean scaled) {
		if (null == bmp) {
			return null;
		}

		// The file is created before any resizing, so an unusable path returns null without
		// touching the bitmap.
		final File f = new File(savePath);
		FileUtils.createFile(f);

		if (!f.exists()) {
			return null;
		}

		// A null size from parseSize skips resizing; resizePic may recycle bmp and return a new
		// bitmap, or return null, which ends the save.
		final int[] size = PicUtils.parseSize(scaleSize);
		if (size != null) {
			bmp = PicUtils.resizePic(bmp, size[0], size[1], resized, scaled);
		}
		if (bmp == null) {
			return null;
		}
		// The write runs on a new thread, so this returns before the file is complete; the
		// returned bitmap is the one being compressed, and if it is recycled first, compress fails
		// and the error is only logged.
		final Bitmap saveBitmap = bmp;

		/* 新开线程处理 压缩、写文件 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				BufferedOutputStream bOut = null;
				try {
					bOut = new BufferedOutputStream(new FileOutputStream(f));
					saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, bOut);
					bOut.flush();
				} catch (final Exception e) {
					Logger.e(TAG, "saveBitmap error!!!!!", e);
				} finally {
					if (bOut != null) {
						try {
							bOut.close();
						} catch (final IOException e) {
						}
					}
				}
			}
		}).start();
		return bmp;
	}

	/**
	 * Divides both sides by scale and truncates, so scale 2 turns 400x300 into 200x150; a scale of
	 * 0 returns bmp unchanged.
	 */
	public static Bitmap scalePic(Bitmap bmp, final float scale) {
		if (scale != 0) {
			if (bmp == null) {
				Logger.e(TAG, "resizePic error!!! " + bmp);
				if (bmp != null) {
					bmp.recycle();
				}
				bmp = null;
			} else {
				// 原始图 的高宽
				final int originWidth = bmp.getWidth();
				final int originHeight = bmp.getHeight();
				// 新图 的高宽
				final int newWidth = (int) (originWidth / scale);
				final int newHeight = (int) (originHeight / scale);

				// 得到新的图片
				final Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp, newWidth, newHeight,
						false);
				// The source is recycled only when a distinct bitmap came back.
				if (bmp != null && bmp != resizedBitmap) {
					bmp.recycle();
				}
				bmp = resizedBitmap;
			}
		}
		return bmp;
	}

	/**
	 * @param bmp
	 * @param widthDst
	 * @param heightDst
	 * @param stretch
	 *            是否要截去多余宽或高
	 * @param scale
	 *            是否要放大缩小的目标尺寸
	 * @return
	 */
	public static Bitmap resizePic(Bitmap bmp, final int widthDst, final int heightDst,
			final boolean stretch, final boolean scale) {
		Bitmap newbmp = null;
		// A null bitmap or a zero target side yields null, and a non-null bitmap given here is
		// recycled.
		if (bmp == null || widthDst == 0 || heightDst == 0) {
			Logger.e(TAG, "resizePic error!!! " + bmp + ",width=" + widthDst + ",height="
					+ heightDst);
			if (bmp != null) {
				bmp.recycle();
			}
			bmp = null;
		} else {
			try {
				// 原始图 的高宽
				final int originWidth = bmp.getWidth();
				final int originHeight = bmp.getHeight();

				// maxScale is the source-to-target width ratio and minScale the height ratio; the
				// larger one marks the side with excess, e.g. 400x200 into 100x100 gives 4 and 2,
				// so the width branch runs.
				final float maxScale = originWidth / (float) widthDst;
				final float minScale = originHeight / (float) heightDst;

				if (maxScale == 1 && minScale == 1) {
					newbmp = bmp;
				} else if (maxScale == minScale) {// 缩放比例一致。
					if (!scale) {
						newbmp = bmp;
					} else {
						newbmp = Bitmap.createScaledBitmap(bmp, widthDst, heightDst, false);
					}
				} else if (maxScale > minScale) {// 保持高不变，宽缩放
					// 截取大图原height
					final int originalWidth = stretch ? (int) ((originWidth - widthDst * minScale) / 2f)
							: 0;
					// With stretch, equal margins are cut left and right: for 400x200 into
					// 100x100, originalWidth = (400 - 100*2)/2 = 100 and easyWidth = 200, keeping
					// x 100 to 300; without stretch the full width is kept.
					final int easyWidth = stretch ? (originWidth - 2 * originalWidth)
							: originWidth;

					if (!scale) {
						newbmp = Bitmap.createBitmap(bmp, originalWidth, 0, easyWidth, originHeight);
					} else {
						// 得到新的图片
						// 在原始绘图区中截取图片
						final Matrix matrix = new Matrix();
						// Scaling by 1/minScale fits the height to the target, turning the 200x200
						// crop into 100x100.
						matrix.postScale(1f / minScale, 1f / minScale);
						newbmp = Bitmap.createBitmap(bmp, originalWidth, 0, easyWidth,
								originHeight, matrix, false);
					}
				} else {// 保持宽不变，高缩放
					// 截取大图原wdth
					final int originalWidth = 0;
					// Mirror of the width case: 200x400 into 100x100 gives originalHeight = (400 -
					// 100*2)/2 = 100 and easyHeight = 200, keeping y 100 to 300, which scaling by
					// 1/2 turns into 100x100.
					final int originalHeight = stretch ? (int) ((originHeight - heightDst * maxScale) / 2f)
							: 0;
					final int easyHeight = stretch ? (originHeight - 2 * originalHeight)
							: originHeight;

					if (!scale) {
						newbmp = Bitmap.createBitmap(bmp, originalWidth, originalHeight, originWidth,
								easyHeight);
					} else {
						// 得到新的图片
						// 在原始绘图区中截取图片
						final Matrix matrix = new Matrix();
						matrix.postScale(1f / maxScale, 1f / maxScale);
						newbmp = Bitmap.createBitmap(bmp, originalWidth, originalHeight, originWidth,
								easyHeight, matrix, false);
					}
				}
			} catch (final Exception e) {
				Logger.e(TAG, "resizePic error!!!", e);
				// On failure any partly built result is recycled and null is returned.
				if (newbmp == null) {
					newbmp = null;
				} else {
					newbmp.recycle();
					newbmp = null;
				}
			} finally {
				// The source is recycled whenever the result differs from it, including null, so
				// callers must not use bmp afterwards.
				if (bmp != null && bmp != newbmp) {
					bmp.recycle();
				}
			}
		}
		return newbmp;
	}

	/**
	 * 根据dimens的resId计算size的数字部分
	 * 
	 * @param context
	 * @param widthId
	 * @param heightId
	 * @return
	 */
	public static String composeSizeFromDimen(final Context context, final int widthId,
			final int heightId) {
		// getDimension gives pixels as a float, truncated here, e.g. 50.7 becomes 50.
		final int width = (int) context.getResources().getDimension(widthId);
		final int height = (int) context.getResources().getDimension(heightId);
		return composeSize(width, height);
	}

	/**
	 * 拼接成size（数字部分）
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public static String composeSize(final int width, final int height) {
		// Produces the form parseSize accepts, e.g. 120 and 80 give "120x80".
		return String.format("%dx%d", width, height);
	}

	/**
	 * 解析形如 50x50 的size，无法解析时返回null
	 * 
	 * @param size
	 * @return
	 */
	public static int[] parseSize(final String size) {
		try {
			if (!TextUtils.isEmpty(size)) {
				// "50x50" gives {50, 50}; "50" or "50x" split into one part and return null, and a
				// non-numeric part throws NumberFormatException, which is swallowed into null.
				final String[] strs = size.split("x");
				if (strs != null && strs.length == 2) {
					final int w = Integer.parseInt(strs[0]);
					final int h = Integer.parseInt(strs[1]);
					return new int[] { w, h };
				}
			}
		} catch (final Exception e) {// ignore
		}
		return null;
	}

	/**
	 * The read and write options are built the same way; each call returns a new object, so
	 * callers can change one freely.
	 */
	public static BitmapFactory.Options getReadBitmapOptions() {
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;// 尽量节约内存
		opt.inPurgeable = true;// 内存不足时允许回收像素数据
		opt.inInputShareable = true;
		return opt;
	}

	public static BitmapFactory.Options getWriteBitmapOptions() {
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;// 尽量节约内存
		opt.inPurgeable = true;// 内存不足时允许回收像素数据
		opt.inInputShareable = true;
		return opt;
	}

	private static Bitmap.CompressFormat getBitmapCompressFormat(final String file) {
		return Bitmap.CompressFormat.PNG;
	}
}
