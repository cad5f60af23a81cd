/*
 * Draws a download percent as a strip of 25 small cell images on a background frame, one cell per
 * 4 percent. The constructor calls initViews, which builds every cell, hides it and adds it to a
 * horizontal LinearLayout, so the view is ready for setProgress at once. setProgress reveals cells
 * from the left by falling through a switch and never hides one, so it fits a rising percent;
 * hideAll takes every cell out of layout and returns the view for chaining.
 */
package cn.renvofen.sdk.wall.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.util.DensityUtil;

/**
 * 进度条显示
 */
public class ProgressBarView extends RelativeLayout {
	/** 上下文 **/
	private Context context;
	/** 进度条布局**/
	private LinearLayout progressLayout;

	/**
	 * Loaded once from assets; every cell wraps this same bitmap in its own BitmapDrawable, so the
	 * 25 cells share one set of pixels.
	 */
	private Bitmap cellDrawable;

	/**
	 * Leftmost cell, and the only one setProgress shows for values 1 to 3, where the switch
	 * matches no case.
	 */
	private ImageView progressCell1;

	/**
	 * progressCell2 to progressCell24 follow in add order, so cell n sits n-th from the left and
	 * is shown once value/4 is between n and 25.
	 */
	private ImageView progressCell2;

	private ImageView progressCell3;

	private ImageView progressCell4;

	private ImageView progressCell5;

	private ImageView progressCell6;

	private ImageView progressCell7;

	private ImageView progressCell8;

	private ImageView progressCell9;

	private ImageView progressCell10;

	private ImageView progressCell11;

	private ImageView progressCell12;

	private ImageView progressCell13;

	private ImageView progressCell14;

	private ImageView progressCell15;

	private ImageView progressCell16;

	private ImageView progressCell17;

	private ImageView progressCell18;

	private ImageView progressCell19;

	private ImageView progressCell20;

	private ImageView progressCell21;

	private ImageView progressCell22;

	private ImageView progressCell23;

	private ImageView progressCell24;

	/**
	 * Rightmost cell; it appears only when value/4 is exactly 25, that is for values 100 to 103.
	 */
	private ImageView progressCell25;

	/**每个进度条的宽度***/
	private float cellSize;

