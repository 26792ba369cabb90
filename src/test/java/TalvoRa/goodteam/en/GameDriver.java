package TalvoRa.goodteam.en;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import TalvoRa.goodteam.en.engine.SfxManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Runs the game as its host does: starts TalvoRa_2, draws GameRun frame after frame on a 480x320
 * screen, sends touches and keys, and starts the screens that the game asks for.
 */
class GameDriver
{
	static final String MID = "4d1d";
	ActivityController<TalvoRa_2> acGame;
	TalvoRa_2 game;
	String sScreen = "";
	Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));

	GameDriver()
	{
		// A new process: the game's static flags start as their declarations set them.
		TalvoRa_2.bShowLoadingDialog = false;
		GameRun.bExitAboveActivity = false;
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, MID);
		acGame = Robolectric.buildActivity(TalvoRa_2.class).setup();
		game = acGame.get();
	}
	static GameData data()
	{
		return GameApp.gameData;
	}
	static SharedPreferences save()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("MySaveFile1", 0);
	}
	/** Draws n frames; sScreen keeps what the last one drew. */
	GameDriver frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			shadowOf(canvas).resetCanvasHistory();
			TalvoRa_2.grGameRun.draw(canvas);
			sScreen = shadowOf(canvas).getDescription();
		}
		return this;
	}
	/** Draws frames until the state is reached with nFadeing at uFade. */
	GameDriver until(GameData.GAMESTATE gsState, int uFade)
	{
		for (int i = 0; i < 5000 && (data().gsGameState != gsState || data().nFadeing != uFade); i++)
			frames(1);
		assertEquals(gsState, data().gsGameState);
		return this;
	}
	GameDriver until(GameData.GAMESTATE gsState)
	{
		return until(gsState, 0);
	}
	GameDriver touch(int uAction, float x, float y)
	{
		TalvoRa_2.grGameRun.dispatchTouchEvent(MotionEvent.obtain(0, 0, uAction, x, y, 0));
		return this;
	}
	GameDriver tap(float x, float y)
	{
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
	}
	GameDriver toMenu()
	{
		return until(GameData.GAMESTATE.GAMEMENU);
	}
	GameDriver toPlay()
	{
		return toMenu().tap(241, 140).until(GameData.GAMESTATE.GAMEPLAY);
	}
	static void key(Activity activity, int uKeyCode)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, uKeyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, uKeyCode));
	}
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
	/** Waits for what another thread does, running the main thread's messages meanwhile. */
	static void await(BooleanSupplier bsDone) throws InterruptedException
	{
		for (int i = 0; i < 250 && !bsDone.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			idle();
		}
	}
	static AlertDialog dialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	static void click(AlertDialog adDialog, int uWhich)
	{
		adDialog.getButton(uWhich).performClick();
		idle();
	}
	/** Starts the screen that the game last asked for, which must be of the given class. */
	static <T extends Activity> T next(Class<T> cScreen)
	{
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cScreen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cScreen, intent).setup().get();
	}
	static ShadowSoundPool sounds()
	{
		try
		{
			Field fPool = SfxManager.class.getDeclaredField("spSoundPool");
			fPool.setAccessible(true);
			return shadowOf((SoundPool) fPool.get(GameApp.sfSfxManager));
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
