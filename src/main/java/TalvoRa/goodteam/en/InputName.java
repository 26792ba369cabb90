/*
 * Lets the player enter a name, starting from the saved "userName", and accepts it only if it is
 * non-empty and made solely of ASCII letters and digits. The Ok button and the Enter key both run
 * judgeName. That either shakes the field, shows the error dialog, or saves the name to
 * TalvoRa_2.mySaveFile and closes the screen. A key listener guards the 20-character limit through
 * bNameFull. Both exit paths clear GameRun.bExitAboveActivity and set GameResult.bPBEnabled before
 * finishing.
 */
package TalvoRa.goodteam.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

public class InputName extends Activity {

Context context = this;
    
    Button aMenuButton[] = new Button[2];
    
    EditText mTextView1;
    
    /**
     * Set by the first non-delete key pressed while the field holds exactly 20 characters and
     * cleared by delete; while it is set, further keys at that length are swallowed.
     */
    boolean bNameFull = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.inputname);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.icon);
        
        aMenuButton[0] = (Button)findViewById(R.id.button1);
        aMenuButton[1] = (Button)findViewById(R.id.button2);
        
        mTextView1 = (EditText)findViewById(R.id.text1);
        
        // Starts as an empty field when no name has been saved.
        mTextView1.setText(TalvoRa_2.mySaveFile.getData("userName", ""));
        
        aMenuButton[0].setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				judgeName();
			}
        	
        });
        
        // Leaves without reading the field, so nothing is validated or saved.
        aMenuButton[1].setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				GameResult.bPBEnabled = true;
				GameRun.bExitAboveActivity = false;
				InputName.this.finish();
			}
        	
        });
        
        mTextView1.setOnKeyListener (new View.OnKeyListener() {   
			public boolean onKey (View v, 
	                int keyCode, KeyEvent event) { 
				// Returning false leaves the key to the EditText; only Enter and blocked keys at
				// the limit are consumed.
				boolean bHandled = false;
				switch(keyCode){
				case KeyEvent.KEYCODE_ENTER:
					judgeName();
					bHandled = true;
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					break;
				default:
					// At the 20 character limit: the first extra key arms the flag, later ones shake and are swallowed
					if(mTextView1.getText().length() == 20
							&& keyCode != KeyEvent.KEYCODE_DEL && keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN 
		        			&& keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT){
		        		if(bNameFull){
		        			Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
			                mTextView1.startAnimation(shake);
		        		}
		        		if(!bNameFull){
		        			bNameFull = true;
		        		}
		        		else{
		        			bHandled = true;
		        		}
		        	}
		        	else if(keyCode == KeyEvent.KEYCODE_DEL){
		        		bNameFull = false;
		        	}
					break;
				}
				return bHandled; 
			}
		});
    }
    
    /**
     * Example: "Ab_1" fails at '_', so dialog 0 appears and nothing is saved; "Ab1" passes and is
     * written to the save file.
     */
    public void judgeName(){
		if(mTextView1.getText().length() == 0){
			Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
            mTextView1.startAnimation(shake);
		}
		else{
			String str = mTextView1.getText().toString();
			// The in-memory name is set before the check, so it holds the typed text even when the
			// dialog then rejects it.
			GameApp.gameData.userName = str;
			// Only letters and digits are allowed
			for(int i = 0; i < str.length(); i++){
				if((str.codePointAt(i) < '0' || str.codePointAt(i) > '9')
						&& (str.codePointAt(i) < 'A' || str.codePointAt(i) > 'Z')
						&& (str.codePointAt(i) < 'a' || str.codePointAt(i) > 'z')){
		    		showDialog(0);
		    		return;
				}
			}
			GameRun.bExitAboveActivity = false;
			GameResult.bPBEnabled = true;
			// finish() only schedules the close, so the save and flag steps after it still run in
			// this call.
			InputName.this.finish();
			TalvoRa_2.mySaveFile.updateData("userName", str);
			TalvoRa_2.mySaveFile.writeDataToFile();
			TalvoRa_2.bShowLoadingDialog = true;
		}
    }
    
    /**
     * Arrow and centre keys are consumed, while Space and Menu return false without reaching
     * super. Back only clears GameRun.bExitAboveActivity and returns false; every other key gets
     * the default handling.
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent msg) { 
    	boolean bHandled = false; 
    	switch(keyCode){
    	case KeyEvent.KEYCODE_SPACE:
    		break;
    	case KeyEvent.KEYCODE_DPAD_CENTER:
    		bHandled = true;
    		break;
    	case KeyEvent.KEYCODE_DPAD_UP:
    		bHandled = true;
    		break;
    	case KeyEvent.KEYCODE_DPAD_DOWN:
    		bHandled = true;
    		break;
    	case KeyEvent.KEYCODE_DPAD_LEFT:
    		bHandled = true;
    		break;
    	case KeyEvent.KEYCODE_DPAD_RIGHT:
    		bHandled = true;
    		break;
    	case KeyEvent.KEYCODE_BACK:
    		GameRun.bExitAboveActivity = false;
			break;
    	case KeyEvent.KEYCODE_MENU:
			break;
    	default:
    		bHandled=super.onKeyDown(keyCode, msg);
    		break;
            }
    	return bHandled; 
            }

    
    @Override
    protected void onPause() {
        super.onPause(); 
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Builds the same error dialog for any id. It cannot be cancelled, so Ok is the only way out,
     * and Ok clears the field for a fresh try.
     */
    protected Dialog onCreateDialog(int id) {
    	return new AlertDialog.Builder(InputName.this)
        .setIcon(R.drawable.remindicon)
        .setTitle("Input error!")
        .setMessage("The name limited (a..z)  (A..Z)  (0..9)")
        .setCancelable(false)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	mTextView1.setText("");
            }
        })
        .create();
    }
}
