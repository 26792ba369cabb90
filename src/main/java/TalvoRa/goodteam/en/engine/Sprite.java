package TalvoRa.goodteam.en.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An image with frames at x,y (its top-left corner). An action is a row {first frame, last frame,
 * next action}; frameProc steps through the row, each frame lasting uSpeed calls, and the named
 * next action follows the last frame.
 */
public class Sprite
{
	Bitmap[] abFrames;
	int[][] aAActions;
	int uX, uY;
	int uSpeed;
	int uAction = 0;
	int uFrame;
	int uTick = 0;
	// Kept as set, also outside 0..255; only drawing clamps it.
	int uAlpha = 255;
	double dScaleX = 1, dScaleY = 1;
	boolean bVisible = true;
	int uLayer;
	Paint pPaint = new Paint();

	public Sprite(Context context, int[] aPFrames, int x, int y, int speed, int[][] aAFrameActions)
	{
		abFrames = new Bitmap[aPFrames.length];
		for (int i = 0; i < aPFrames.length; i++)
		{
			abFrames[i] = BitmapFactory.decodeResource(context.getResources(), aPFrames[i]);
		}
		aAActions = aAFrameActions;
		uX = x;
		uY = y;
		uSpeed = speed;
		uFrame = aAActions[0][0];
	}
	public void show()
	{
		bVisible = true;
	}
	public void hide()
	{
		bVisible = false;
	}
	public boolean isVisible()
	{
		return bVisible;
	}
	public void setX(int x)
	{
		uX = x;
	}
	public void setY(int y)
	{
		uY = y;
	}
	public int getY()
	{
		return uY;
	}
	public void setAddY(int uAddY)
	{
		uY += uAddY;
	}
	public void setAlpha(int alpha)
	{
		uAlpha = alpha;
	}
	public int getAlpha()
	{
		return uAlpha;
	}
	public void setScale(double dX, double dY)
	{
		dScaleX = dX;
		dScaleY = dY;
	}
	public void setFrame(int uIndex)
	{
		uFrame = uIndex;
	}
	public int getFrameID()
	{
		return uFrame;
	}
	public void changeAction(int uIndex)
	{
		uAction = uIndex;
		uFrame = aAActions[uIndex][0];
		uTick = 0;
	}
	public void changeSpeed(int speed)
	{
		uSpeed = speed;
	}
	public void frameProc(int uStep)
	{
		uTick += uStep;
		if (uTick >= uSpeed)
		{
			uTick = 0;
			uFrame++;
			if (uFrame > aAActions[uAction][1])
			{
				changeAction(aAActions[uAction][2]);
			}
		}
	}
	int getWidth()
	{
		return abFrames[uFrame].getWidth();
	}
	int getHeight()
	{
		return abFrames[uFrame].getHeight();
	}
	void paint(Canvas canvas)
	{
		paint(canvas, uX, uY, dScaleX, dScaleY, uX, uY);
	}
	/**
	 * Draws the current frame with its top-left at left,top, scaled about px,py.
	 */
	void paint(Canvas canvas, int left, int top, double dX, double dY, float px, float py)
	{
		if (!bVisible)
			return;
		pPaint.setAlpha(Math.max(0, Math.min(255, uAlpha)));
		canvas.save();
		canvas.scale((float)dX, (float)dY, px, py);
		canvas.drawBitmap(abFrames[uFrame], left, top, pPaint);
		canvas.restore();
	}
}
