/*
 * Runs the game as a state machine over GameData.gsGameState, with one scene (logo, menu, play or
 * result) alive at a time. Each INIT state builds its scene, moves to the running state and starts
 * a fade-in. A scene ends by setting nFadeing to 1; once Fade has darkened the screen fully, it
 * releases that scene and picks the next INIT state from uCurrentChooseMode. Render draws the
 * scene and then the overlay layers. The static GameData and SfxManager are shared with the
 * activities.
 */
package TalvoRa.goodteam.en;

import TalvoRa.goodteam.en.engine.LayerManager;
import TalvoRa.goodteam.en.engine.SaveManager;
import TalvoRa.goodteam.en.engine.SfxManager;
import TalvoRa.goodteam.en.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.provider.Settings;
import android.util.Log;

public class GameApp
{		
	Context context;
	LayerManager lm;	
	LogoMovie logoMovie;
	GameMenu gameMenu;
	static GamePlay gamePlay;
	GameResult gameResult;
	static public GameData gameData;
	Sprite sFadeBg,sLoading;
	static Sprite sCopyRight;
	int[] aPFadeOutBg={R.drawable.fadeblack};
	int[] apLoadingWord={R.drawable.loadingword};
	int[] aPCopyRight={R.drawable.copyright};	

	SaveManager saSaveManager;
	
	/**
	 * Static so the activities can play sounds without a GameApp reference; slot numbers are the
	 * ones assigned in loadSfxSource.
	 */
	static public SfxManager sfSfxManager;
	
	int[][] aAFadeOutBg = new int[1][3];	
	/**
	 * Set by the exit confirmation dialog; it makes the next finished fade-out end the activity
	 * instead of moving to another scene.
	 */
	boolean bExit=false;	

	public GameApp(Context parentContext)
	{
		context=parentContext;			
		
		sfSfxManager=new SfxManager(context);
		loadSfxSource();
		lm = new LayerManager();
		gameData= new GameData();
		gameData.gsGameState = GameData.GAMESTATE.INITGAMELOGO;	
		//獲得每台機子的mid	
		gameData.strMid = Settings.System.getString(context.getContentResolver(),Settings.System.ANDROID_ID);
		gameData.nFadeing = -1;
		// On first run, any value other than 1 for creatSaveFile writes default settings and a
		// best score of 0, so the reads below find both effects on.
		if (TalvoRa_2.mySaveFile.getData("creatSaveFile", 0) != 1)
		{
			TalvoRa_2.mySaveFile.updateData("creatSaveFile", 1);
			TalvoRa_2.mySaveFile.updateData("soundEffects", 1);
			TalvoRa_2.mySaveFile.updateData("vibrateEffects", 1);
			TalvoRa_2.mySaveFile.updateData("userName", "userName");
			TalvoRa_2.mySaveFile.updateData("bestScore", 0);
			TalvoRa_2.mySaveFile.writeDataToFile();
		}
		Log.i("sound", "sound = " + TalvoRa_2.mySaveFile.getData("soundEffects", 0));
		// Both flags default to true in GameData, so only a stored 0 turns an effect off.
		if ( TalvoRa_2.mySaveFile.getData("soundEffects", 0) == 0 )
			gameData.bSoundEffect=false;
		if ( TalvoRa_2.mySaveFile.getData("vibrateEffects", 0) == 0 )
			gameData.bVibrateEffect=false;
		
		sCopyRight  = new Sprite(context,aPCopyRight,0,455,5,aAFadeOutBg);
		lm.append(sCopyRight,0);
		
		sFadeBg  = new Sprite(context,aPFadeOutBg,0,0,1,aAFadeOutBg);
		lm.append(sFadeBg,0);
		
		sLoading  = new Sprite(context,apLoadingWord,210,150,1,aAFadeOutBg);
		lm.append(sLoading,1);	
		sLoading.hide();
	}

