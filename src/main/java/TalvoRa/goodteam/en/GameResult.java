/*
 * Result screen shown after a round. The constructor picks the fail or win background and logo,
 * plays the matching sound, sets the current and best scores as five digit sprites each, and
 * checks for a new record. Update counts frames: for the first 39 it animates the logo, score rows
 * and buttons into place. On frame 40 it either enables the buttons or, after a winning record,
 * opens the name entry screen through GameRun. Touches reach the buttons only while the static
 * bPBEnabled is true. Restart then sets a fade with mode 0, and menu sets a fade with mode 5.
 */
package TalvoRa.goodteam.en;

import TalvoRa.goodteam.en.engine.ButtonManager;
import TalvoRa.goodteam.en.engine.LayerManager;
import TalvoRa.goodteam.en.engine.PicButton;
import TalvoRa.goodteam.en.engine.SaveManager;
import TalvoRa.goodteam.en.engine.SfxManager;
import TalvoRa.goodteam.en.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

public class GameResult 
{
	Context context1;
	Sprite sBg, sGameResultLogo, sBest, sScore;
	Sprite sFail;
	Sprite sWin;
	PicButton pButnRestart,  pButnMenu;
	
	GameData gameData;
	SaveManager saSaveManager;
	SfxManager smSfxManager;
	ButtonManager bm;

	//--- array for resource ---
	int[] aPBg = {
	R.drawable.fail,
	R.drawable.win
	};
	int[] aPNum = {
	R.drawable.time00,
	R.drawable.time01,
	R.drawable.time02,
	R.drawable.time03,
	R.drawable.time04,
	R.drawable.time05,
	R.drawable.time06,
	R.drawable.time07,
	R.drawable.time08,
	R.drawable.time09,
            
	};
	int[] aPGameResultLogo = {
	R.drawable.gameover,
	R.drawable.youwin
	};
	int[] aPScore = {
	 R.drawable.score
	};
	int[] aPBest = {
	 R.drawable.best
	};
	int[] aPButton1 = {
			R.drawable.button01		
			};
	int[] aPButton2 = {
			R.drawable.button02		
			};
	int[] aPButton3 = {
			R.drawable.button03		
			};
	int[] aPButton4 = {
			R.drawable.pause
			};
	
	//--- array for resource ---
	//--- array for frame ---
	int[][] aAZero = {
		{0, 0, 0}
	};
	int[][] aAOne = {
			{0, 1, 0}
		};
	int[][] aANum = {
			{0, 9, 0}
	};
	//--- array for frame ---
	LayerManager lm;
    //--- 参数定义 ---
    int uTimeCount = 0;
    static boolean bPBEnabled = false;
    /**
     * Set once in the constructor from IsBestScore; it is true only for a win that beats the saved
     * best.
     */
    boolean bHigher;
	//--- 参数定义 ---
	Sprite[] sResult = new Sprite[5];
	/**
	 * Like sResult, these are five digit sprites, with index 0 the ten-thousands place and index 4
	 * the units.
	 */
	Sprite[] sBestResult = new Sprite[5];
	//---函数声明---
	void Update()
	{
		//--- 显示游戏结束画面 ---
		uTimeCount++;
		// Frames 1 to 39 animate; the count keeps rising after that, but nothing else runs.
		if(uTimeCount < 40)
		{
			ShowGameResult(uTimeCount);
		}
		if(uTimeCount == 40)
		{
			// The buttons are enabled unless the player won and set a record; in that case
			// InputName opens through index 4 and the buttons stay off.
			if(bHigher == false || gameData.bYouWin == false)
			{
				bPBEnabled = true;
			}
			else
			{
				TalvoRa_2.grGameRun.startSelfActivity(4);
			}
		}
		//--- 显示游戏结束画面 ---
	}
	void Render(Canvas canvas)
	{
		//--- 绘制游戏结束画面 ---
		lm.paint(canvas);
		//--- 绘制游戏结束画面 ---
	}


	void TouchesBegan(float x, float y)
	{
		// Touches are ignored until frame 40 enables the buttons.
		if(bPBEnabled)
		{
			bm.listener(x, y, 0);
		}
	}

	void TouchesMoved(float x, float y)
	{
		if(bPBEnabled)
		{
			bm.listener(x, y, 1);
		}
	}

	/**
	 * Always returns 0; the outcome travels through gameData.nFadeing and uCurrentChooseMode
	 * instead.
	 */
	int TouchesEnded(float x, float y)
	{
		if(bPBEnabled)
		{
			if(pButnRestart.release(x, y)==true)
			{
				gameData.nFadeing = 1;
				gameData.uCurrentChooseMode = 0;
			}
			if(pButnMenu.release(x, y)==true)
			{
				gameData.nFadeing = 1;
				gameData.uCurrentChooseMode = 5;
			}
		}
		return 0;
	}

	public boolean onKeyDown(int keyCode)
	{
		return false;
	}

	void releaseResource()
	{


	}

