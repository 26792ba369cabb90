package TalvoRa.goodteam.en;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts TalvoRa_2, GameRun draws its frames from the logo into the menu,
 * and the screen's state and what its last frame drew are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
	@Test
	public void start()
	{
		GameDriver gdGame = new GameDriver().frames(1);
		System.out.println("State " + GameDriver.data().gsGameState + ", drawn:\n" + gdGame.sScreen);
		gdGame.toMenu();
		System.out.println("State " + GameDriver.data().gsGameState + ", drawn:\n" + gdGame.sScreen);
	}
}
