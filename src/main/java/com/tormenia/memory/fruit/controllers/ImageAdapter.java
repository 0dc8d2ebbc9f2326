/*
 * Feeds a grid of memory cards from ImageViews built by the caller, one per position, paired by
 * index with a list of image names. getView ignores convertView and returns the view at that
 * position. It shows the face image when the position is marked flipped and the shared card back
 * otherwise. Flip state lives in a map keyed by position, which callers change through
 * setIsFlipped; the change shows only once getView runs again. Face drawables are cached by name,
 * so both cards of a pair share one loaded drawable.
 */
package com.tormenia.memory.fruit.controllers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormenia.memory.fruit.R;
import com.tormenia.memory.fruit.utilities.FileManager;
import com.rainbow.library.MyResourceManager;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private int mColumnNumber;
	private List<ImageView> mImageViews;
	private List<String> mImageNames;
	private TreeMap<Integer, Boolean> mIsFlippedMap;
	/**
	 * Number of extra column widths added to the divisor in getView: 1 with padding and 2 without,
	 * so turning padding off makes every card smaller.
	 */
	int mIncValue = 1;
	private Drawable mCardsBackgrondDrawable;
	private Map<String, Drawable> mMapImageDrawables;

	public ImageAdapter(Context context, List<String> imagesNames,
			int columnNumber, String backgroundImageName,
			List<ImageView> ImageViews, boolean usePadding) {

		mCardsBackgrondDrawable = null;
		mIsFlippedMap = new TreeMap<Integer, Boolean>();
		mMapImageDrawables = new TreeMap<String, Drawable>();

		if (usePadding == false) {
			mIncValue = 2;
		}

		mContext = context;
		setCardDrawable(backgroundImageName);

		// Keeps the caller's list itself rather than a copy.
		mImageNames = imagesNames;
		mColumnNumber = columnNumber;
		mImageViews = ImageViews;
	}

	/**
	 * Positions that were never set count as face down.
	 */
	public boolean isFlipped(int position) {
		return (mIsFlippedMap.containsKey(position)) ? mIsFlippedMap
				.get(position) : false;
	}

	public void setIsFlipped(int position, boolean isFlipped) {
		mIsFlippedMap.put(position, isFlipped);
	}

	/**
	 * Runs once in the constructor, so every face-down card shows this same Drawable object.
	 */
	private void setCardDrawable(String imgName) {
		if (!GameManager.isReadingFromDrawable()) {
			String filePath = GameManager.UI_FOLDER + "/" + imgName + "."
					+ GameManager.ENCRYPTED_FILES_EXTENSION;
			mCardsBackgrondDrawable = FileManager
					.getDecryptedDrawableFromAssets(mContext, filePath);
		} else {
			Integer drawbleResId = MyResourceManager.getInstance(mContext)
					.getDrawablesResId(R.drawable.class, imgName);
			mCardsBackgrondDrawable = mContext.getResources().getDrawable(drawbleResId);
		}
	}

	private Drawable getImageDrawable(String imgName) {
		Drawable drawable = null;
		if (!GameManager.isReadingFromDrawable()) {
			String filePath = GameManager.UI_FOLDER + "/" + imgName + "."
					+ GameManager.ENCRYPTED_FILES_EXTENSION;
			drawable = FileManager.getDecryptedDrawableFromAssets(mContext,
					filePath);
		} else {
			Integer drawbleResId = MyResourceManager.getInstance(mContext)
					.getDrawablesResId(R.drawable.class, imgName);
			drawable = mContext.getResources().getDrawable(drawbleResId);
		}
		return drawable;
	}

	@Override
	public int getCount() {
		return mImageNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell cards apart; only the position does.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Requires mImageViews to hold at least getCount() views, in the same order as the names.
		ImageView imageView = mImageViews.get(position);
		boolean isFlipped = isFlipped(position);
		String imageName = mImageNames.get(position);
		if (isFlipped) {
			Drawable drawable = null;
			// Each name is loaded at most once, and the second card of a pair reuses the cached
			// drawable.
			if (mMapImageDrawables.containsKey(imageName) == false) {
				drawable = getImageDrawable(imageName);
				mMapImageDrawables.put(imageName, drawable);
			} else {
				drawable = mMapImageDrawables.get(imageName);
			}
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setImageDrawable(mCardsBackgrondDrawable);
		}
		// The tag carries the image name whichever side is shown, so face-down cards still hold
		// their name.
		imageView.setTag(imageName);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		int widthRect = mContext.getResources().getDisplayMetrics().widthPixels;

		// Size is the screen width divided by the columns plus mIncValue plus 0.15, truncated.
		// With width 1080 and 4 columns, padding gives 1080 / 5.15, truncated to 209 pixels, and
		// no padding gives 1080 / 6.15, truncated to 175.
		int desiredwidth = (int) (widthRect / (mColumnNumber + mIncValue + 0.15f));
		AbsListView.LayoutParams par = new AbsListView.LayoutParams(desiredwidth, desiredwidth);
		imageView.setLayoutParams(par);
		return imageView;
	}
}