	//--- 绘制游戏结束画面 ---
	void ShowGameResult(int uTimeAfterGameEnd)
	{
		// Until the logo's y passes 100, it gets setAddY with 3 times the frame number, a step
		// that grows each frame.
		if(sGameResultLogo.getY() <= 100) sGameResultLogo.setAddY(uTimeAfterGameEnd * 3);
		if(sGameResultLogo.getY() > 100)
		{
			// Positions come from the frame number, not from the previous position. At t=39, sBest
			// is at 320-156=164, sScore at 320-124=196 and both buttons at 320-70=250, so the rows
			// rise from y=320 at different speeds.
			sBest.setY(320 - uTimeAfterGameEnd * 4);
			sScore.setY(320 - (int)(uTimeAfterGameEnd * 3.2));
			for(int i = 0; i < 5; i++)
			{
				sBestResult[i].setY(320 - uTimeAfterGameEnd * 4);
				sResult[i].setY(320 - (int)(uTimeAfterGameEnd * 3.2));
			}
			pButnRestart.setY(320 - (int)(uTimeAfterGameEnd * 1.8));
			pButnMenu.setY(320 - (int)(uTimeAfterGameEnd * 1.8));
			// Before frame 17, the logo alternates +2 on even frames and -2 on odd frames, giving
			// a small shake.
			if(uTimeAfterGameEnd < 17 && uTimeAfterGameEnd % 2 == 0)
				sGameResultLogo.setAddY(2);
			else if (uTimeAfterGameEnd < 17 && uTimeAfterGameEnd % 2 == 1)
				sGameResultLogo.setAddY(-2);
		}
	}
	//--- 绘制游戏结束画面 ---
    //--- 判断是否打破纪录 ---
	public GameResult(Context ctx, GameData data, SfxManager smManager, SaveManager saManager)       //构造函数
	{
		TalvoRa_2.adView.requestFreshAd();
		TalvoRa_2.grGameRun.changeScreenColor(Color.WHITE);
		smSfxManager = smManager;
		gameData = data;
		saSaveManager = saManager;
		lm = new LayerManager();
		bm = new ButtonManager();
		// aAOne pairs with the two images in aPBg and aPGameResultLogo, so setFrame below can pick
		// fail (0) or win (1).
		sBg = new Sprite(ctx, aPBg, 0, 0, 5, aAOne);
		sGameResultLogo = new Sprite(ctx, aPGameResultLogo, 110, 0, 5, aAOne);
		sBest = new Sprite(ctx, aPBest, 256, 18, 5, aAZero);
		sScore = new Sprite(ctx, aPScore, 286, 18, 5, aAZero);
		
		// The x given here is replaced with 220+i*20 further down.
		for(int i = 0; i < 5; i++) 
			sBestResult[i] = new Sprite(ctx, aPNum, 370 + i * 20, 320, 5, aANum);
		for(int j = 0; j < 5; j++) 
			sResult[j] = new Sprite(ctx, aPNum, 370 + j * 20, 320, 5, aANum);
		
		pButnRestart = new PicButton(ctx, aPButton1, 160, 340, 0, 1, 1.15f);
		pButnMenu= new PicButton(ctx, aPButton3, 330, 340, 0, 1, 1.15f);
		
		lm.append(sBg, 0);
		lm.append(sGameResultLogo, 1);
		lm.append(sBest, 2);
		lm.append(sScore, 2);
		for(int j = 0; j < 5; j++)
		{
			lm.append(sResult[j], 2);
			lm.append(sBestResult[j], 2);
		}
		lm.append(pButnRestart, 3);
		lm.append(pButnMenu, 3);
		bm.append(pButnRestart);
		bm.append(pButnMenu);
		lm.sortLayer();
		//--- set win or fail ---
		if(gameData.bYouFail)
		{
			// Fail uses frame 0 and moves the logo to x=130, while win keeps x=110 from the
			// constructor. If neither flag is set, no frame is chosen and no sound plays.
			sBg.setFrame(0);
			sGameResultLogo.setFrame(0);
			sGameResultLogo.setX(130);
			smSfxManager.play(5, 0);
		}
		else if(gameData.bYouWin)
		{
			sBg.setFrame(1);
			sGameResultLogo.setFrame(1);
			smSfxManager.play(6, 0);
		}
		//--- set win or fail ---

		sBest.setX(150);
		sBest.setY(320);
		sScore.setX(150);
		sScore.setY(320);
		for(int i = 0; i < 5; i++)
		{
			sResult[i].setX(220 + i * 20);
			sResult[i].setY(320);
			sBestResult[i].setX(220 + i * 20);
			sBestResult[i].setY(320);
		}
		// Must run before the digit loop, because IsBestScore reloads uBestScore from the save
		// file and may replace it with the current score.
		bHigher = IsBestScore();
		for(int i = 4; i >= 0; --i)
		{
			// Digit i is (score / 10^(4-i)) % 10. For 1234, i=4 gives 4, i=3 gives 3 and i=0 gives
			// 0. A score above 99999 loses its top digits: 123456 shows 23456.
			sResult[i].setFrame((gameData.uCurrentScore / (int)Math.pow(10, 4 - i)) % 10);
			sBestResult[i].setFrame((gameData.uBestScore / (int)Math.pow(10, 4 - i)) % 10);
		}
		GameRun.bExitAboveActivity = false;
		// The flag is static: each result screen starts with its buttons off until frame 40.
		bPBEnabled = false;
		Log.i("---","---initGameResult");
	}
	
	boolean IsBestScore()
	{
		boolean bBetter = false;
		// Reloads the saved best under the key bestScore; a record needs both a higher score and a
		// win.
		gameData.uBestScore = TalvoRa_2.mySaveFile.getData("bestScore", 0);
		if(gameData.uBestScore < gameData.uCurrentScore && gameData.bYouWin == true)
		{
			bBetter = true;
			gameData.uBestScore = gameData.uCurrentScore;
			TalvoRa_2.mySaveFile.updateData("bestScore", GameApp.gameData.uCurrentScore);
			TalvoRa_2.mySaveFile.writeDataToFile();
		}
		return bBetter;
	}
	//--- 判断是否打破纪录 ---
}
