package TalvoRa.goodteam.en.engine;

import TalvoRa.goodteam.en.GameApp;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Sound effects on the music stream, each loaded under an index. Nothing plays while the game's
 * sound effects are off.
 */
public class SfxManager
{
	Context context;
	SoundPool spSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	SparseIntArray aSounds = new SparseIntArray();

	public SfxManager(Context parentContext)
	{
		context = parentContext;
	}
	public void loadSfx(int uRawId, int uIndex)
	{
		aSounds.put(uIndex, spSoundPool.load(context, uRawId, 1));
	}
	/**
	 * uLoop counts repeats as SoundPool does: 0 plays once.
	 */
	public void play(int uIndex, int uLoop)
	{
		if (GameApp.gameData.bSoundEffect)
		{
			spSoundPool.play(aSounds.get(uIndex), 1f, 1f, 1, uLoop, 1f);
		}
	}
}
