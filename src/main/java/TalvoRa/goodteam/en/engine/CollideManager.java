/*
 * Reports whether a touch point falls within a button's touch area.
 */
package TalvoRa.goodteam.en.engine;

public class CollideManager
{
	public boolean judgeTouch(float x, float y, PicButton pButton)
	{
		return pButton.isOn(x, y);
	}
}
