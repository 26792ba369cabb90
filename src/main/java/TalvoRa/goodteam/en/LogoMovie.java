/*
 * Shows one logo sprite on layer 0 and, after 200 Update calls made while gameData.nFadeing is 0,
 * sets nFadeing to 1. Render paints the layer, and releaseResource drops the layers, so Render
 * must not be called after it.
 */
package TalvoRa.goodteam.en;

import TalvoRa.goodteam.en.engine.ButtonManager;
import TalvoRa.goodteam.en.engine.LayerManager;
import TalvoRa.goodteam.en.engine.SaveManager;
import TalvoRa.goodteam.en.engine.SfxManager;
import TalvoRa.goodteam.en.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Random;

public class LogoMovie {

	Context context;
	int[] aPLogoMovieLogo = {R.drawable.goodteam,
			};
	
	int[][] aAMenuBg =  {new int[3]};
	public Random rd1;
	
	int uTimeCount = 0;
	
	Sprite sLogo;
	
	LayerManager lm;
	ButtonManager bm;
	SfxManager smSfxManager;
	SaveManager saSaveManager;
	GameData gameData;
	
	public LogoMovie(Context context, GameData gameData, SfxManager _smSfxManager, SaveManager _saSaveManager){
		rd1 = new Random();
		this.context = context;
		smSfxManager = _smSfxManager;
		saSaveManager = _saSaveManager;
		this.gameData = gameData;
		lm = new LayerManager();
    	bm = new ButtonManager();
    	
    	sLogo = new Sprite(context, aPLogoMovieLogo, 114, 97, 5, aAMenuBg);
    	lm.append(sLogo, 0);
	}
	
	void Update(){
		if(gameData.nFadeing == 0){
    		// The count is never reset, so if nFadeing goes back to 0 later, the next Update sets
    		// it to 1 at once.
    		uTimeCount++;
    		if(uTimeCount >= 200){
    			gameData.nFadeing = 1;
    		}
    	}
	}
	
	void Render(Canvas canvas){
		lm.paint(canvas);
	}
	
	void releaseResource(){
		lm.destory();
		lm = null;
		bm = null;
	}
}
