/*
 * Shows a score web page for the current GameApp.gameData.strMid inside a WebView, with a progress
 * bar that follows page loading. JavaScript, zoom, multiple windows and automatic image loading
 * are switched on before the page is requested. The Resume button and the Back key both clear
 * GameRun.bExitAboveActivity and close the screen. The button also plays sound 0 and sets
 * GameResult.bPBEnabled.
 */
package TalvoRa.goodteam.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

public class LinkWeb extends Activity {
	WebView webView;
	ProgressBar pbLoadingBar;
	
	WebChromeCallback mWebChromeCallback;
	WebViewClient webViewClient;
	
	Button pResume;
	
	Dialog dLoadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.linkweb);
		
		pResume = (Button)findViewById(R.id.Resume);
		webView = (WebView) findViewById(R.id.wv1);
		
		webViewClient = new WebViewClient();
        webViewClient.shouldOverrideUrlLoading(webView, 
        		"http://scores.example/class/kiss/top.do?mid=" + GameApp.gameData.strMid + "&t=0");
        
        //Set webview config
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginsEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(webViewClient);
 
        //Support horizontal scrollbar
        webView.setHorizontalScrollBarEnabled(true);
 
        //Support vertical scrollbar
        webView.setVerticalScrollBarEnabled(true);
 
        // The query passes strMid as mid together with a fixed t=0.
        webView.loadUrl("http://scores.example/class/kiss/top.do?mid=" + GameApp.gameData.strMid + "&t=0");
        
        //Create WebChromeCallback 
        mWebChromeCallback = new WebChromeCallback();
        // Progress callbacks arrive on the UI thread after onCreate returns, so pbLoadingBar,
        // looked up just below, is set by the time they use it.
        webView.setWebChromeClient(mWebChromeCallback);
        webView.requestFocus();
        
        pbLoadingBar = (ProgressBar) findViewById(R.id.loadingbar);
        
        pResume.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				GameApp.sfSfxManager.play(0, 0);
				GameResult.bPBEnabled = true;
				GameRun.bExitAboveActivity = false;
				LinkWeb.this.finish();
			}
        	
        });
	}
	
	/**
	 * Builds the loading dialog for any id, with the progress bar as its view, and keeps it in
	 * dLoadingDialog. It cannot be cancelled; Ok just dismisses it.
	 */
	protected Dialog onCreateDialog(int id) {
        dLoadingDialog = new AlertDialog.Builder(LinkWeb.this)
        .setTitle("Loding")
        .setView(pbLoadingBar)
        .setCancelable(false)
        .setMessage("Loading the data,this will take a few seconds,please wait...")
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .create();
		return dLoadingDialog;
    }
	
	/**
	 * Arrow and centre keys are consumed. Back clears the flag and finishes but still returns
	 * false. Space and Menu return false without calling super.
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
    		Log.i("---", "------LinkWeb Back");
    		finish();
    		break;
    	case KeyEvent.KEYCODE_MENU:
			break;
    	default:
    		bHandled=super.onKeyDown(keyCode, msg);
    		break;
            }
    	
    	return bHandled; 
            }
	
	/**
	 * Mirrors load progress on pbLoadingBar: each update sets the value and shows the bar, and 100
	 * hides it. Example: 40 shows the bar at 40, while 100 sets 100 and then hides it.
	 */
	private class WebChromeCallback extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {      
			Log.i("newProgress", "newProgress = " + newProgress);
            pbLoadingBar.setProgress(newProgress);
            pbLoadingBar.setVisibility(View.VISIBLE);
            setProgressBarIndeterminateVisibility(true);
            if (newProgress == 100){
				Log.i("load over!", "load over!!!");
                pbLoadingBar.setVisibility(View.GONE);
            } 
           }
    }
}
