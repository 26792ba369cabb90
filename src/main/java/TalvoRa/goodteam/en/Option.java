/*
 * Settings screen for sound and vibration. Two checkboxes start from the "soundEffects" and
 * "vibrateEffects" entries of TalvoRa_2.mySaveFile, where 1 means on, and a Resume item closes the
 * screen. Toggling sound updates GameApp.gameData.bSoundEffect at once, and switching vibration on
 * gives a short test buzz. Leaving through Back or Resume writes both boxes to the save file as 0
 * or 1, flushes it, and sets both GameApp.gameData flags from the saved values. onDestroy resets
 * the static flags so they do not carry over to the next instance.
 */
package TalvoRa.goodteam.en;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

public class Option extends PreferenceActivity {
	Context context = this;
	
    static boolean bExitAboveActivity = false;
    static boolean bBgPicChanged = false;
    boolean bNameFull = false;
    
    int uDataType = 0;
    int adCalibrateTimeCount = 0;
    
    AlertDialog adCalibrateDialog;
    AlertDialog adNameRemindDialog;
    
    EditText mTextView1;
    EditText mTextView2;
    SeekBar sbAdjustBar;
    SeekBar sbAdjustBar1;
    
    Preference.OnPreferenceClickListener onPreferenceClickListener1;
	
    CheckBoxPreference togglePref;
	CheckBoxPreference togglePref1;
	CheckBoxPreference togglePref2;
    
	Preference Preference0;
	Preference Preference1;
	Preference Preference2;
	Preference Preference3;
	Preference Preference4;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Must exist before createPreferenceHierarchy attaches it to the Resume item; created
        // later, that item would get a null listener.
        onPreferenceClickListener1 = new CheckPreferenceClickListener();
        
        // Creates togglePref and togglePref1, which the lines below use, so it must run first.
        setPreferenceScreen(createPreferenceHierarchy());
        
        mTextView1 = new EditText(context);
        mTextView2 = new EditText(context);
        
        sbAdjustBar = new SeekBar(context);
        sbAdjustBar1 = new SeekBar(context);
        sbAdjustBar1.setEnabled(false);

