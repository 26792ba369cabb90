/*
 * Builds and drives the main menu screen. The constructor loads a background, a dimming overlay, a
 * heart, a logo and four button-and-label pairs into a LayerManager for painting, and registers
 * the buttons with a ButtonManager for touch feedback. Update steps the heart, Render paints every
 * layer, and the Touches methods pass touches on. A release over a button either starts a fade
 * into mode 0 or opens another screen through GameRun or the host TalvoRa_2. The static
 * GameRun.bExitAboveActivity flag is cleared in the constructor and set when a screen opens, so a
 * second screen cannot stack on top.
 */
package TalvoRa.goodteam.en;

import TalvoRa.goodteam.en.engine.ButtonManager;
import TalvoRa.goodteam.en.engine.LayerManager;
import TalvoRa.goodteam.en.engine.PicButton;
import TalvoRa.goodteam.en.engine.SaveManager;
import TalvoRa.goodteam.en.engine.SfxManager;
import TalvoRa.goodteam.en.engine.Sprite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;

import java.util.Random;

/**
 * All setup happens in the constructor below rather than in onCreate; no Activity lifecycle method
 * is overridden here.
 */
public class GameMenu extends Activity{
	TalvoRa_2 cRS;
	Context context;
	Sprite sBg, sDais, sHeart, sBlack, sLogo;
	PicButton[] apBtn;
	Sprite[] asWords;
	GameData gameData;
	SaveManager saSaveManager;
	SfxManager smSfxManager;
	ButtonManager bm;
	//--- array for resource ---
	int[] aPMenuBg = {
	R.drawable.back01
	};
	int[] aPDais = 
	{
	R.drawable.back02
	};
	int[] aPBlack = 
	{
	R.drawable.black
	};
	int[] aPMenuLogo = 
	{
	R.drawable.logo
	};
	int[] aPHeart = 
	{
		R.drawable.x010001, R.drawable.x010002, R.drawable.x010003,
		R.drawable.x010004, R.drawable.x010005, R.drawable.x010006
	};
	int[] aPMenuBtn = 
	{
	R.drawable.menu_butn
	};
	int[] aPMenuStartKiss = 
	{
	R.drawable.startkiss
	};
	int[] aPMenuHighScore = 
	{
	R.drawable.highscore
	};
	int[] aPMenuOption = 
	{
	R.drawable.option
	};
	int[] aPMenuAbout = 
	{
	R.drawable.about
	};
	//--- array for resource ---
	//--- array for frame ---
	int[][] aAMenu = 
	{
		{0, 0, 0}
	};
	int[][] aAHeart = 
	{
		{0, 5, 0}
	};
	//--- array for frame ---
	LayerManager lm;
	public Random rd1;