	/**
	 * initViews runs inside the constructor, so every cell field is set by the time the
	 * constructor returns and setProgress or hideAll can be called straight away.
	 */
	public ProgressBarView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/** 初始化进度条相关元素**/
	public void initViews() {
		// Cell and frame images both come from app assets through AssetBitmapLoader; the frame
		// image becomes the strip's background, drawn under the cells.
		cellDrawable = AssetBitmapLoader.loadAsset(context, "renvofen_wall_unit.png");
		progressLayout = new LinearLayout(context);
		progressLayout.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader.loadAsset(context,"renvofen_wall_progress.png")));
		progressLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The 2 px side padding is in raw pixels, not dp, so unlike the cell sizes it does not
		// scale with screen density.
		progressLayout.setPadding(2, 0, 2, 0);
		progressCell1 = new ImageView(context);
		progressCell2 = new ImageView(context);
		progressCell3 = new ImageView(context);
		progressCell4 = new ImageView(context);
		progressCell5 = new ImageView(context);
		progressCell6 = new ImageView(context);
		progressCell7 = new ImageView(context);
		progressCell8 = new ImageView(context);
		progressCell9 = new ImageView(context);
		progressCell10 = new ImageView(context);
		progressCell11 = new ImageView(context);
		progressCell12 = new ImageView(context);
		progressCell13 = new ImageView(context);
		progressCell14 = new ImageView(context);
		progressCell15 = new ImageView(context);
		progressCell16 = new ImageView(context);
		progressCell17 = new ImageView(context);
		progressCell18 = new ImageView(context);
		progressCell19 = new ImageView(context);
		progressCell20 = new ImageView(context);
		progressCell21 = new ImageView(context);
		progressCell22 = new ImageView(context);
		progressCell23 = new ImageView(context);
		progressCell24 = new ImageView(context);
		progressCell25 = new ImageView(context);

		/**每个进度条的宽度随手机分辨率变化***/
		cellSize = DensityUtil.dp(context,2);
		// A single LayoutParams object is passed to all 25 addView calls: each cell is 2 dp wide
		// and 10 dp tall, and editing this object later would change every cell at once.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) cellSize, DensityUtil.dp(context,10));
		/**top的margin随手机分辨率变化***/
		params.topMargin = DensityUtil.dp(context,2);
		// Each call makes a new BitmapDrawable around the shared bitmap, so cells don't share
		// drawable state such as bounds.
		progressCell1.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell2.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell3.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell4.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell5.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell6.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell7.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell8.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell9.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell10.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell11.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell13.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell12.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell13.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell14.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell15.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell16.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell17.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell18.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell19.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell20.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell21.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell22.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell23.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell24.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		progressCell25.setBackgroundDrawable(new BitmapDrawable(cellDrawable));
		// Cells start INVISIBLE rather than GONE, so each keeps its 2 dp slot and cells that
		// appear later land in fixed places without shifting the others.
		progressCell1.setVisibility(View.INVISIBLE);
		progressCell2.setVisibility(View.INVISIBLE);
		progressCell3.setVisibility(View.INVISIBLE);
		progressCell4.setVisibility(View.INVISIBLE);
		progressCell5.setVisibility(View.INVISIBLE);
		progressCell6.setVisibility(View.INVISIBLE);
		progressCell7.setVisibility(View.INVISIBLE);
		progressCell8.setVisibility(View.INVISIBLE);
		progressCell9.setVisibility(View.INVISIBLE);
		progressCell10.setVisibility(View.INVISIBLE);
		progressCell11.setVisibility(View.INVISIBLE);
		progressCell13.setVisibility(View.INVISIBLE);
		progressCell12.setVisibility(View.INVISIBLE);
		progressCell13.setVisibility(View.INVISIBLE);
		progressCell14.setVisibility(View.INVISIBLE);
		progressCell15.setVisibility(View.INVISIBLE);
		progressCell16.setVisibility(View.INVISIBLE);
		progressCell17.setVisibility(View.INVISIBLE);
		progressCell18.setVisibility(View.INVISIBLE);
		progressCell19.setVisibility(View.INVISIBLE);
		progressCell20.setVisibility(View.INVISIBLE);
		progressCell21.setVisibility(View.INVISIBLE);
		progressCell22.setVisibility(View.INVISIBLE);
		progressCell23.setVisibility(View.INVISIBLE);
		progressCell24.setVisibility(View.INVISIBLE);
		progressCell25.setVisibility(View.INVISIBLE);
		// Add order fixes position: cell 1 is leftmost and cell 25 rightmost, matching
		// setProgress, which fills from cell 1 upward.
		progressLayout.addView(progressCell1, params);
		progressLayout.addView(progressCell2, params);
		progressLayout.addView(progressCell3, params);
		progressLayout.addView(progressCell4, params);
		progressLayout.addView(progressCell5, params);
		progressLayout.addView(progressCell6, params);
		progressLayout.addView(progressCell7, params);
		progressLayout.addView(progressCell8, params);
		progressLayout.addView(progressCell9, params);
		progressLayout.addView(progressCell10, params);
		progressLayout.addView(progressCell11, params);
		progressLayout.addView(progressCell12, params);
		progressLayout.addView(progressCell13, params);
		progressLayout.addView(progressCell14, params);
		progressLayout.addView(progressCell15, params);
		progressLayout.addView(progressCell16, params);
		progressLayout.addView(progressCell17, params);
		progressLayout.addView(progressCell18, params);
		progressLayout.addView(progressCell19, params);
		progressLayout.addView(progressCell20, params);
		progressLayout.addView(progressCell21, params);
		progressLayout.addView(progressCell22, params);
		progressLayout.addView(progressCell23, params);
		progressLayout.addView(progressCell24, params);
		progressLayout.addView(progressCell25, params);
		// The frame is 50 dp by 15 dp; 25 cells of 2 dp each add up to the 50 dp width.
		addView(progressLayout, new LinearLayout.LayoutParams(DensityUtil.dp(context,50), DensityUtil.dp(context,15)));
	}

	/**
	 * 设置显示进度条比例
	 * 
	 * @param value 百分比
	 **/
	public void setProgress(int value) {
		/**每过4个百分比点亮进度条**/
		switch (value / 4) {
		// No case has a break, so entry at case n runs every case below it and shows cells n down
		// to 1. E.g. value 50 gives 50 / 4 = 12 and shows cells 1 to 12; value 99 gives 24, so the
		// last cell needs 100.
		case 25:
			progressCell25.setVisibility(View.VISIBLE);
		case 24:
			progressCell24.setVisibility(View.VISIBLE);
		case 23:
			progressCell23.setVisibility(View.VISIBLE);
		case 22:
			progressCell22.setVisibility(View.VISIBLE);
		case 21:
			progressCell21.setVisibility(View.VISIBLE);
		case 20:
			progressCell20.setVisibility(View.VISIBLE);
		case 19:
			progressCell19.setVisibility(View.VISIBLE);
		case 18:
			progressCell18.setVisibility(View.VISIBLE);
		case 17:
			progressCell17.setVisibility(View.VISIBLE);
		case 16:
			progressCell16.setVisibility(View.VISIBLE);
		case 15:
			progressCell15.setVisibility(View.VISIBLE);
		case 14:
			progressCell14.setVisibility(View.VISIBLE);
		case 13:
			progressCell13.setVisibility(View.VISIBLE);
		case 12:
			progressCell12.setVisibility(View.VISIBLE);
		case 11:
			progressCell11.setVisibility(View.VISIBLE);
		case 10:
			progressCell10.setVisibility(View.VISIBLE);
		case 9:
			progressCell9.setVisibility(View.VISIBLE);
		case 8:
			progressCell8.setVisibility(View.VISIBLE);
		case 7:
			progressCell7.setVisibility(View.VISIBLE);
		case 6:
			progressCell6.setVisibility(View.VISIBLE);
		case 5:
			progressCell5.setVisibility(View.VISIBLE);
		case 4:
			progressCell4.setVisibility(View.VISIBLE);
		case 3:
			progressCell3.setVisibility(View.VISIBLE);
		case 2:
			progressCell2.setVisibility(View.VISIBLE);
		// Case 1 covers values 4 to 7; values 0 to 3 give quotient 0 and match no case.
		case 1:
			progressCell1.setVisibility(View.VISIBLE);
		}
		// Covers what the switch misses for a positive value: values 1 to 3, and values above 103,
		// whose quotient of 26 or more matches no case, both still show the first cell. Zero and
		// negative values show nothing.
		if (value > 0) {
			progressCell1.setVisibility(View.VISIBLE);
		}
	}

	/** 关闭全部进度条 **/
	public ProgressBarView hideAll() {
		// GONE, unlike the INVISIBLE start, drops each cell from layout so only the empty frame is
		// drawn; a later setProgress call can make cells VISIBLE again.
		progressCell1.setVisibility(View.GONE);
		progressCell2.setVisibility(View.GONE);
		progressCell3.setVisibility(View.GONE);
		progressCell4.setVisibility(View.GONE);
		progressCell5.setVisibility(View.GONE);
		progressCell6.setVisibility(View.GONE);
		progressCell7.setVisibility(View.GONE);
		progressCell8.setVisibility(View.GONE);
		progressCell9.setVisibility(View.GONE);
		progressCell10.setVisibility(View.GONE);
		progressCell11.setVisibility(View.GONE);
		progressCell12.setVisibility(View.GONE);
		progressCell13.setVisibility(View.GONE);
		progressCell14.setVisibility(View.GONE);
		progressCell15.setVisibility(View.GONE);
		progressCell16.setVisibility(View.GONE);
		progressCell17.setVisibility(View.GONE);
		progressCell18.setVisibility(View.GONE);
		progressCell19.setVisibility(View.GONE);
		progressCell20.setVisibility(View.GONE);
		progressCell21.setVisibility(View.GONE);
		progressCell22.setVisibility(View.GONE);
		progressCell23.setVisibility(View.GONE);
		progressCell24.setVisibility(View.GONE);
		progressCell25.setVisibility(View.GONE);
		// Returning this lets a caller chain hideAll with another call on the view.
		return this;
	}
}
