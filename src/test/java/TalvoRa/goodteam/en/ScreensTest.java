/*
 * Opens each screen reachable from the menu and checks how it opens and closes: the leaderboard
 * page and its progress bar, the options dialog leading to Help and to the settings list, and the
 * About screen with its website link. Settings changes are checked in the save file and again in a
 * second GameDriver started afterwards.
 */
package TalvoRa.goodteam.en;

import static TalvoRa.goodteam.en.GameData.GAMESTATE.*;
import static TalvoRa.goodteam.en.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	@Test
	public void highScoreShowsLeaderboard()
	{
		// The tap at 241,177 opens LinkWeb on the leaderboard page for the ANDROID_ID that
		// GameDriver set.
		GameDriver gd = new GameDriver().toMenu().tap(241, 177);
		LinkWeb lwBoard = next(LinkWeb.class);
		assertEquals("http://scores.example/class/kiss/top.do?mid=" + MID + "&t=0", shadowOf(lwBoard.webView).getLastLoadedUrl());
		WebChromeClient wcProgress = shadowOf(lwBoard.webView).getWebChromeClient();
		// Calling the view's WebChromeClient directly: progress below 100 shows the loading bar
		// and 100 hides it.
		wcProgress.onProgressChanged(lwBoard.webView, 50);
		assertEquals(View.VISIBLE, lwBoard.pbLoadingBar.getVisibility());
		wcProgress.onProgressChanged(lwBoard.webView, 100);
		assertEquals(View.GONE, lwBoard.pbLoadingBar.getVisibility());
		// Both the Resume button and Back close the board.
		lwBoard.findViewById(R.id.Resume).performClick();
		assertTrue(lwBoard.isFinishing());
		gd.tap(241, 177);
		lwBoard = next(LinkWeb.class);
		key(lwBoard, KeyEvent.KEYCODE_BACK);
		assertTrue(lwBoard.isFinishing());
	}

	/** Opens the options dialog from the menu and clicks one of its buttons. */
	static void options(GameDriver gd, int uWhich)
	{
		gd.tap(241, 214);
		click(dialog(), uWhich);
	}

	@Test
	public void settingsAreShownSavedAndApplied()
	{
		GameDriver gd = new GameDriver().toMenu();
		// The options dialog's neutral button leads to the settings screen.
		options(gd, DialogInterface.BUTTON_NEUTRAL);
		Option opSettings = next(Option.class);
		// Both toggles start checked, matching the first-run defaults of 1.
		assertTrue(opSettings.togglePref.isChecked() && opSettings.togglePref1.isChecked());
		ListView lvItems = opSettings.getListView();
		// Clicking items 1 and 2 flips both toggles, and Back stores them as 0.
		lvItems.performItemClick(null, 1, 0);
		lvItems.performItemClick(null, 2, 0);
		key(opSettings, KeyEvent.KEYCODE_BACK);
		assertTrue(opSettings.isFinishing());
		assertEquals(0, save().getInt("soundEffects", -1));
		assertEquals(0, save().getInt("vibrateEffects", -1));

		// Started again, the game keeps them off: no sound, and a kiss does not vibrate.
		gd = new GameDriver().toMenu();
		// The new GameDriver reads the saved 0s, so the menu music never plays.
		assertFalse(sounds().wasResourcePlayed(R.raw.menu));
		gd.tap(241, 140).until(GAMEPLAY).touch(MotionEvent.ACTION_DOWN, 240, 150).frames(40);
		assertFalse(sounds().wasResourcePlayed(R.raw.startkiss) || sounds().wasResourcePlayed(R.raw.kiss));
		ShadowVibrator svVibrator = shadowOf(TalvoRa_2.vibrator);
		assertFalse(svVibrator.isVibrating());

		// Switching both on: a 70 ms pulse, and Resume saves them.
		gd.touch(MotionEvent.ACTION_UP, 240, 150);
		// Settings are also reached from the pause screen: Back, button2, then the dialog's
		// neutral button.
		key(gd.game, KeyEvent.KEYCODE_BACK);
		next(GamePause.class).findViewById(R.id.button2).performClick();
		click(dialog(), DialogInterface.BUTTON_NEUTRAL);
		opSettings = next(Option.class);
		assertFalse(opSettings.togglePref.isChecked() || opSettings.togglePref1.isChecked());
		lvItems = opSettings.getListView();
		lvItems.performItemClick(null, 1, 0);
		lvItems.performItemClick(null, 2, 0);
		assertEquals(70, svVibrator.getMilliseconds());
		// Item 4 closes the screen, and the values reach GameApp.gameData as well as the save
		// file.
		lvItems.performItemClick(null, 4, 0);
		assertTrue(opSettings.isFinishing());
		assertEquals(1, save().getInt("soundEffects", -1));
		assertEquals(1, save().getInt("vibrateEffects", -1));
		assertTrue(data().bSoundEffect && data().bVibrateEffect);
	}

	@Test
	public void helpClosesWithClick()
	{
		GameDriver gd = new GameDriver().toMenu();
		options(gd, DialogInterface.BUTTON_POSITIVE);
		GameHelp ghHelp = next(GameHelp.class);
		// Clearing the played list first proves the press sound comes from closing Help, by button
		// or by Back.
		sounds().clearPlayed();
		ghHelp.findViewById(R.id.back).performClick();
		assertTrue(ghHelp.isFinishing());
		assertTrue(sounds().wasResourcePlayed(R.raw.press));
		options(gd, DialogInterface.BUTTON_POSITIVE);
		ghHelp = next(GameHelp.class);
		sounds().clearPlayed();
		key(ghHelp, KeyEvent.KEYCODE_BACK);
		assertTrue(ghHelp.isFinishing());
		assertTrue(sounds().wasResourcePlayed(R.raw.press));
	}

	@Test
	public void aboutClosesOrOpensWebsite()
	{
		// The tap at 241,251 opens the About screen.
		GameDriver gd = new GameDriver().toMenu().tap(241, 251);
		AboutMe amAbout = next(AboutMe.class);
		amAbout.findViewById(R.id.button1).performClick();
		assertTrue(amAbout.isFinishing());
		gd.tap(241, 251);
		amAbout = next(AboutMe.class);
		// button2 closes About and starts a view intent for the website.
		amAbout.findViewById(R.id.button2).performClick();
		assertTrue(amAbout.isFinishing());
		Intent iSite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, iSite.getAction());
		assertEquals("http://www.gamemaker.example/mobile.aspx", iSite.getDataString());
	}
}
