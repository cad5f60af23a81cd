package cn.renvofen.sdk.wall.layout;

import android.view.ViewGroup;

/**
 * Call setupParams before populate, because populate reads the params it creates.
 */
public abstract class LayoutBuilder {

	// Adds the given views to the container
	public abstract void populate(int index, ViewGroup container, Object... obj);

	// Creates the layout params used by populate
	public abstract void setupParams(int index,
			ViewGroup.LayoutParams... params);

}
