/*
 * Forwards each possible result point that the ZXing decoder reports to the viewfinder view, so it
 * can be drawn.
 */
package com.videogo.scan.main;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

final class ViewfinderResultPointCallback implements ResultPointCallback
{
	private final ViewfinderView viewfinderView;

	ViewfinderResultPointCallback(ViewfinderView viewfinderView)
	{
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point)
	{
		this.viewfinderView.addPossibleResultPoint(point);
	}
}
