/*
 * Stream and file helpers over Android assets and local files. They read an asset as text, list
 * and check asset names, copy or join streams into a file, and split a file into numbered pieces,
 * with small helpers for URL paths and file names. Failures are printed and turned into empty,
 * null, false or partial results instead of being thrown. copy and mergeFile close every stream
 * they are given.
 */
package com.netease.auto.util;

import android.app.Activity;
import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class IOHelper {
	// 读取assets中的文本内容
	public static String getText(Activity activity, String filename, String encode) {
		String text = "";
		try
		{
			// A null encode falls back to UTF-8. The asset is read in one call into a buffer sized
			// by available(), and any failure returns an empty string.
			String encoding = encode==null ? "UTF-8" : encode;
            InputStream in = activity.getResources().getAssets().open(filename);
            // 获取文件大小
            int size = in.available();
            // 定义保存信息的缓冲区
            byte[] buffer = new byte[size];
            // 读取数据
            in.read(buffer);
            in.close();
            // 字节流转为字符串
            text = EncodingUtils.getString(buffer, encoding);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		
		return text;
	}
	
	public static String[] getAssetsFiles(Context context, String filedir) {
		String[] files = null;
		try {
			// Returns null when listing throws, so callers must check for null.
			files = context.getResources().getAssets().list(filedir);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return files;
	}
	
	public static boolean hasAssetsFile(Context context, String filedir, String filename) {
		String[] files = getAssetsFiles(context, filedir);
		// Lists the directory again on every call; a null listing counts as no match.
		for(int i=0; files!=null && i<files.length; i++) {
			if(files[i].equals(filename)) {
				return true;
			}
		}
		return false;
	}
	
	public static void copy(Context context, String src, String dst) {
	}
	
	// 复制文件
	public static boolean copy(InputStream src, String dst) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dst);
			byte[] b = new byte[8192];
			int read = -1;
			// read returns -1 at end of stream, which ends the loop. Both streams are closed on
			// success and on failure.
			while ((read = src.read(b)) > 0) {
				out.write(b, 0, read);
			}
			out.close();
			src.close();
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			close(out);
			close(src);
		}
		
		return false;
	}
	
	public static boolean mergeFile(List<InputStream> srcList, String dst) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dst);
			
			// extend file with segment files
			byte[] b = new byte[8192];
			for(int inc=0; inc<srcList.size(); inc++) {
				int read = -1;
				// Sources are appended in list order, and each is closed once drained. On failure,
				// whatever was already written stays at dst and false is returned.
				while ((read = srcList.get(inc).read(b)) > 0) {
					out.write(b, 0, read);
				}
				srcList.get(inc).close();
			}
			
			out.close();
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			close(out);
			for(int inc=0; inc<srcList.size(); inc++) {
				close(srcList.get(inc));
			}
		}
		
		return false;
	}
	
	// 获取url路径部分
	public static String getPathPart(String url) {
		String path = "";
		
		try {
			URL uri = new URL(url);
			// getPath drops the host and query, so a URL ending in /a/b.jpg?x=1 yields /a/b.jpg.
			path = uri.getPath();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return path;
	}

	// 去除非法文件名称特殊字符
	public static String removeInvalidFileNameChar(String str) {
		String[] chars = {"\\", "/", ":", "*", "?", "\"", "<", ">", "|"};
		
		for(int i=0; i<chars.length; i++) {
			// Deletes the nine characters rather than replacing them, so a:b?c becomes abc.
			str = str.replace(chars[i], "");
		}
		
		return str;
	}
	
	// 拆分文件
	public static int SplitFile(String filePathAndName,String savePath, String saveFileName, String saveFileExt) {
		int count = 1;	 // 文件个数
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			int buffSize = 1024 * 1024;	// 缓冲区 1M
			byte[] buff = new byte[buffSize];
			File file = new File(filePathAndName);
			
			fis = new FileInputStream(file);
			
			while(true) {
				int read = fis.read(buff);
				if(read > 0) {
					// Each read becomes a piece named savePath + saveFileName + count +
					// saveFileExt, so savePath needs its trailing separator. With saveFileName
					// equal to DatabaseHelper.DATABASE_NAME and an empty extension, the pieces
					// match the names copyDB joins.
					fos = new FileOutputStream(new File(savePath + saveFileName + count + saveFileExt));
					if(fos != null) {
						fos.write(buff, 0, read);
						fos.close(); 
					}
				}
				else {
					break;
				}
				
				count++;
			}
			
			if(fis != null) {
				fis.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			close(fis);
			close(fos);
		}
		
		// count starts at 1 and rises after each piece. A 2.5 MiB file read in full chunks gives
		// pieces 1 to 3, count ends at 4, and 3 is returned.
		return count - 1;
	}
	
	// 关闭流，忽略关闭时的错误
	public static void close(Closeable stream) {
		// A null stream is ignored, and close errors are only printed.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
