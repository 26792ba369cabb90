/*
 * Reads go straight to gameStoreData while writes are only staged on editor, so getData keeps
 * returning the old value, or the given default for a key never saved, until writeDataToFile
 * commits.
 */
package TalvoRa.goodteam.en.engine;

import android.content.SharedPreferences;

/**
 * Saved settings and scores. The owner sets gameStoreData and editor; writeDataToFile commits.
 */
public class SaveManager
{
	public SharedPreferences gameStoreData;
	public SharedPreferences.Editor editor;

	public int getData(String sKey, int uDefault)
	{
		return gameStoreData.getInt(sKey, uDefault);
	}
	public String getData(String sKey, String sDefault)
	{
		return gameStoreData.getString(sKey, sDefault);
	}
	public void updateData(String sKey, int uValue)
	{
		editor.putInt(sKey, uValue);
	}
	public void updateData(String sKey, String sValue)
	{
		editor.putString(sKey, sValue);
	}
	public void writeDataToFile()
	{
		editor.commit();
	}
}
