/*
 * The main activity, hosting the GameRun view. It sets up full screen, the
 * SharedPreferences-backed save file, the vibrator and the ad view. It routes the back key by game
 * state and builds dialogs by id: 0 options, 1 server error, 2 submit progress, 5 exit
 * confirmation. Score submission starts in onResume when bShowLoadingDialog is set: dialog 2
 * shows, a SubmitScore thread calls SubmitBestScore, and on failure it posts to mHandler0 so the
 * error dialog opens on the main thread.
 */
package TalvoRa.goodteam.en;

import TalvoRa.goodteam.en.engine.SaveManager;
import TalvoRa.goodteam.en.http.GT_Http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.admob.android.ads.AdView;

public class TalvoRa_2 extends Activity
{
	   
	//for saving option file
	static SaveManager mySaveFile;	
	static public GameRun grGameRun;			
	Context context = this;
	ProgressDialog dLoadingDialog;
	/**
	 * Read and cleared in onResume, so each time it is set exactly one submission runs.
	 */
	static boolean bShowLoadingDialog = false;
	Resources resource;
	
	static Vibrator vibrator;
	static AdView adView;
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // FULL SCREEN
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Assigned before setContentView. GameApp's constructor reads TalvoRa_2.mySaveFile.
        mySaveFile = new SaveManager();
        //for saving data
        mySaveFile.gameStoreData = getSharedPreferences("MySaveFile1", Context.MODE_PRIVATE);
    	mySaveFile.editor = mySaveFile.gameStoreData.edit();
    	
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.main);
        // FIND VIEW BY ID
        grGameRun = (GameRun) this.findViewById(R.id.mainmenu_id);     
        
        adView = (AdView)findViewById(R.id.ad);
		adView.requestFreshAd();
		adView.setVisibility(View.VISIBLE);
    }
    protected void onDestroy() 
    {
    	super.onDestroy();
        // Cleanup runs after super.onDestroy and reaches GameApp through the GameRun view.
        releaseResource();
    }
    protected void onStop() 
    {
    	super.onStop();
    }
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		if (bShowLoadingDialog == true)
		{
			Log.i("---", "----------------onresume--");
			bShowLoadingDialog = false;
			// The progress dialog is shown on the main thread before the worker starts, so
			// SubmitScore can dismiss it.
			showDialog(2);
			SubmitScore submitThread = new SubmitScore();
			submitThread.start();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				Log.i("---", "-------GameRun.bExitAboveActivity" + GameRun.bExitAboveActivity);
				Log.i("---", "------ TalvoRa back ");
			// Back is handled only while bExitAboveActivity is false. On the menu it asks to exit
			// with dialog 5; in play it pauses and starts GameRun's activity 0; on the result
			// screen it starts a fade-out with mode 5, so GameApp returns to the menu.
			if ( GameRun.bExitAboveActivity == false)
			{
				if(GameApp.gameData.gsGameState == GameData.GAMESTATE.GAMEMENU)
	    		{
	    			GameApp.sfSfxManager.play(0,0);
	    			showDialog(5);
	    		}
				else if(GameApp.gameData.gsGameState == GameData.GAMESTATE.GAMEPLAY)
	    		{
	    			GameApp.sfSfxManager.play(0,0);
	    			GamePlay.bPause=true;
					grGameRun.startSelfActivity(0);
	    		}
				else if(GameApp.gameData.gsGameState == GameData.GAMESTATE.GAMERESULT)
	    		{
	    			GameApp.sfSfxManager.play(0,0);
	    			GameApp.gameData.nFadeing=1;
	    			GameApp.gameData.uCurrentChooseMode=5;
	    		}
			}
	    	// Returning false without calling super.onKeyDown bypasses the default back handling,
	    	// so back never closes this activity directly; exiting goes through dialog 5.
	    	return false;
		
	    default:
	    	return super.onKeyDown(keyCode, msg);
	    
		}
	}
    protected Dialog onCreateDialog(int id) 
    {
    Dialog dialog;

    if(id==0)
	{
	   // Every button and the cancel listener clear bExitAboveActivity, so the back key is handled
	   // here again afterwards.
	   dialog=new AlertDialog.Builder(this).setIcon(R.drawable.remindicon)
    	.setTitle("Game    Options")
    	.setCancelable(false)
    	.setPositiveButton("Help", new DialogInterface.OnClickListener() 
    	{
    		public void onClick(DialogInterface dialog, int whichButton) 
    		{
    	    	GameApp.sfSfxManager.play(0,0);
    	    	GameRun.bExitAboveActivity=false;
    			startActivity(new Intent(context, GameHelp.class));
    		} 
    	})	 
        .setNeutralButton("Setting", new DialogInterface.OnClickListener()
   		{
   		public void onClick(DialogInterface dialog, int whichButton) 
   			{
   			GameApp.sfSfxManager.play(0,0);
   			GameRun.bExitAboveActivity=false;
				startActivity(new Intent(context, Option.class));
			} 
   		})
		
	   .setNegativeButton("Back", new DialogInterface.OnClickListener() 
    	{
    		public void onClick(DialogInterface dialog, int whichButton) 
    		{
    	    	GameApp.sfSfxManager.play(0,0);
    	    	GameRun.bExitAboveActivity=false;
    		} 
    	}).create();
    	
	   dialog.setOnCancelListener(new OnCancelListener()
	   {
		   public void onCancel(DialogInterface dialog)
		   {
			   Log.i("cancel", "cancel!!");
			   GameRun.bExitAboveActivity=false;
		   }
	   });
	}
	else if(id==1)
	{		
	   dialog = new AlertDialog.Builder(this)
   	   .setIcon(R.drawable.remindicon)
   	   .setTitle("Error")
   	   .setMessage("Sorry! Server not respond!")
   	   .setCancelable(false)
   	   .setNegativeButton("Resume",new DialogInterface.OnClickListener() 
   	   {
   			public void onClick(DialogInterface dialog, int whichButton) 
   			{
   				GameApp.sfSfxManager.play(0,0);
   				GameRun.bExitAboveActivity=false;
   			}
   	   }).create(); 
   	   dialog.setOnCancelListener(new OnCancelListener()
	   {
		   public void onCancel(DialogInterface dialog)
		   {
			   Log.i("cancel", "cancel!!");
			   GameRun.bExitAboveActivity=false;
		   }
	   });
	}
	else if (id == 2)
	{
		// Cancelable, unlike the other dialogs; the field keeps it so SubmitScore and
		// SubmitBestScore can dismiss it.
		dLoadingDialog = new ProgressDialog(this);
		dLoadingDialog.setMessage("Please wait while submitting score...");
		dLoadingDialog.setIndeterminate(true);
		dLoadingDialog.setCancelable(true);
		GameRun.bExitAboveActivity = false;
		dialog = dLoadingDialog;
	}
    else if(id==5)
	{
	   dialog = new AlertDialog.Builder(this)
   	    .setIcon(R.drawable.remindicon)
   	    .setTitle(R.string.exit_title)
   	    .setCancelable(false)
   	    .setPositiveButton(R.string.remind_confirm, new DialogInterface.OnClickListener() 
   	    {
   		public void onClick(DialogInterface dialog, int whichButton) 
 		{
 			GameApp.sfSfxManager.play(0,0);
 			// Confirming sets GameApp.bExit and starts a fade-out, so GameApp.Fade ends the
 			// activity once the screen is dark.
 			grGameRun.agGameApp.bExit=true;
 			GameApp.gameData.nFadeing=1;
 			GameRun.bExitAboveActivity=true;
 		}})	 
   	    .setNegativeButton(R.string.remind_cancel, new DialogInterface.OnClickListener() 
   	    {
   		public void onClick(DialogInterface dialog, int whichButton) 
 		{
 			GameApp.sfSfxManager.play(0,0);
   	    	GameRun.bExitAboveActivity=false;	 
 		}})
 		.create();
   	   dialog.setOnCancelListener(new OnCancelListener()
  	   {
  		   public void onCancel(DialogInterface dialog)
  		   {
  			   Log.i("cancel", "cancel!!");
  		   }
  	   });
	}
	else dialog=null;
	return dialog;
    }

    public void releaseResource()
    {
    	// Frees the GameApp's scenes and layer manager through the GameRun view.
    	grGameRun.agGameApp.releaseResource();
	    System.gc();
    	System.gc();
    }
    
    class SubmitScore extends Thread
	{

		@Override
		public void run() 
		{
			// On -1, the progress dialog is dismissed, the result screen's buttons are re-enabled,
			// and mHandler0 is asked to show dialog 1. On 1, the server accepted the score,
			// SubmitBestScore has already dismissed the dialog, and GameRun's activity 5 starts.
			switch (SubmitBestScore())
			{
				case -1:
					GameRun.bExitAboveActivity = false;
					dLoadingDialog.dismiss();		
					GameResult.bPBEnabled = true;
					if(mHandler0 != null)
					{
						mHandler0.sendMessage(mHandler0.obtainMessage());
					}
				break;
				case 1:
					grGameRun.startSelfActivity(5);
				break;
			}
		}
	}
    
    int SubmitBestScore()
	{
		// The query carries strMid, the saved bestScore (0 if none) and userName, with the text
		// values URL-encoded.
		String url = "http://game.gamemaker.example/class/kiss.do?mid=" + encodeParam(GameApp.gameData.strMid) + "&score=" + mySaveFile.getData("bestScore" ,0) + "&name=" + encodeParam(GameApp.gameData.userName);
		Log.i("---", "---url"+url);
		String str;
		
		try{
			str = GT_Http.sendToServer(url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		Log.i("---", "---username:"+GameApp.gameData.userName);

		// Only an exact reply of "1" counts as success; null, "-1", any other text or a thrown
		// exception all give -1.
		if(str==null)
		{
			return -1;
		}
		else if(str.equals("-1"))
		{
			Log.i("---", "---sendToserverError:"+str);
			return -1;
		}
		else if(str.equals("1"))
		{
			dLoadingDialog.dismiss();
			Log.i("---", "---sendToserverSuccess:"+str);
			return 1;
		}
		else{
			return -1;
		}

			
	}
    
    /**
     * String.valueOf turns null into the text "null" before encoding; UTF-8 is a charset every
     * Java platform must support, so the fallback that returns the raw text is not reached in
     * practice.
     */
    private static String encodeParam(String value)
    {
    	try {
    		return URLEncoder.encode(String.valueOf(value), "UTF-8");
    	}
    	catch (UnsupportedEncodingException e)
    	{
    		return String.valueOf(value);
    	}
    }
    
 /**
  * Created along with the activity on the main thread, so its messages, and with them the error
  * dialog, are handled on that thread even when sent from SubmitScore.
  */
 Handler mHandler0 = new myhandler0();
	
   public class myhandler0 extends Handler
   {
		public void  handleMessage(Message msg)
		{
			super.handleMessage(msg);
			showDialog(1);	
		}	
   }
}
