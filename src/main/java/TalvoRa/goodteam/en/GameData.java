/*
 * Holds the state every scene shares: the current GAMESTATE, the effect flags, the fade direction,
 * the menu's chosen mode and the scores.
 */
package TalvoRa.goodteam.en;

public class GameData 
{
	//enum
	public enum GAMESTATE 
	{
		GAMEKILL,
		INITGAMELOGO,
		GAMELOGO,
		INITGAMEMENU,
		GAMEMENU,
		INITGAMEPLAY,
		GAMEPLAY,
		INITGAMERESULT,
		GAMERESULT
	};
	GAMESTATE gsGameState;
	
	public boolean bSoundEffect = true;
	public boolean bVibrateEffect = true;

	boolean bYouWin = false;
	boolean bYouFail = false;
	/**
	 * -1 fades in, 1 fades out, and 0 is idle, the only value in which touches reach a scene.
	 */
	int nFadeing=0; 
	String strMid;
	//這個是 menu傳給 gameplay 的game的模式
	//uCurrentChooseMode---
	//0 start game
	//5 Reutrn
	int uCurrentChooseMode = 0;
	
	int uCurrentScore = 0;
	int uBestScore;
	String userName;
}
