/*
 * Custom view that hosts the game loop. Each onDraw advances the GameApp it owns, draws it, and
 * calls invalidate to ask for the next frame, so frames keep coming while the view is drawn.
 * Touches go to GameApp as began, moved and ended, and other screens call this view to open
 * overlay activities. The static bExitAboveActivity flag marks that such an activity is up:
 * startSelfActivity opens one only while the flag is false and then sets it, and killActivity and
 * the overlay screens clear it.
 */
package TalvoRa.goodteam.en;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class GameRun extends View {
	int uTimeCount = 0;

	TalvoRa_2 app;
	Context context;
	public static boolean bExitAboveActivity = false;
	GameApp agGameApp;
	public GameRun(Context _context, AttributeSet attrs) {
		super(_context,attrs);
		context = _context;
		// The host context must be a TalvoRa_2, or this cast throws ClassCastException.
		app = (TalvoRa_2) context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		agGameApp = new GameApp(context);
		this.setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		uTimeCount++;
		agGameApp.Update();
		agGameApp.Render(canvas);
		invalidate();
	}
	public void startSelfActivity(int uIndex)
	{
		if(bExitAboveActivity == false)
		{
			switch(uIndex)
			{
				case 0:
					app.startActivity(new Intent(context, GamePause.class));
					break;
				case 1:
					app.startActivity(new Intent(context, Option.class));
					break;
				case 2:
					app.startActivity(new Intent(context, AboutMe.class));
					break;
				case 3:
					app.startActivity(new Intent(context, GameHelp.class));
					break;
				case 4:
					app.startActivity(new Intent(context, InputName.class));
					break;
				case 5:
					app.startActivity(new Intent(context, LinkWeb.class));
					break;
				default:break;
			}
		}
		// Set whether or not an activity was started.
		bExitAboveActivity = true;
	}
	public void killActivity(int uIndex)
	{
		bExitAboveActivity = false;
		if(uIndex == 0)
		{
			app.finish();
		}
		else
		{
			// Finishes any activity this host started with request code 1.
			app.finishActivity(1);
		}
	}
	public void changeScreenColor(int color)
	{
		this.setBackgroundColor(color);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.i("trace","down!!!");
			agGameApp.TouchesBegan(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			agGameApp.TouchesMoved(x, y);
	                break;
		case MotionEvent.ACTION_UP:
			agGameApp.TouchesEnded(x, y);
			break;
		}
		// Returning true claims the whole gesture, so the MOVE and UP events keep arriving here.
		return true;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	boolean state=true;
		Log.i("---", "------ GameRun back ");
    	 switch(keyCode){
    	    case KeyEvent.KEYCODE_DPAD_UP:
    	    case KeyEvent.KEYCODE_DPAD_DOWN:
    	    case KeyEvent.KEYCODE_DPAD_LEFT:
    	    case KeyEvent.KEYCODE_DPAD_RIGHT:
    	    case KeyEvent.KEYCODE_DPAD_CENTER:
    	    	state=true;
    	    	break;
    	    default:
    	    	state=super.onKeyDown(keyCode,msg);
    	    	break;
    	 }
    	 return state;
    }
}
