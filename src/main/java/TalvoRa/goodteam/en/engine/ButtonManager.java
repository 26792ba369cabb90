package TalvoRa.goodteam.en.engine;

import java.util.ArrayList;

public class ButtonManager
{
	ArrayList<PicButton> alButtons = new ArrayList<PicButton>();

	public void append(PicButton pButton)
	{
		alButtons.add(pButton);
	}
	/**
	 * uType 0 (touch down) presses the buttons under x,y; 1 (move) keeps pressed only those still
	 * under it.
	 */
	public void listener(float x, float y, int uType)
	{
		for (PicButton pButton : alButtons)
		{
			pButton.bPressed = pButton.isOn(x, y) && (uType == 0 || pButton.bPressed);
		}
	}
}
