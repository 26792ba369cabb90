/*
 * Pause screen with three buttons. Continue clears GamePlay.bPause and the shared
 * GameRun.bExitAboveActivity flag, then closes. Options opens dialog 0. Exit sets a fade with
 * choose mode 5, then closes. Dialog 0 offers Help and Setting, which each start their activity on
 * top, and Back, which only dismisses. Every dialog button clears bExitAboveActivity so the game
 * screen can open screens again. onKeyDown consumes the D-pad and returns false for Home, Back and
 * Space.
 */
package TalvoRa.goodteam.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class GamePause extends Activity {
	/**
	 * Used by the dialog listeners to build Intents from inside their anonymous classes.
	 */
	Context context = this;

	Button[] aMenuButton = new Button[3];
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView, and the left icon is set only after
    // the content is in place.
    requestWindowFeature(Window.FEATURE_LEFT_ICON);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    setContentView(R.layout.menulist);
    getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);
    aMenuButton[0]=(Button)findViewById(R.id.button1);
    aMenuButton[1]=(Button)findViewById(R.id.button2);
    aMenuButton[2]=(Button)findViewById(R.id.button4);
    aMenuButton[0].setOnClickListener(new Button.OnClickListener(){
  	  @Override
  	  public void onClick(View v) {
  		  GameApp.sfSfxManager.play(0, 0);
  		  // Resets the pause flag held by GamePlay together with the shared overlay flag, then
  		  // closes so the game screen shows again.
  		  GamePlay.bPause = false;
  		  GameRun.bExitAboveActivity = false;
  		  Log.i("---", "---pauseContinnue");
  		  finish();
  	  }    	      
    });   
    aMenuButton[1].setOnClickListener(new Button.OnClickListener(){
    	  @Override
    	  public void onClick(View v) {
    		  GameApp.sfSfxManager.play(0, 0);
    		  GameRun.bExitAboveActivity = false;
    		  // Shows the non-cancelable options dialog that onCreateDialog builds for id 0.
    		  showDialog(0);
    	  }    	      
    });  
    
    aMenuButton[2].setOnClickListener(new Button.OnClickListener(){
    	  @Override
    	  public void onClick(View v) {
    		  GameApp.sfSfxManager.play(0, 0);
    		  // The fade is written through GameApp.gamePlay's data and the mode through
    		  // GameApp.gameData. Mode 5 is the same value the menu button on the result screen
    		  // sets.
    		  GameApp.gamePlay.gameData.nFadeing = 1;
    		  GameApp.gameData.uCurrentChooseMode = 5;
    		  Log.i("---", "---pauseExit");
    		  finish();
    	  }    	      
    }); 
  }
  

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent msg) {
	boolean state=true;	  
 	switch(keyCode){
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_DPAD_CENTER:
 		state=true;
 		break;
      case KeyEvent.KEYCODE_HOME:
 		// Home, Back and Space return false without reaching super.onKeyDown, so the activity's
 		// default handling for these keys is not run from here.
 		state=false;
 		break;
      case KeyEvent.KEYCODE_BACK:
	    state=false;
 		break;
      case KeyEvent.KEYCODE_SPACE:
 		state=false;
 		break;
      default:
 		// Every other key gets the default Activity handling.
 		state=super.onKeyDown(keyCode,msg);
 		break;
 	}
 	return state;
  }
  @Override
  protected Dialog onCreateDialog(int id) {
    // Stays null for any id other than 0.
    Dialog dialog=null;
    switch(id){
    case 0:
        // Because setCancelable(false) is used, the Back key does not dismiss this dialog; the
        // player has to pick one of its three buttons.
        dialog=new AlertDialog.Builder(GamePause.this)
        .setIcon(R.drawable.remindicon)
        .setTitle("Game    Options")
        .setCancelable(false)
  	    .setPositiveButton("Help", new DialogInterface.OnClickListener(){
          public void onClick(DialogInterface dialog,int whichButton){
  		  GameApp.sfSfxManager.play(0, 0);
  	      GameRun.bExitAboveActivity = false;
  		  // Starts GameHelp on top of this pause screen, which stays open underneath.
  		  startActivity(new Intent(context, GameHelp.class));
          }
        })
        .setNeutralButton("Setting", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int whichButton){
            GameApp.sfSfxManager.play(0, 0);
            GameRun.bExitAboveActivity = false;
            startActivity(new Intent(context, Option.class));
            } 
          })
          .setNegativeButton("Back", new DialogInterface.OnClickListener(){
        	  public void onClick(DialogInterface dialog,int whichButton)
        	  {
        		  GameApp.sfSfxManager.play(0, 0);
        		  GameRun.bExitAboveActivity = false;
		      }
        })
          .create();
          // Any cancel of the dialog also clears the overlay flag.
          dialog.setOnCancelListener(
            new DialogInterface.OnCancelListener() {
              public void onCancel(DialogInterface dialog) {
            	  Log.i("cancel", "cancel!!");
            	  GameRun.bExitAboveActivity = false;
            	  
              }
            });
          break;
        default:break;
      }
      return dialog;
    }

  public static void main(String[] args) {
    
  }

}
