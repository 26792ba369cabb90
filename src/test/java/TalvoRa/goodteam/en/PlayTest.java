/*
 * Plays rounds through GameDriver and checks the kiss: scoring and vibration while it is held,
 * losing when a real turn catches it, winning when the clock runs out, and the pause screen
 * holding the clock. Random outcomes are forced by replacing GameApp.gamePlay.rd1 with a Random
 * whose nextInt returns a fixed value.
 */
package TalvoRa.goodteam.en;

import static TalvoRa.goodteam.en.GameData.GAMESTATE.*;
import static TalvoRa.goodteam.en.GameDriver.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
	@Test
	public void kissScoresUntilReleased()
	{
		GameDriver gd = new GameDriver().toPlay();
		gd.touch(ACTION_DOWN, 240, 150).frames(1);
		ShadowVibrator svVibrator = shadowOf(TalvoRa_2.vibrator);
		// Holding the kiss starts the vibrator with GamePlay's own pattern.
		assertArrayEquals(GameApp.gamePlay.pattern, svVibrator.getPattern());
		// Kiss frames 0 to 210: 77 ticks of +1, the bonuses up to +100 at 170, +100 at 180 and 210.
		gd.frames(210);
		assertEquals(552, data().uCurrentScore);
		assertTrue(sounds().wasResourcePlayed(R.raw.kiss));
		assertTrue(gd.sScreen.contains("drawable/addscore08"));
		gd.touch(ACTION_UP, 240, 150).frames(5);
		// Releasing stops scoring: five more frames leave 552, and the vibration is cancelled.
		assertEquals(552, data().uCurrentScore);
		assertTrue(svVibrator.isCancelled());
	}

	@Test
	public void realTurnWhileKissingLosesRound()
	{
		GameDriver gd = new GameDriver().toPlay();
		// A Random fixed at 0 gives what this test calls a real turn, which must catch the kiss
		// held from the first frame.
		GameApp.gamePlay.rd1 = new Random()
		{
			public int nextInt(int uBound)
			{
				return 0;
			}
		};
		gd.touch(ACTION_DOWN, 240, 150).until(GAMERESULT);
		assertTrue(data().bYouFail);
		assertTrue(sounds().wasResourcePlayed(R.raw.mad));
		// A caught kiss gives a single 60 ms vibration.
		assertEquals(60, shadowOf(TalvoRa_2.vibrator).getMilliseconds());
		assertTrue(sounds().wasResourcePlayed(R.raw.loss));
		assertTrue(gd.sScreen.contains("drawable/gameover"));
		// A lost round sets no best score, whatever it scored; Back leaves for the menu.
		assertTrue(data().uCurrentScore > 0);
		assertEquals(0, save().getInt("bestScore", -1));
		key(gd.game, KeyEvent.KEYCODE_BACK);
		// Back from the result returns to the menu, which toMenu asserts.
		gd.toMenu();
	}

	@Test
	public void timeOverWinsRound()
	{
		GameDriver gd = new GameDriver().toPlay();
		GamePlay gpPlay = GameApp.gamePlay;
		// The clock shows whole seconds left at 30 frames a second: 02:00 at the start, then 00:59
		// once 1830 frames have gone.
		assertEquals("0200", "" + gpPlay.sTime1.getFrameID() + gpPlay.sTime2.getFrameID() + gpPlay.sTime3.getFrameID() + gpPlay.sTime4.getFrameID());
		// Draws until uTimeCount reaches 1830, leaving 3600 - 1830 = 1770 frames, exactly 59
		// seconds.
		gd.frames(1830 - gpPlay.uTimeCount);
		assertEquals("0059", "" + gpPlay.sTime1.getFrameID() + gpPlay.sTime2.getFrameID() + gpPlay.sTime3.getFrameID() + gpPlay.sTime4.getFrameID());
		// Letting the clock run out ends the round as a win.
		gd.until(GAMERESULT);
		assertTrue(data().bYouWin);
		assertTrue(sounds().wasResourcePlayed(R.raw.win));
		assertTrue(gd.sScreen.contains("drawable/youwin"));
	}

	@Test
	public void pauseHoldsClockUntilContinueOrExit()
	{
		GameDriver gd = new GameDriver().toPlay();
		// The pause button's touch area reaches 5 px past its image, and a touch there is no kiss.
		gd.touch(ACTION_DOWN, 473, 250);
		assertFalse(GameApp.gamePlay.bKissing);
		gd.touch(ACTION_UP, 473, 250);
		// The release on the pause button starts GamePause; next fails if any other screen was
		// started.
		GamePause gpPause = next(GamePause.class);
		int uTime = GameApp.gamePlay.uTimeCount;
		gd.frames(10);
		// While paused, ten frames leave the clock where it was.
		assertEquals(uTime, GameApp.gamePlay.uTimeCount);
		key(gpPause, KeyEvent.KEYCODE_BACK);
		// Back does not close the pause screen; button1 resumes and closes it.
		assertFalse(gpPause.isFinishing());
		gpPause.findViewById(R.id.button1).performClick();
		assertTrue(gpPause.isFinishing());
		gd.frames(10);
		// Once resumed, ten frames advance the clock by exactly ten.
		assertEquals(uTime + 10, GameApp.gamePlay.uTimeCount);

		// Back during play opens the pause screen as well.
		key(gd.game, KeyEvent.KEYCODE_BACK);
		gpPause = next(GamePause.class);
		gpPause.findViewById(R.id.button2).performClick();
		// button2 opens a dialog whose neutral button reads Setting; after dismissing it with the
		// negative button, button4 leaves the round for the menu.
		assertEquals("Setting", dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		gpPause.findViewById(R.id.button4).performClick();
		gd.toMenu();
		assertTrue(gd.sScreen.contains("drawable/startkiss"));
	}
}