	public GameMenu(Context ctx, GameData data, SfxManager smManager, SaveManager saManager)
	{
		TalvoRa_2.adView.requestFreshAd();
		rd1 = new Random();
		asWords = new Sprite[4];
		apBtn = new PicButton[4];
        // ctx must be a TalvoRa_2, or this cast throws ClassCastException.
        cRS = (TalvoRa_2) ctx;
		context = ctx;
		smSfxManager = smManager;
		gameData = data;
		saSaveManager = saManager;
		lm = new LayerManager();
		bm = new ButtonManager();
		sBg = new Sprite(context, aPMenuBg, 0, 0, 5, aAMenu);
		sDais = new Sprite(context, aPDais, 0, 255, 0, aAMenu);
		sHeart = new Sprite(context, aPHeart, 350, 60, 5, aAHeart);
		sHeart.setScale(0.3, 0.3);
		sBlack = new Sprite(context, aPBlack, 0, 0, 5, aAMenu);
		sBlack.setAlpha(150);
		
		// The second argument is the layer number: both backgrounds use 0, the black overlay 1,
		// heart and logo 2, buttons 3 and labels 4 (13 for the last label).
		lm.append(sBg, 0);
		lm.append(sHeart, 2);
		lm.append(sDais, 0);
		lm.append(sBlack, 1);
		
		sLogo = new Sprite(context, aPMenuLogo, 105, 21, 5, aAMenu);
		lm.append(sLogo, 2);
		
	
		apBtn[0] = new PicButton(context, aPMenuBtn, 241, 0, 0, 1, 1.15f);
		asWords[0] = new Sprite(context, aPMenuStartKiss, 175, 0, 0, aAMenu);
		lm.append(apBtn[0], 3);
		lm.append(asWords[0], 4);
		bm.append(apBtn[0]);
		
		apBtn[1] = new PicButton(context, aPMenuBtn, 241, 0, 0, 1, 1.15f);
		asWords[1] = new Sprite(context, aPMenuHighScore, 175, 0, 0, aAMenu);
		lm.append(apBtn[1], 3);
		lm.append(asWords[1], 4);
		bm.append(apBtn[1]);
	
		apBtn[2] = new PicButton(context, aPMenuBtn, 241, 0, 0, 1, 1.15f);
		asWords[2] = new Sprite(context, aPMenuOption, 175, 0, 0, aAMenu);
		lm.append(apBtn[2], 3);
		lm.append(asWords[2], 4);
		bm.append(apBtn[2]);
		
		apBtn[3] = new PicButton(context, aPMenuBtn, 241, 0, 0, 1, 1.15f);
		asWords[3] = new Sprite(context, aPMenuAbout, 175, 0, 0, aAMenu);
		lm.append(apBtn[3], 3);
		lm.append(asWords[3], 13);
		bm.append(apBtn[3]);
		
		// Stacks the rows 37 px apart: button i sits at y=140+37i (140, 177, 214, 251) and its
		// label 15 px higher at 125+37i.
		for(int i = 0; i < 4; i++)
		{
			apBtn[i].setY(140 + i * 37);
			asWords[i].setY(125 + i * 37);
		}
		smSfxManager.play(1, 0);
		lm.sortLayer();
		GameRun.bExitAboveActivity = false;
	}
	void Update()
	{
		sHeart.frameProc(1);
	}
	void Render(Canvas canvas)
	{
		lm.paint(canvas);

		
	}
	void TouchesBegan(float x, float y)
	{
		// Phase 0 marks a press and phase 1 a drag; the release is handled separately in
		// TouchesEnded through each button's release method.
		bm.listener(x, y, 0);
	}
	void TouchesMoved(float x, float y)
	{
		bm.listener(x, y, 1);
	}
	void TouchesEnded(float x, float y)
	{
		for(int i = 0; i < 4; i++)
		{
			if(apBtn[i].release(x, y) == true)
			{
				switch(i)
				{
					case 0:
						// Starts a fade by setting nFadeing to 1 and records mode 0 as its target;
						// no screen is opened from here.
						gameData.nFadeing = 1;
						gameData.uCurrentChooseMode = 0;
						break;
					case 1:
						// Checking the flag and then setting it keeps repeated releases from
						// opening more screens until another screen clears it.
						if(!GameRun.bExitAboveActivity)
						{
							// Index 5 opens LinkWeb in GameRun.startSelfActivity.
							TalvoRa_2.grGameRun.startSelfActivity(5);
							GameRun.bExitAboveActivity = true;
						}
						break;
					case 2:
						if(!GameRun.bExitAboveActivity)
						{
							// Shows dialog 0 on the host TalvoRa_2 instead of starting a new
							// activity.
							cRS.showDialog(0);
							GameRun.bExitAboveActivity = true;
						}
						break;
					case 3:
						if(!GameRun.bExitAboveActivity)
						{
							// Index 2 opens AboutMe in GameRun.startSelfActivity.
							TalvoRa_2.grGameRun.startSelfActivity(2);
							GameRun.bExitAboveActivity = true;
						}
						break;
				}
			}
		}
	}
	/**
	 * After this call, Render and the first two touch methods must not run, because they use lm
	 * and bm.
	 */
	void releaseResource()
	{
		lm.destory();
		lm = null;
		bm = null;
	} 
}
