package TalvoRa.goodteam.en.engine;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Draws its sprites in append order, or by layer once sortLayer has run.
 */
public class LayerManager
{
	ArrayList<Sprite> alSprites = new ArrayList<Sprite>();

	public void append(Sprite sSprite, int uLayer)
	{
		sSprite.uLayer = uLayer;
		alSprites.add(sSprite);
	}
	/**
	 * A stable sort: sprites of one layer keep their append order.
	 */
	public void sortLayer()
	{
		Collections.sort(alSprites, new Comparator<Sprite>()
		{
			public int compare(Sprite sA, Sprite sB)
			{
				return Integer.compare(sA.uLayer, sB.uLayer);
			}
		});
	}
	public void paint(Canvas canvas)
	{
		for (Sprite sSprite : alSprites)
		{
			sSprite.paint(canvas);
		}
	}
	public void destory()
	{
		alSprites.clear();
	}
}
