/*
 * Drives the game from a fresh start through the logo into the main menu and checks the menu's
 * behaviour: the defaults written on first run, drawing order and the heart animation, how the
 * start button treats presses that slide, the fade into a round, touches during a fade, and the
 * exit dialog. Each test builds its own GameDriver and reads state through GameApp.gameData and
 * the save file.
 */
package TalvoRa.goodteam.en;

import static TalvoRa.goodteam.en.GameData.GAMESTATE.*;
import static TalvoRa.goodteam.en.GameDriver.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	@Test
	public void firstStartWritesDefaultsAndShowsLogoThenMenu()
	{
		GameDriver gd = new GameDriver();
		assertNotEquals(0, gd.game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals("Ad", TalvoRa_2.adView.getText().toString());
		assertEquals(View.VISIBLE, TalvoRa_2.adView.getVisibility());
		assertEquals(1, save().getInt("creatSaveFile", 0));
		assertEquals(1, save().getInt("soundEffects", 0));
		assertEquals(1, save().getInt("vibrateEffects", 0));
		assertEquals("userName", save().getString("userName", null));
		// The -1 default makes sure a best score of 0 was really stored rather than simply
		// missing.
		assertEquals(0, save().getInt("bestScore", -1));
		// 9 frames fade in, then 200 idle frames start the fade to the menu.
		gd.frames(208);
		assertTrue(gd.sScreen.contains("drawable/goodteam at (114,97)"));
		assertEquals(0, data().nFadeing);
		// Frame 209, the first after 9 + 200, is the one that sets nFadeing to 1.
		gd.frames(1);
		assertEquals(1, data().nFadeing);
		gd.toMenu();
		assertTrue(gd.sScreen.contains("drawable/startkiss at (175,125)"));
		assertTrue(sounds().wasResourcePlayed(R.raw.menu));
	}

	@Test
	public void menuDrawsByLayerAndLoopsHeart()
	{
		GameDriver gd = new GameDriver().toMenu();
		// The overlay (layer 1) was appended after the heart (layer 2) but is drawn before it.
		assertTrue(gd.sScreen.indexOf("drawable/black") < gd.sScreen.indexOf("drawable/x0100"));
		String sHearts = "";
		for (int i = 0; i < 31; i++)
			sHearts += gd.frames(1).sScreen.replaceAll("(?s).*drawable/x01000(\\d).*", "$1");
		// The digits must hold 6, then five 1s, then 2, so the heart goes from image 6 back to
		// image 1 and on; sHearts is the failure message.
		assertTrue(sHearts, sHearts.contains("6111112"));
	}

	@Test
	public void pressSlidingOffOrOntoStartStartsNothing()
	{
		GameDriver gd = new GameDriver().toMenu();
		gd.touch(MotionEvent.ACTION_DOWN, 241, 140).frames(1);
		assertTrue(gd.sScreen.contains("menu_butn at (175,125) scaled by (1.15,1.15)"));
		// A move off the button unpresses it, and the later up back on it must not start the
		// round.
		gd.touch(MotionEvent.ACTION_MOVE, 241, 300).frames(1);
		assertFalse(gd.sScreen.contains("scaled by (1.15"));
		gd.touch(MotionEvent.ACTION_UP, 241, 140).frames(1);
		// Nor does a touch that slides onto it.
		gd.touch(MotionEvent.ACTION_DOWN, 241, 300).touch(MotionEvent.ACTION_MOVE, 241, 140);
		gd.touch(MotionEvent.ACTION_UP, 241, 140).frames(1);
		// nFadeing still 0 means neither release began the fade into a round.
		assertEquals(0, data().nFadeing);
	}

	@Test
	public void startFadesIntoNewRoundWithRunningClock()
	{
		GameDriver gd = new GameDriver().toMenu();
		gd.tap(241, 140);
		// The release starts the fade at once, before any frame is drawn.
		assertEquals(1, data().nFadeing);
		gd.until(GAMEPLAY);
		assertTrue(sounds().wasResourcePlayed(R.raw.startkiss));
		assertEquals(0, data().uCurrentScore);
		// Whole seconds left 30 frames from now, rounded up: (3570 - t + 29) / 30.
		int uLeft = (3599 - GameApp.gamePlay.uTimeCount) / 30;
		gd.frames(30);
		// uLeft % 10 is the units of the seconds and uLeft / 10 % 6 their tens: for uTimeCount 0,
		// uLeft is 119, giving 9 and 5.
		assertTrue(gd.sScreen.contains("drawable/time0" + uLeft % 10 + " at (145,21)"));
		assertTrue(gd.sScreen.contains("drawable/time0" + uLeft / 10 % 6 + " at (125,21)"));
	}

	@Test
	public void touchesDuringFadeAreIgnored()
	{
		// Stops in the menu state with nFadeing at -1, so the tap arrives while the menu is still
		// fading in.
		GameDriver gd = new GameDriver().until(GAMEMENU, -1);
		gd.tap(241, 140).toMenu().frames(20);
		assertEquals(GAMEMENU, data().gsGameState);
		// Twenty frames after the fade the state is still the menu and no fade began, so the tap
		// was dropped.
		assertEquals(0, data().nFadeing);
	}

	@Test
	public void backInMenuAsksToExit()
	{
		GameDriver gd = new GameDriver().toMenu();
		key(gd.game, KeyEvent.KEYCODE_BACK);
		// Declining the dialog keeps the menu running and the activity alive.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		gd.frames(20);
		assertEquals(GAMEMENU, data().gsGameState);
		assertFalse(gd.game.isFinishing());
		key(gd.game, KeyEvent.KEYCODE_BACK);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Accepting it reaches GAMEKILL within 9 frames and finishes the activity.
		gd.frames(9);
		assertEquals(GAMEKILL, data().gsGameState);
		assertTrue(gd.game.isFinishing());
	}
}