	void Update() 
	{			
		switch (gameData.gsGameState)
		{
			
			// Each INIT case runs for one frame: it builds the scene, moves to the running state
			// and sets nFadeing to -1 so the new scene fades in.
			case INITGAMELOGO:
				logoMovie = new LogoMovie(context, gameData, sfSfxManager, saSaveManager);
				gameData.gsGameState = GameData.GAMESTATE.GAMELOGO;	
				gameData.nFadeing=-1;
				break;			
			case GAMELOGO:
				logoMovie.Update();
				break;
			case INITGAMEMENU:
				gameMenu = new GameMenu(context, gameData, sfSfxManager, saSaveManager);
				gameData.gsGameState = GameData.GAMESTATE.GAMEMENU;	
				gameData.nFadeing=-1;
				GameRun.bExitAboveActivity=false;
				break;
			case GAMEMENU:			
				gameMenu.Update();
				break;
			case INITGAMEPLAY:
				gamePlay = new GamePlay(context, gameData, sfSfxManager, saSaveManager);
				gameData.gsGameState = GameData.GAMESTATE.GAMEPLAY;	
				gameData.nFadeing=-1;
				break;
			case GAMEPLAY:			
				gamePlay.Update();
				break;
			case INITGAMERESULT:
				gameResult = new GameResult(context, gameData, sfSfxManager, saSaveManager);
				gameData.gsGameState = GameData.GAMESTATE.GAMERESULT;	
				gameData.nFadeing=-1;
				break;
			case GAMERESULT:
				gameResult.Update();
				break;
		}
		
	}
	
	void Render(Canvas canvas) 
	{
		switch (gameData.gsGameState)
		{
			case GAMELOGO:
				logoMovie.Render(canvas);
				break;
			case GAMEMENU:		
				gameMenu.Render(canvas);		
				break;
			case GAMEPLAY:
				gamePlay.Render(canvas);
				break;
			case GAMERESULT:
				gameResult.Render(canvas);
				break;
		}
		Fade(canvas);
	}
	