        // Only a saved 1 checks a box; 0 or any other value leaves it as the hierarchy built it.
        if(TalvoRa_2.mySaveFile.getData("soundEffects", 0) == 1){
        	togglePref.setChecked(true);
        }
        if(TalvoRa_2.mySaveFile.getData("vibrateEffects", 0) == 1){
        	togglePref1.setChecked(true);
        }
    }
    
    /**
     * Root screen with one category for the two checkboxes and an untitled category for the Resume
     * item.
     */
    private PreferenceScreen createPreferenceHierarchy() {
        // Root
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(
                this);
        {
            // Inline preferences
            PreferenceCategory inlinePrefCat = new PreferenceCategory(this);
            inlinePrefCat.setTitle(R.string.option_title1);
            root.addPreference(inlinePrefCat);
            {
            	togglePref = new CheckBoxPreference(this);
                togglePref.setKey("toggle_preference1");
                togglePref.setTitle(R.string.option_effects1);
                inlinePrefCat.addPreference(togglePref);
                togglePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){

        			public boolean onPreferenceChange(Preference pref, Object newValue) {
        				// isChecked() still holds the state before the change
        				if(togglePref.isChecked()){
        					// Example: the box was checked, so the user is turning it off and
        					// sound becomes false.
        					GameApp.gameData.bSoundEffect = false;
        				}
        				else{
        					GameApp.gameData.bSoundEffect = true;
        				}
        				
        				// Returning true accepts the new checked state.
        				GameApp.sfSfxManager.play(0, 0);

        				return true;
        			}
        			
        		});
            	
            	togglePref1 = new CheckBoxPreference(this);
                togglePref1.setKey("toggle_preference2");
                togglePref1.setTitle(R.string.option_effects2);
                inlinePrefCat.addPreference(togglePref1);
                togglePref1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){

        			public boolean onPreferenceChange(Preference pref, Object newValue) {
        				GameApp.sfSfxManager.play(0, 0);
        				// isChecked() still gives the old state, so the 70 ms buzz happens only
        				// when vibration is being switched on.
        				if(!togglePref1.isChecked()){
        					TalvoRa_2.vibrator.vibrate(70L);
        				}
        				return true;
        			}
        			
        		});
            }

            PreferenceCategory dialogBasedPrefCat3 = 
            	new PreferenceCategory(this);
            dialogBasedPrefCat3.setTitle("");
            root.addPreference(dialogBasedPrefCat3);
            {
            	Preference1 = new Preference(this);
                Preference1.setTitle("Resume");
                Preference1.setKey("preference1");
                Preference1.setOnPreferenceClickListener(onPreferenceClickListener1);
                dialogBasedPrefCat3.addPreference(Preference1);
            }
        }
        return root;
    }
    
    /**
     * Only id 3 yields a dialog; other ids return null. Its Ok checks both boxes and saves both
     * settings as 1, and Cancel changes nothing.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
        case 3:
            dialog = new AlertDialog.Builder(Option.this)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.confirmation_title)
            .setMessage(R.string.confirmation_summary)
            .setCancelable(false)
            .setPositiveButton(R.string.confirmation_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	togglePref.setChecked(true);
                	togglePref1.setChecked(true);
                	TalvoRa_2.mySaveFile.updateData("soundEffects", 1);
    				TalvoRa_2.mySaveFile.updateData("vibrateEffects", 1);
    				TalvoRa_2.mySaveFile.writeDataToFile();
                }
            })
            .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .create();
            break;
        default:
            dialog = null;
        }
        return dialog;
    }
    
    /**
     * Arrow and centre keys are consumed. Back saves the settings first and then, like every other
     * key, reaches super.
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent msg) { 
    	boolean bHandled = false; 
    	switch(keyCode){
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
    		GameApp.sfSfxManager.play(0, 0);
    		// Stops any test buzz still running.
    		TalvoRa_2.vibrator.cancel();
    		// Both keys are zeroed and then set to 1 for each checked box, so each saved value is
    		// exactly 0 or 1 and matches its box.
    		TalvoRa_2.mySaveFile.updateData("soundEffects", 0);
    		TalvoRa_2.mySaveFile.updateData("vibrateEffects", 0);
    		if(togglePref.isChecked()){
    			TalvoRa_2.mySaveFile.updateData("soundEffects", 1);
    		}
    		if(togglePref1.isChecked()){
    			TalvoRa_2.mySaveFile.updateData("vibrateEffects", 1);
    		}
    		TalvoRa_2.mySaveFile.writeDataToFile();
			// The flags default to on and are cleared when the saved value is 0. Example: sound
			// checked and vibration not gives soundEffects 1 and vibrateEffects 0, so bSoundEffect
			// stays true and bVibrateEffect becomes false.
			GameApp.gameData.bSoundEffect = true;
			GameApp.gameData.bVibrateEffect = true;
			if(TalvoRa_2.mySaveFile.getData("soundEffects", 0) == 0){
				GameApp.gameData.bSoundEffect = false;
			}
			if(TalvoRa_2.mySaveFile.getData("vibrateEffects", 0) == 0){
				GameApp.gameData.bVibrateEffect = false;
			}
			System.gc();
			System.gc();
			System.gc();
			// falls through so the default handler closes the activity
    	default:
    		bHandled=super.onKeyDown(keyCode, msg);
    		break;
            }
			return bHandled;
    	
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the static flag, so its effect runs only on the first resume after it was set.
        if(Option.bBgPicChanged){
        	Option.bBgPicChanged = false;
        	togglePref2.setChecked(false);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static flags outlive this instance, so they are cleared here for the next one.
        Option.bExitAboveActivity = false;
        Option.bBgPicChanged = false;
    }
    
	class CheckPreferenceClickListener implements Preference.OnPreferenceClickListener{
		public CheckPreferenceClickListener(){}
		/**
		 * Matches the clicked item by reference against the stored Preference fields and returns
		 * true so the click counts as handled.
		 */
		public boolean onPreferenceClick(Preference preference){
			if(preference == Preference3){
				showDialog(2);
			}
			else if(preference == Preference0 && !bExitAboveActivity){
				// Runs only while bExitAboveActivity is false, so repeated clicks play the sound
				// once until onDestroy clears the flag.
				GameApp.sfSfxManager.play(0, 0);
				bExitAboveActivity = true;
			}
			else if(preference == Preference1){
				GameApp.sfSfxManager.play(0, 0);
	    		TalvoRa_2.vibrator.cancel();
	    		TalvoRa_2.mySaveFile.updateData("soundEffects", 0);
	    		TalvoRa_2.mySaveFile.updateData("vibrateEffects", 0);
	    		if(togglePref.isChecked()){
	    			TalvoRa_2.mySaveFile.updateData("soundEffects", 1);
	    		}
	    		if(togglePref1.isChecked()){
	    			TalvoRa_2.mySaveFile.updateData("vibrateEffects", 1);
	    		}
	    		TalvoRa_2.mySaveFile.writeDataToFile();
				GameApp.gameData.bSoundEffect = true;
				GameApp.gameData.bVibrateEffect = true;
				if(TalvoRa_2.mySaveFile.getData("soundEffects", 0) == 0){
					GameApp.gameData.bSoundEffect = false;
				}
				if(TalvoRa_2.mySaveFile.getData("vibrateEffects", 0) == 0){
					GameApp.gameData.bVibrateEffect = false;
				}
				finish();
				System.gc();
				System.gc();
				System.gc();
			}
			return true;
		}
	}
}
