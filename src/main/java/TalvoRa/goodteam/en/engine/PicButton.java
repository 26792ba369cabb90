package TalvoRa.goodteam.en.engine;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A button whose x,y is its centre. A pressed button draws zoomed by fZoom. The touch area is the
 * image with each edge moved by setBlock.
 */
public class PicButton extends Sprite
{
	float fZoom;
	boolean bPressed = false;
	int uBlockLeft, uBlockTop, uBlockRight, uBlockBottom;

	public PicButton(Context context, int[] aPFrames, int x, int y, int speed, int uFrames, float fPressZoom)
	{
		super(context, aPFrames, x, y, speed, new int[][] {{0, uFrames - 1, 0}});
		fZoom = fPressZoom;
	}
	public void setBlock(int left, int top, int right, int bottom)
	{
		uBlockLeft = left;
		uBlockTop = top;
		uBlockRight = right;
		uBlockBottom = bottom;
	}
	/**
	 * True when the button was pressed and x,y is on it. The press ends either way.
	 */
	public boolean release(float x, float y)
	{
		boolean bHit = bPressed && isOn(x, y);
		bPressed = false;
		return bHit;
	}
	boolean isOn(float x, float y)
	{
		return x >= uX - getWidth() / 2 + uBlockLeft && x <= uX + getWidth() / 2 - uBlockRight
			&& y >= uY - getHeight() / 2 + uBlockTop && y <= uY + getHeight() / 2 - uBlockBottom;
	}
	@Override
	void paint(Canvas canvas)
	{
		double dZoom = bPressed ? fZoom : 1;
		paint(canvas, uX - getWidth() / 2, uY - getHeight() / 2, dZoom, dZoom, uX, uY);
	}
}
