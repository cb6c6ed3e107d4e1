/*
 * Builds one QuickView page per quick-browse item, each showing an image with its own title and
 * its neighbours' titles. The path constructor, reached only through the cached
 * getQuickContentViews, lists the image files in a directory and reads titles from names.xml
 * there. The public constructor takes titles and drawables directly. In both cases the page count
 * is the shorter of the two arrays, and all pages are built eagerly.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.oppo.operationManual.utils.ParseXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * 快速浏览视图生成类
 */
public class QuickContentViews {
	private Context mContext;
	private String[] mTitles;
	private Drawable[] mDrawables;
	private View mViews[] = null;
	/**
	 * Set by the first getQuickContentViews call; later calls get that instance regardless of
	 * their context and path.
	 */
	private static QuickContentViews quickContentViews = null;
	private int mCount = 0;
	private final int mScale = 1;
	private final String xmlName = "names.xml";
	/**
	 * 构造函数
	 * 
	 * @param urls
	 *			快速浏览图片的资源地址
	 */
	private QuickContentViews(Context con, String urls) {
		mContext = con;
		// Image files come in sorted name order and are paired with titles purely by index.
		String[] names = getTitles(urls);
		mTitles = new ParseXml().getNamesFromXml(mContext, urls, xmlName);
		String[] imagesUrl = null;
		if (names != null) { 
			 imagesUrl = new String[names.length];
				for (int i = 0, length = imagesUrl.length; i < length; i++) {
					imagesUrl[i] = new StringBuffer().append(urls).append(File.separator).append(names[i]).toString();
				}
		}
		mDrawables = getDrawables(imagesUrl);
		if(mTitles!=null&&mDrawables!=null){
			// For example, 5 titles and 4 drawables give 4 pages.
			mCount = mTitles.length > mDrawables.length ? mDrawables.length : mTitles.length;
			createViews();
		}
	}
	public QuickContentViews(Context con, String[] titles, Drawable[] drawbales) {
		mContext = con;
		mTitles = titles;
		mDrawables = drawbales;
		if(mTitles!=null&&mDrawables!=null){
			mCount = mTitles.length > mDrawables.length ? mDrawables.length : mTitles.length;
			createViews();
		}
	}

	/**
	 * 获取快速浏览对象
	 */
	public static QuickContentViews getQuickContentViews(Context con, String urls) {
		if (quickContentViews == null) {
			quickContentViews = new QuickContentViews(con, urls);
		}
		return quickContentViews;
	}

	/**
	 * The first page gets no previous title and the last no next title, so those labels keep their
	 * layout text.
	 */
	private void createViews() {
		if (getCount() != 0) {
			mViews = new View[getCount()];
			for (int i = 0; i < getCount(); i++) {
				QuickView view = new QuickView(mContext);
				view.setTextCurrent(mTitles[i]);
				if (i != 0) {
					view.setTextPre(mTitles[i - 1]);
				}
				if (i != getCount() - 1) {
					view.setTextNext(mTitles[i + 1]);
				}
				view.setImageViewBg(mDrawables[i]);
				mViews[i] = view;
			}
		}
	}

	public int getCount() {
		return mCount;
	}

	public View getItem(int postion) {
		View result = null;
		if (mViews != null) {
			// Returns null before pages exist or for a position at or past the count.
			if (postion < getCount()) {
				result = mViews[postion];
			}
		}
		return result;
	}
	public View[] getViews(){
		return mViews;
	}

	/**
	 * 获取快速浏览内容的标题集
	 */
	private String[] getTitles(String url) {
		// Returns null for a null or empty path, or when File.list gives null because the path is
		// not a listable directory.
		String[] result = null;
		if (url != null && (!"".equals(url))) {
			File file = new File(url);
			String[] namesTem = file.list();
			if (namesTem == null) {
				return result;
			}
			Arrays.sort(namesTem);
			//有一个文件想过滤掉
			String[] names=new String[namesTem.length - (Arrays.asList(namesTem).contains(xmlName) ? 1 : 0)];
				for (int i = 0, k = 0, length = names.length; i < length; i++, k++) {
					if (!xmlName.equals(namesTem[k])) {
						names[i] = namesTem[k];
					} else {
						i--;
					}
				}
			result = names;
		}
		return result;
	}

	/**
	 * Drops the last four characters, e.g. "a.png" becomes "a"; a name shorter than four
	 * characters throws.
	 */
	private String[] interceptPostfix(String[] names) {
		String[] result = null;
		if (names != null) {
			result = new String[names.length];
			for (int i = 0, length = result.length; i < length; i++) {
				result[i] = names[i].substring(0, names[i].length() - 4);
			}
		}
		return result;
	}

	private Drawable getDrawable(String path) {
		Drawable result = null;
		if (path != null) {
			result = Drawable.createFromPath(path);
		}
		return result;
	}

	private Drawable[] getDrawables(String[] urls) {
		Drawable[] result = null;
		if (urls != null) {
			result = new Drawable[urls.length];
			for (int i = 0, length = result.length; i < length; i++) {
				// A file that is missing or cannot be decoded gives a null bitmap, which is still
				// wrapped rather than left as a null entry.
				result[i] = getDrawable(getBitmap(urls[i]));
			}
		}
		return result;
	}

	private Bitmap getBitmap(String url) {
		Bitmap result = null;
		FileInputStream fis = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// mScale of 1 decodes at full resolution in 32-bit colour.
		options.inSampleSize = mScale;
		File file = new File(url);
		try {
			fis = new FileInputStream(file);
			result = BitmapFactory.decodeStream(fis, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream whether or not decoding succeeded.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private Drawable getDrawable(Bitmap bitmap) {
		BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), bitmap);
		return bd;
	}
}