	void TouchesBegan(float x, float y) 
	{
		// Touches are dropped while a fade runs in either direction; GAMELOGO has no case here, so
		// the logo ignores input.
		if(gameData.nFadeing==0)
		{
			switch (gameData.gsGameState)
			{
				case GAMEMENU:
					gameMenu.TouchesBegan(x,y);
					break;
				case GAMEPLAY:
					gamePlay.TouchesBegan(x,y);
					break;
				case GAMERESULT:
					Log.i("trace", "gameapp_down!!!");
					gameResult.TouchesBegan(x,y);
					break;
			}
		}
	}
	void TouchesMoved(float x, float y) 
	{
		if(gameData.nFadeing==0)
		{
			switch (gameData.gsGameState)
			{
				case GAMEMENU:
					gameMenu.TouchesMoved(x,y);
					break;
				case GAMEPLAY:
					gamePlay.TouchesMoved(x,y);
					break;
				case GAMERESULT:
					gameResult.TouchesMoved(x,y);
					break;
			}
		}
	}
	void TouchesEnded(float x, float y) 
	{
		if(gameData.nFadeing==0)
		{
			switch (gameData.gsGameState)
			{
				case GAMEMENU:
					gameMenu.TouchesEnded(x,y);
					break;
				case GAMEPLAY:
					gamePlay.TouchesEnded(x,y);
					break;
				case GAMERESULT:
					gameResult.TouchesEnded(x,y);
					break;
			}			
		}
	}
	
	
	void Fade(Canvas canvas)
	{
		// Alpha moves by 30 per frame. Starting from 0, a fade-out reads back 240 on the eighth
		// frame and shows the loading word, then finishes on the ninth, when 270 passes 255.
		int uFadeSpeed=30;
	
		if(gameData.nFadeing==1)
		{
			sFadeBg.show();	
			sFadeBg.setAlpha(sFadeBg.getAlpha()+uFadeSpeed);
			if ( sFadeBg.getAlpha() >= 240 && !bExit )
				sLoading.show();	
			if(sFadeBg.getAlpha()>=255)
			{
				gameData.nFadeing=0;
				
				if ( bExit == true )
				{
					// GAMEKILL has no case in Update or Render, so no scene runs after the kill
					// request.
					TalvoRa_2.grGameRun.killActivity(0);
					gameData.gsGameState = GameData.GAMESTATE.GAMEKILL;
				}
				else
				{
					switch (gameData.gsGameState)
					{
					
						// Each case frees the finished scene and nulls its field before choosing
						// the next INIT state, which Update builds on the following frame.
						case GAMELOGO:
							logoMovie.releaseResource();
							logoMovie=null;
							System.gc();
							System.gc();			
							gameData.gsGameState = GameData.GAMESTATE.INITGAMEMENU;							
							break;
						case GAMEMENU:			
							gameMenu.releaseResource();
							gameMenu=null;
							System.gc();
							System.gc();
							// Mode 0 plays sound slot 3 and goes to play; mode 1 rebuilds the
							// menu.
							switch (gameData.uCurrentChooseMode)
							{							
								case 0:		
									sfSfxManager.play(3,0);
									gameData.gsGameState = GameData.GAMESTATE.INITGAMEPLAY;	
									break;		
								case 1:									
							    	gameData.gsGameState = GameData.GAMESTATE.INITGAMEMENU;	
									break;
						    }		
							break;
						case GAMEPLAY:	
							gamePlay.releaseResource();
							gamePlay=null;
							System.gc();
							System.gc();
							System.gc();
							switch (gameData.uCurrentChooseMode)
							{
						    case 5:		 		    		
						    	gameData.gsGameState = GameData.GAMESTATE.INITGAMEMENU;			    	
						    break;
						    }
							break;
						case GAMERESULT:		
							gameResult.releaseResource();
							gameResult=null;
							System.gc();
							System.gc();
							System.gc();
							System.gc();
							switch (gameData.uCurrentChooseMode)
							{
						    // From the result screen, mode 0 plays again and mode 5 returns to the
						    // menu; TalvoRa_2's back key sets 5.
						    case 0:		
						    	gameData.gsGameState = GameData.GAMESTATE.INITGAMEPLAY;							    	
						    break;
						    case 5:		 		    		
						    	gameData.gsGameState = GameData.GAMESTATE.INITGAMEMENU;			    	
						    break;
						    }
							break;
					}
				}
			}				
		}
		else if(gameData.nFadeing==-1)
		{
			// During a fade-in the backdrop lightens by the same step until alpha reaches 0, then
			// the fade goes idle (nFadeing 0) and the backdrop is hidden.
			sLoading.hide();
			sFadeBg.show();
			sFadeBg.setAlpha(sFadeBg.getAlpha()-uFadeSpeed);
			if(sFadeBg.getAlpha()<=0)
			{
				gameData.nFadeing=0;
				sFadeBg.hide();
			}
		}
		
		lm.paint(canvas);
		sCopyRight.show();
	}
	
	void getSensor(float x,float y,float z)
	{
		if(gameData.gsGameState==GameData.GAMESTATE.GAMEPLAY)
		{
			if(gameData.nFadeing==0)
			{
			}
		}
	}
	
	public void loadSfxSource()
	{
		// Slot 0, the press sound, is played by buttons across the screens; slot 3 is played when
		// a game starts.
		sfSfxManager.loadSfx(R.raw.press, 0);
		sfSfxManager.loadSfx(R.raw.menu, 1);
		sfSfxManager.loadSfx(R.raw.trunaround, 2);
		sfSfxManager.loadSfx(R.raw.startkiss, 3);
		sfSfxManager.loadSfx(R.raw.kiss, 4);
		sfSfxManager.loadSfx(R.raw.loss, 5);	
		sfSfxManager.loadSfx(R.raw.win, 6);	
		sfSfxManager.loadSfx(R.raw.mad, 7);	
	}
	
	/**
	 * Reached from TalvoRa_2.onDestroy; afterwards lm is null, so this is the last call made on
	 * the object.
	 */
	public void releaseResource()
	{	
		gameMenu=null;
		gamePlay=null;
		lm.destory();
		lm=null;
	}


}
