/*
 * Checks the result screen after a round: its two buttons, asking for a name after a new best
 * score, sending that score to a local HTTP server and opening the leaderboard, and the error
 * shown when the server is silent or refuses. proxy points the http.proxyHost and http.proxyPort
 * system properties at a local port, so plain HTTP requests made through HttpURLConnection, as
 * GT_Http makes them, reach the server started on that port.
 */
package TalvoRa.goodteam.en;

import static TalvoRa.goodteam.en.GameData.GAMESTATE.*;
import static TalvoRa.goodteam.en.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import TalvoRa.goodteam.en.http.GT_Http;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class ResultTest
{
	/** A round won by a kiss held through fake turns only, up to result frame 40. */
	static GameDriver winWithKiss()
	{
		GameDriver gd = new GameDriver().toPlay();
		// A Random fixed at 1 keeps every turn fake, so the kiss held to the end never loses.
		GameApp.gamePlay.rd1 = new Random()
		{
			public int nextInt(int uBound)
			{
				return 1;
			}
		};
		gd.touch(MotionEvent.ACTION_DOWN, 240, 150).until(GAMERESULT).touch(MotionEvent.ACTION_UP, 240, 150);
		// If uTimeCount is already past 40 the count is negative and no frame is drawn.
		return gd.frames(40 - TalvoRa_2.grGameRun.agGameApp.gameResult.uTimeCount);
	}

	/** Enters the name on the InputName screen that the win opened, and brings the game back. */
	static void enterName(GameDriver gd, String sName)
	{
		InputName inName = next(InputName.class);
		inName.mTextView1.setText(sName);
		inName.findViewById(R.id.button1).performClick();
		// Pausing and resuming the game activity imitates its return to the front once InputName
		// closes.
		gd.acGame.pause().resume();
	}

	static void proxy(int uPort)
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(uPort));
	}

	@Test
	public void resultButtonsAnswerFromFrame40()
	{
		// A win with 0 points equals the saved best of 0: no new best, so the buttons come on.
		GameDriver gd = new GameDriver().toPlay().until(GAMERESULT);
		assertTrue(gd.sScreen.contains("drawable/score") && gd.sScreen.contains("drawable/best"));
		for (int uRound = 0; uRound < 2; uRound++)
		{
			// Draws up to result frame 39, so both taps land one frame before the buttons answer
			// and must do nothing.
			gd.frames(39 - TalvoRa_2.grGameRun.agGameApp.gameResult.uTimeCount);
			gd.tap(160, 250).tap(330, 250);
			assertEquals(0, data().nFadeing);
			gd.frames(1);
			// One frame later, neither tap has started a screen or changed the saved best.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertEquals(0, save().getInt("bestScore", -1));
			if (uRound == 0)
				gd.tap(160, 250).until(GAMEPLAY).until(GAMERESULT);
		}
		// The right button leads back to the menu.
		gd.tap(330, 250).toMenu();
	}

	@Test
	public void newBestAsksForCheckedName()
	{
		GameDriver gd = winWithKiss();
		assertTrue(data().uCurrentScore > 0);
		// The new best is already saved when InputName opens.
		assertEquals(data().uCurrentScore, save().getInt("bestScore", 0));
		InputName inName = next(InputName.class);
		// The name box starts with the saved name from the first-run defaults.
		assertEquals("userName", inName.mTextView1.getText().toString());
		inName.mTextView1.setText("");
		inName.findViewById(R.id.button1).performClick();
		// An empty name is refused, shown by an animation on the name box.
		assertNotNull(inName.mTextView1.getAnimation());
		inName.mTextView1.setText("ab_1");
		inName.findViewById(R.id.button1).performClick();
		// ab_1 is refused with an Input error dialog; its OK clears the box and keeps the screen
		// open.
		AlertDialog adError = dialog();
		assertEquals("Input error!", shadowOf(adError).getTitle().toString());
		click(adError, DialogInterface.BUTTON_POSITIVE);
		assertEquals("", inName.mTextView1.getText().toString());
		assertFalse(inName.isFinishing());
		// While no name is accepted nothing is saved, bExitAboveActivity holds and the result
		// buttons stay off.
		assertEquals("userName", save().getString("userName", null));
		assertFalse(TalvoRa_2.bShowLoadingDialog);
		assertTrue(GameRun.bExitAboveActivity);
		assertFalse(GameResult.bPBEnabled);
		// Enter confirms the name as OK does, and frees the result screen.
		inName.mTextView1.setText("Tom1");
		key(inName, KeyEvent.KEYCODE_ENTER);
		assertTrue(inName.isFinishing());
		// Tom1 is accepted and saved, and the flags flip: the loading dialog is due and the result
		// buttons work again.
		assertEquals("Tom1", save().getString("userName", null));
		assertTrue(TalvoRa_2.bShowLoadingDialog);
		assertFalse(GameRun.bExitAboveActivity);
		assertTrue(GameResult.bPBEnabled);
	}

	@Test
	public void acceptedScoreOpensLeaderboard() throws Exception
	{
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer hsServer = ScoreServer.start(0);
		proxy(hsServer.getAddress().getPort());
		try
		{
			GameDriver gd = winWithKiss();
			enterName(gd, "Tom1");
			// After the name, the game shows its loading dialog while it sends the score.
			assertTrue(gd.game.dLoadingDialog.isShowing());
			// The score is sent from another thread, so await polls until a screen is started, for
			// at most 250 × 20 ms = 5 s.
			await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			LinkWeb lwBoard = next(LinkWeb.class);
			idle();
			// Once LinkWeb starts and the main thread idles, the loading dialog is gone.
			assertFalse(gd.game.dLoadingDialog.isShowing());
			assertTrue(shadowOf(lwBoard.webView).getLastLoadedUrl().contains("top.do?mid=" + MID));
			String sTop = GT_Http.sendToServer("http://game.gamemaker.example/class/kiss/top.do?mid=" + MID + "&t=0");
			// The board lists the name followed by the saved best, so the score sent matched it.
			assertTrue(sTop.contains("Tom1 " + save().getInt("bestScore", 0)));
		}
		finally
		{
			// Stopping in finally frees the port even when an assertion fails.
			hsServer.stop(0);
		}
	}

	@Test
	public void silentOrRefusingServerShowsErrorAndFreesButtons() throws Exception
	{
		// Opening and then closing a ServerSocket leaves a port with nothing listening, so each
		// connection through the proxy is refused.
		ServerSocket ssClosed = new ServerSocket(0);
		proxy(ssClosed.getLocalPort());
		ssClosed.close();
		GameDriver gd = winWithKiss();
		enterName(gd, "Tom1");
		// Waits until the latest dialog is one other than the loading dialog.
		await(() -> dialog() != gd.game.dLoadingDialog);
		assertEquals("Sorry! Server not respond!", shadowOf(dialog()).getMessage().toString());
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		// After the error is dismissed the result buttons work: the left one starts a new round.
		gd.tap(160, 250).until(GAMEPLAY);

		HttpServer hsRefusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		hsRefusing.createContext("/", exchange ->
		{
			// This server answers every path with the two bytes -1, which SubmitBestScore must
			// return as -1.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("-1".getBytes());
			exchange.close();
		});
		hsRefusing.start();
		proxy(hsRefusing.getAddress().getPort());
		try
		{
			assertEquals(-1, gd.game.SubmitBestScore());
		}
		finally
		{
			hsRefusing.stop(0);
		}
	}
}
