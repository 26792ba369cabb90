/*
 * A two-button screen. One button closes it; the other opens a web page in a browser activity and
 * then closes it. Every way out, including the back key, plays sound slot 0 and clears
 * GameRun.bExitAboveActivity before leaving.
 */
package TalvoRa.goodteam.en;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class AboutMe extends Activity {

	Button[] aConfirmButton = new Button[2];
	
	/** Called when the activity is first created. */	
	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Volume keys adjust the music stream, the same stream the main activity uses.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.aboutme);
		
		aConfirmButton[0] = ((Button)findViewById(R.id.button1));
		aConfirmButton[1] = ((Button)findViewById(R.id.button2));
		aConfirmButton[0].setOnClickListener(new View.OnClickListener() 
		{	
    	    public void onClick(View v) 
    		{
    	    	GameApp.sfSfxManager.play(0,0);
    	    	GameRun.bExitAboveActivity=false;
    			AboutMe.this.finish();
    		}
		});
		aConfirmButton[1].setOnClickListener(new View.OnClickListener() 
		{	
    	    public void onClick(View v) 
    		{	
    	    	GameApp.sfSfxManager.play(0,0);
    	    	Uri uri = Uri.parse("http://www.gamemaker.example/mobile.aspx");  
    			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    			startActivity(it);
    	    	// Finishing right after startActivity takes this screen off the back stack, so
    	    	// leaving the browser returns to the screen beneath it.
    	    	GameRun.bExitAboveActivity=false;
    			AboutMe.this.finish();
    		}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				GameApp.sfSfxManager.play(0,0);
				GameRun.bExitAboveActivity=false;
	    		break;
		}
	    // The back key still falls through to super, so the default handling closes the activity.
	    return super.onKeyDown(keyCode, msg);
	}
}
