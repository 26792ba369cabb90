/*
 * Shows the help layout with one back button. The button and the hardware Back key both play sound
 * 0 from the shared GameApp effects manager. The button then finishes the screen itself, while the
 * Back key passes on to the superclass's default key handling.
 */
package TalvoRa.goodteam.en;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class GameHelp extends Activity{
  Button pBack;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    setContentView(R.layout.gamehelp);
    
  
    pBack=(Button)findViewById(R.id.back);
    pBack.setOnClickListener(new Button.OnClickListener(){
  	  @Override
  	  public void onClick(View arg0) {
  		  GameApp.sfSfxManager.play(0, 0);
  		  finish();
  	  }
    	      
    });   
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent msg) {
 	switch(keyCode){
 		case KeyEvent.KEYCODE_BACK:
 			GameApp.sfSfxManager.play(0, 0);
 			break;
 	}
 	return super.onKeyDown(keyCode,msg);
  } 
}
