/*
 * Runs one round of a timed kissing game. Update advances a 3600-frame clock and drives a teacher
 * state machine in ChangeState. While the player holds a touch, ShowKiss scores the kiss; a touch
 * held while the teacher has turned around switches the round to the caught sequence in ShowMad,
 * which ends as a loss. The constructor builds every sprite and registers it with a LayerManager,
 * initDate resets the round state, and Render only paints that layer list. The flags bSee,
 * bKissing, bPrepareTurnAround and bTurnAround are shared by the touch handlers and the per-frame
 * methods, which read and set them in a fixed order within a frame.
 */
package TalvoRa.goodteam.en;

import TalvoRa.goodteam.en.engine.ButtonManager;
import TalvoRa.goodteam.en.engine.CollideManager;
import TalvoRa.goodteam.en.engine.LayerManager;
import TalvoRa.goodteam.en.engine.PicButton;
import TalvoRa.goodteam.en.engine.SaveManager;
import TalvoRa.goodteam.en.engine.SfxManager;
import TalvoRa.goodteam.en.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import java.util.Random;

public class GamePlay {
	
	//----------------------------游戏仿真系统相关函数----------------------------------
		
	public Random rd1 = new Random();
	int uPrepTurnAroundTime = 0; 		//老师准备转身的已过时间(在老师转身前准备动作之间切换的时间)
	int uKissTime = 0;					//本次亲吻已持续的帧数
    int uWaitTime = 0;					//亲吻帧计数,达到uMaxTime时切换亲吻画面并加分
   	/**
   	 * Only TouchesBegan sets this (to 30) before ShowKiss can read it; ShowKiss then cuts it to
   	 * 15, 5 and 1 at kiss frames 30, 90 and 150.
   	 */
   	int uMaxTime;			            //切换亲吻画面的间隔帧数
   	/**
   	 * Frames since the teacher caught a kiss; Update increments it before calling ShowMad, so
   	 * ShowMad first sees 1.
   	 */
   	int uMadTime = 0;
   	/**
   	 * Frames since bTimeOver was set; only its first value, 1, triggers the result handoff in
   	 * Update.
   	 */
   	int uOverTime = 0;
   	/**
   	 * Frame counter used only by ShowStuRead for blink timing.
   	 */
   	int uReadTime = 0;
   	/**
   	 * Frames the boy's eye sprite has been shown since its last trigger; it stays visible while
   	 * this is at most 15. The second counter does the same for the girl's eyes.
   	 */
   	int uCloseEyesTime = 0;
   	int uCloseEyesTime2 = 0;
   	/**
   	 * Slot i true means asAddScore[i] is fading; AddExtraScore passes the flag from slot i to i+1
   	 * when a fade ends, so slot i+1 must exist for the nine slots its loop visits.
   	 */
   	boolean[] abShow = new boolean[10];			//最后一个元素用于系统图片加分的缓冲显示(循环显示)
   	/**
   	 * Static, so one flag is shared by every GamePlay instance; initDate clears it and
   	 * TouchesEnded sets it when the pause button is released.
   	 */
   	static boolean bPause;				//系统暂停
	boolean bTimeOver;					//时间结束
	boolean bPrepareTurnAround;			//老师转身准备状态
	boolean bTurnAround;				//老师转过身来说话
	boolean bSee;						//老师看到学生互相亲吻的状态
	boolean bFail;						//游戏失败,时间结束
	boolean bKissing;					//是否亲吻,默认false
	/**
	 * With the values Update passes, a delay of 50 to 115 frames, drawn at each 200-frame cycle
	 * start, before the teacher looks up from the phone.
	 */
	int randTime;						//老师时不时地看一眼
	/**
	 * Drawn when the teacher finishes preparing: 1 or 2 is a false alarm where the teacher only
	 * fidgets (sTeacher6 and sHands); any other value is a real turn toward the students.
	 */
	int randState;						//老师突然转身的随机状态
	LayerManager lm2;
	SaveManager saSaveManager;
	int uGameTime;						//游戏总时长
	int uTimeCount;						//已用的时间累加

	//图片资源
	int[] aPBg = {R.drawable.back01, R.drawable.black, R.drawable.white, R.drawable.fail, R.drawable.win};
	int[] aPBg2 = {R.drawable.back02};
	int[] aPAttention = {R.drawable.attention};
	int[] aPTeacher = {R.drawable.teacher};
	int[] aPTeacher2 = {R.drawable.teacher01, R.drawable.teacher02, R.drawable.teacher03, R.drawable.teacher04};
	int[] aPTeacher4 = {R.drawable.teacher05};
	int[] aPTeacher5 = {R.drawable.teacher06};
	int[] aPTeacher6 = {R.drawable.teacher07};
	int[] aPTeacher7 = {R.drawable.teacherfire01};
	int[] aPHand = {R.drawable.hand01, R.drawable.hand02, R.drawable.hand03, R.drawable.hand04, R.drawable.hand05};
	int[] aPTeacher3 = {R.drawable.teacherfire01, R.drawable.teacherfire02, R.drawable.teacherfire03};
	int[] aPMouse = {R.drawable.mouse001, R.drawable.mouse002, R.drawable.mouse003, R.drawable.mouse004};
	int[] aPMouse2 = {R.drawable.mouse, R.drawable.mouse01, R.drawable.mouse02, R.drawable.mouse03, R.drawable.mouse04,
			R.drawable.mouse05, R.drawable.mouse05, R.drawable.mouse06, R.drawable.mouse07, R.drawable.mouse08,
			R.drawable.mouse09, R.drawable.mouse10, R.drawable.mouse11};
	int[] aPWords = {R.drawable.words, R.drawable.words01, R.drawable.words02, R.drawable.words03, R.drawable.words04,
			R.drawable.words05, R.drawable.words06};
	int[] aPHeart = {R.drawable.x010001, R.drawable.x010002, R.drawable.x010003, R.drawable.x010004, R.drawable.x010005,
			R.drawable.x010006};
	int[] aPStu = {R.drawable.stu};
	int[] aPBoyEyes = {R.drawable.stueye01};
	int[] aPGirlEyes = {R.drawable.stueye02};
	int[] aPKiss = {R.drawable.kiss01, R.drawable.kiss02};
	int[] aPScared = {R.drawable.kiss03, R.drawable.white};
	int[] aPTime = {R.drawable.time};
	int[] aPNum = {R.drawable.time00, R.drawable.time01, R.drawable.time02, R.drawable.time03, R.drawable.time04,
			R.drawable.time05, R.drawable.time06, R.drawable.time07, R.drawable.time08, R.drawable.time09};
	int[] aPScore = {R.drawable.score};
	int[] aPAddScore = {R.drawable.addscore01, R.drawable.addscore02, R.drawable.addscore03, R.drawable.addscore04,
			R.drawable.addscore05, R.drawable.addscore06, R.drawable.addscore07, R.drawable.addscore08};
	int[] aPButton4 = {R.drawable.pause};

	//亲吻振动节奏
	long[] pattern = {0, 18, 300, 18, 680, 18, 300, 18, 680, 18, 300, 18};

	//动作帧序列
	int[][] aAZero = {{0, 0, 0}};
	int[][] aAOne = {{0, 1, 0}};
	/**
	 * Each row of an action table is one action and changeAction selects a row by index; the calls
	 * stay below each table's row count, e.g. sBg uses actions 0 to 2 of five and sAddScore 0 to 7
	 * of eight.
	 */
	int[][] aABg = {{0, 0, 0}, {1, 1, 1}, {2, 2, 2}, {3, 3, 3}, {4, 4, 4}};
	int[][] aAMouse = {{0, 3, 0}};
	int[][] aATeacher2 = {{0, 1, 0}, {2, 3, 1}};
	int[][] aAHand = {{0, 4, 0}};
	int[][] aAMouse2 = {{0, 10, 0}};
	int[][] aATeacher3 = {{0, 0, 0}, {1, 1, 1}, {2, 2, 2}};
	int[][] aAWords = {{0, 6, 0}};
	int[][] aAHeart = {{0, 5, 0}};
	int[][] aANum = {{0, 9, 0}};
	int[][] aAAddScore = {{0, 0, 0}, {1, 1, 1}, {2, 2, 2}, {3, 3, 3}, {4, 4, 4}, {5, 5, 5}, {6, 6, 6}, {7, 7, 7}};

	/**
	 * Five score digits, index 0 being the ten-thousands place (see ChangeScore).
	 */
	Sprite[] sResult = new Sprite[5];
	/**
	 * initDate fills every slot with the same sAddScore sprite, so all fade slots share one
	 * position and alpha.
	 */
	Sprite[] asAddScore = new Sprite[10];

	CollideManager cmCollideManager;
	GameData gameData;
	SfxManager smSfxManager;
	LayerManager lm;
	ButtonManager bm;

	Sprite sBg;
	Sprite sBg2;
	Sprite sAttention;
	Sprite sTeacher;
	Sprite sMouse;
	Sprite sWords;
	Sprite sTeacher2;
	Sprite sMouse2;
	Sprite sTeacher4;
	Sprite sTeacher5;
	Sprite sTeacher6;
	Sprite sTeacherPrepared;
	Sprite sHands;
	Sprite sTeacher3;
	Sprite sHeart;
	Sprite sStu;
	Sprite sBoyEyes;
	Sprite sGirlEyes;
	Sprite sKiss;
	Sprite sScared;
	Sprite sTime;
	Sprite sTime1;
	Sprite sTime2;
	Sprite sTime3;
	Sprite sTime4;
	Sprite sScore;
	Sprite sAddScore;
	PicButton pButnPause;
    
 	//---------------------------------游戏数据初始化------------------------------------------
 	public GamePlay(Context context, GameData gd, SfxManager smSfx,SaveManager saSaver) {
 		
 		//--------------用到的数据、函数初始化-------------------------
 		TalvoRa_2.adView.requestFreshAd();
 		
 		// Sprites are created with their screen positions and appended to lm with a layer number;
 		// initDate sorts the layer list once after all appends.
 		TalvoRa_2.grGameRun.changeScreenColor(Color.WHITE);			//设置界面全白
 		cmCollideManager = new CollideManager();	//碰撞类
 		gameData = gd;								//游戏全局变量类
 		smSfxManager = smSfx;						//音效类
 		lm = new LayerManager();					//层类
 		bm = new ButtonManager();					//按钮类
 		
 		//---------------------------------精灵类图片引用区-------------------------------------
 	    sBg = new Sprite(context, aPBg, 0, 0, 5, aABg);		//背景
 		sBg2 = new Sprite(context, aPBg2, 0, 252, 5, aAZero);		//背景2
 		sAttention = new Sprite(context, aPAttention, 201, 208, 0, aAZero);	//注意
 		sTeacher = new Sprite(context, aPTeacher, 10, 74, 5, aAZero);		//老师
 		sMouse = new Sprite(context, aPMouse, 139, 141, 5, aAMouse);		//老鼠
 		sWords = new Sprite(context, aPWords, 133, 81, 5, aAWords);		//字
 		sTeacher2 = new Sprite(context, aPTeacher2, 32, 81, 5, aATeacher2);	//老师2
 		sMouse2 = new Sprite(context, aPMouse2, 87, 147, 5, aAMouse2);		//老鼠2
 		sTeacher4 = new Sprite(context, aPTeacher4, 14, 78, 10, aAZero);	//老师4
 		sTeacher5 = new Sprite(context, aPTeacher5, 84, 104, 10, aAZero);	//老师5
 		sTeacher6 = new Sprite(context, aPTeacher6, 13, 75, 5, aAZero);	//老师6
 		sTeacherPrepared = new Sprite(context, aPTeacher7, 10, 76, 10, aAZero);	//老师prepared
 		sHands = new Sprite(context, aPHand, 131, 79, 5, aAHand);		//手
 		sTeacher3 = new Sprite(context, aPTeacher3, 14, 77, 10, aATeacher3);	//老师3 (转身后的状态)
 		sHeart = new Sprite(context, aPHeart, 241, 0, 5, aAHeart);		//heart
 		sStu = new Sprite(context, aPStu, 205, 60, 5, aAZero);		//学生
 		sBoyEyes = new Sprite(context, aPBoyEyes, 244, 100, 5, aAZero);		//眼睛
 		sGirlEyes = new Sprite(context, aPGirlEyes, 357, 103, 5, aAZero);		//另一个眼睛
    	
 		sKiss = new Sprite(context, aPKiss, 211, 65, 10, aAOne);		//亲吻
 		sScared = new Sprite(context, aPScared, 210, 59, 5, aAOne);	//害怕
 		
 		sTime = new Sprite(context, aPTime, 28, 20, 0, aAZero);		//时间
 		sTime1 = new Sprite(context, aPNum, 75, 21, 0, aANum);		    //数字1
 		sTime2 = new Sprite(context, aPNum, 95, 21, 0, aANum);			//数字2
 		sTime3 = new Sprite(context, aPNum, 125, 21, 0, aANum);		//数字3
 		sTime4 = new Sprite(context, aPNum, 145, 21, 0, aANum);		//数字4
 		sScore = new Sprite(context, aPScore, 286, 18, 5, aAZero);		//分数
 		// Digits sit 20 pixels apart from x = 370, so the fifth is at 450.
 		for (int i = 0; i < 5; i++) {															//结果
 			sResult[i] = new Sprite(context, aPNum, 370+i*20, 21, 5, aANum);
 		}
 		sAddScore = new Sprite(context, aPAddScore, 300, 60, 0, aAAddScore);	//+分数
 		pButnPause = new PicButton(context, aPButton4, 450, 250, 0, 1, 1.15f);		//暂停
 		pButnPause.setBlock(-5, -5, -5, -5);
    
 		//所有层加入到总层中
 		lm.append(sBg, 0);
 		lm.append(sBg2, 9);
 		lm.append(sAttention, 1);
 		lm.append(sTime, 0);
 		lm.append(sTime1, 0);
 		lm.append(sTime2, 0);
 		lm.append(sTime3, 0);
 		lm.append(sTime4, 0);
 		lm.append(sScore, 0);
 		for (int i = 0; i < 5; i++) {
 			lm.append(sResult[i], 0);
 		}
 		lm.append(sTeacher, 1);  		
 		lm.append(sMouse, 1);
 		lm.append(sTeacher2, 1);  		
 		lm.append(sMouse2, 1);
 		lm.append(sWords, 1);
 		lm.append(sTeacher4, 1);
 		lm.append(sTeacher5, 1);
 		lm.append(sTeacher6, 1);
 		lm.append(sHands, 2);
 		lm.append(sTeacherPrepared, 1);
 		lm.append(sTeacher3, 1);
 		lm.append(sStu, 2);
 		lm.append(sGirlEyes, 2);
 		lm.append(sBoyEyes, 2);
 		lm.append(sKiss, 3);
 		lm.append(sHeart, 4);
 		// The pause button is both drawn by lm and registered with bm, which feeds it touch events
 		// through listener.
 		lm.append(pButnPause, 5);	
    	bm.append(pButnPause);						//暂停按键加入到按钮类中
 		
 		lm.append(sAddScore, 7);
 		
 		initDate();
 	}
 	
 	//------------------------------界面设置区----------------------------------------

 	//界面初始化
 	void initDate() {
 		// Sorts once after the constructor's appends; ShowMad appends sScared later and sorts
 		// again.
 		lm.sortLayer();
 		
 		// 30*30*4 = 3600 frames of play, two minutes at 30 frames a second.
 		uGameTime = 30*30*4;		//游戏时长设定
 		
 		//初始化相关数据
 		gameData.uCurrentScore = 0;		//当前分数
 		gameData.bYouFail = false;
 		gameData.bYouWin = false;
 		uTimeCount = 0;
 		uKissTime = 0;
 		uPrepTurnAroundTime = 0; 		//老师准备转身的已过时间(在老师转身前准备动作之间切换的时间)
 		uWaitTime = 0;
 		bTimeOver = false;				//时间未结束
 		bPrepareTurnAround = false;			//老师未转身准备状态
 		bTurnAround = false;				//老师未转过身来说话
 		bKissing = false;					//未亲吻
 		bSee = false;						//未被老师看到
 		bFail = false;						//游戏未失败
 		bPause = false;						//系统正常运行
 		for (int i = 0; i < 10; i++) {					//缓冲图片未显示
 			asAddScore[i] = sAddScore;
 			abShow[i] = false;
 		}
 		
 		// Hides every sprite that only appears during a turn, a kiss or the bonus display.
 		sTeacher.hide();
 		sMouse.hide();
 		sTeacher4.hide();
 		sTeacher5.hide();
 		sTeacher6.hide();
 		sHands.hide();
 		sTeacherPrepared.hide();
 		sTeacher3.hide();
 		sBoyEyes.hide();
 		sGirlEyes.hide();
 		sKiss.hide();
 		sHeart.hide();
 		sAddScore.hide();
 	}
    
 	//---------------------------------游戏仿真系统区------------------------------------
     
    //-------------------------物理过程区-----------------------------
 	void Update() {
 		Log.i("trace", "visible = "+ sTeacher2.isVisible());
 		
 		// Once the round ends the simulation below stops; uOverTime makes the handoff to GameData
 		// run only on the first frame after that.
 		if ( bTimeOver ){
 			uOverTime++;
 			if (uOverTime == 1) {
 				if (bFail) {
 					gameData.bYouFail = true;
 				}
 				else {
 					gameData.bYouWin = true;
 				}
 				gameData.gsGameState = GameData.GAMESTATE.INITGAMERESULT;
 			}
 		}
 	    		
 		// Paused frames do nothing, so the clock, teacher cycle and kiss timers all freeze.
 		if (!bTimeOver && !bPause) {
 			uTimeCount++;
 			// Once caught, the displayed clock freezes, though uTimeCount keeps rising.
 			if (!bSee) {				//若老鼠和老师现在没看到学生亲吻的状态
 				TimeCountDown();
 			}
 			ChangeScore();				//显示数字
 			// With these values the teacher cycle is 200 frames: phone until randTime (50 to 115),
 			// then look-up, pout, glare and a 5-frame prepare window, each step 10 frames apart.
 			ChangeState(200, 50, 66, 10, 10, 10, 5);
 			
 			if (!bSee) {					//老鼠和老师现在没看到学生亲吻的状态
 				// States 1 and 2 keep the teacher fidgeting until the next cycle reset; other
 				// states show the prepared pose and then, once ChangeState sets bTurnAround, check
 				// every frame for a kiss.
 				if(bPrepareTurnAround) {
 					switch (randState) {
 					case 1: 	//fall through
 					case 2:
 						sAttention.show();
 						ShowConfuseTeacher();
 						break;
 					default:
 						if (!bTurnAround && uTimeCount > 200) {
 							sTeacher4.hide();
 							sTeacher5.hide();
 							sTeacher6.hide();
 							sTeacherPrepared.show();							
 						} else if (bTurnAround) {
 							sAttention.hide();
 							ShowTrunAroundTeacher();
 						}
 						break;
 					}
 				}
 				if (!bPrepareTurnAround){
 					sAttention.show();
 					ShowBackTeacher();
 				}
 			
 				// ShowTrunAroundTeacher above runs first and may clear bKissing, so a caught kiss
 				// scores nothing on that frame.
 				if (bKissing) {
 					sAttention.hide();
 					ShowKiss();					//亲吻过程
 				} 
 				
 				// Only ShowKiss starts a fade and TouchesEnded clears every slot, so this shows
 				// something only during a kiss.
 				AddExtraScore();
 			}
 				
 			if (!bKissing) {			//没有在亲吻
 				// On the frame a kiss is caught bKissing has just been cleared, so ShowMad starts
 				// on that same frame with 1.
 				if ( bSee && !bFail){	//老师看到,但还没失败
 					uMadTime++;
 					ShowMad(uMadTime);
 				}else if (!bSee) {
 					ShowStuRead();
 				}
 			}
 		}
 	}
 	//剩余时间由uGameTime - uTimeCount确定,按 分:秒 四位数字显示
 	//uGameTime 为游戏结束的总时长
 	//uTimeCount 表示已用的时间累加
 	//uTimeCount == uGameTime 时为时间结束
 	void TimeCountDown() {
 		// Remaining frames are shown as whole seconds at 30 frames a second, rounded up, with
 		// digits in base 10, 6, 10, 6. At the start, 3600 remaining shows 02:00.
 		int uSeconds = (uGameTime - uTimeCount + 29)/30;
 		// E.g. 1801 frames left gives (1801+29)/30 = 61 seconds, shown as digits 0,1,0,1, i.e.
 		// 01:01.
 		sTime4.setFrame(uSeconds%10);
     	sTime3.setFrame((uSeconds/10)%6);
     	sTime2.setFrame((uSeconds/60)%10);
     	sTime1.setFrame((uSeconds/600)%6);
     	
 	}
 	
 	//改变分数显示
 	void ChangeScore() {
 		// Digit i is the score divided by 10^(4-i), mod 10: 1234 shows 0,1,2,3,4, and only the low
 		// five digits of larger scores appear.
 		for (int i = 4; i >= 0; i--) {
 			sResult[i].setFrame(gameData.uCurrentScore / (int)Math.pow(10, 4-i) % 10);
 		}
 	}
 	/**
 	 * Same digit split as ChangeScore for any score and sprite array; the array needs at least
 	 * five elements.
 	 */
 	void GetScore(int score, Sprite []sprites) {
 		for (int i = 4; i >= 0; i--) {
 			sprites[i].setFrame(score / (int)Math.pow(10, 4-i) % 10);
 		}
 	}
 	//state:老师状态机
 	//t:老师每隔一定时间看看手机(单位:帧)
 	//tBaseTime,tRandTime:随机延时的基本时间和随机范围(单位:帧)
 	//t1,t2,t3:老师切换动作的时间间隔,t2后老师噘嘴,t3后老师瞪眼(准备转身)
 	//tKeyFrame:老师转身前准备动作保持的帧数
 	//randTime:随机延时时间,老师时不时看看手机
 		
 	void ChangeState(int t, int tBaseTime, int tRandTime, int t1, int t2, int t3, int tKeyFrame) {
 	 		// The whole teacher cycle stands still once a kiss is caught; only the end-of-round
 	 		// check below still runs.
 	 		if (!bSee) {
 	 			// With Update's values, every 200th frame restarts the cycle: turn flags cleared,
 	 			// teacher back on the phone, and a new randTime of nextInt(66) + 50, i.e. 50 to
 	 			// 115.
 	 			if (uTimeCount%(t) == 0) {
 	 		    	bTurnAround = false;
 	 		    	bPrepareTurnAround = false;
 	 		    	
 	 		    	sTeacher.hide();
 	 	    		sMouse.hide();
 	 	    		sTeacher6.hide();
 	 	    		sHands.hide();
 	 	    		sTeacherPrepared.hide();
 	 	    		
 	 	    		sTeacher2.changeAction(0);				//老师在看手机
 	 		    	sTeacher2.show();
 	 		    	sMouse2.show();
 	 		    	sWords.show();
 	 		    	
 	 		    	randTime = rd1.nextInt(tRandTime) + tBaseTime;
 	 		    	Log.i("randTime", "" + randTime);
 	 		   	}
 	 			
 	 			// Skips the first 200 frames, during which randTime has not been drawn yet.
 	 			if (uTimeCount > t) {
 	 				// Each test shifts uTimeCount so all four compare against t1+t2+t3+randTime;
 	 				// with randTime 60 they fire at cycle frames 60 (look up), 70 (pout and
 	 				// sound), 80 (glare) and 90 (prepare).
 	 				if ((uTimeCount + t1 + t2 + t3) % t == t1 + t2 + t3 + randTime){		//老师沉浸在手机等待时间
 	 					sTeacher2.changeAction(1);
 	 		    	}
 	 		    	if ((uTimeCount + t2 + t3) % t == t1 + t2 + t3 + randTime){ 			//老师准备转身,发出噘嘴动作
 	 		    		sTeacher2.hide();
 	 		    		sMouse2.hide();
 	 		    		sWords.hide();
 	 		    		sTeacher4.show();
 	 		    		smSfxManager.play(2, 0);
 	 		    	}
 	 		    	if ((uTimeCount + t3) % t == t1 + t2 + t3 + randTime){ 			//老师准备转身,发出瞪眼准备动作
 	 		    		sTeacher5.show();
 	 		    	}
 	 				
 	 				if (uTimeCount%(t) == t1 + t2 + t3 + randTime){
 	 					bPrepareTurnAround = true;		//老师正在准备转身动作
 	 					sTeacher4.hide();
 	 		    		sTeacher5.hide();
 	 		    		// The bound depends on the last kiss's length, which uKissTime keeps after
 	 		    		// release: 0 to 29 frames gives nextInt(8), a 2-in-8 chance of a false
 	 		    		// alarm; 90 to 119 gives nextInt(5); 120 or more gives nextInt(4), a
 	 		    		// 2-in-4 chance.
 	 		    		randState = rd1.nextInt((uKissTime < 130)?(8 - uKissTime / 30):4);			//老师转身噘嘴保持状态
 	 		    		Log.i("randState", "" + randState);
 	 				}
 	 				// Window of tKeyFrame frames (90 to 94 in the example above). The counter
 	 				// reaches tKeyFrame on its last frame, so a real turn lands at randTime+34 and
 	 				// the teacher faces the class for 166 - randTime frames, 51 to 116, until the
 	 				// next reset.
 	 				if ((uTimeCount%(t) >= t1 + t2 + t3 + randTime) && 
 	 					(uTimeCount%(t) < t1 + t2 + t3 + tKeyFrame + randTime)) {
 	 					switch(randState) {
 	 					case 1:
 	 					case 2:
 	 						sTeacher6.show();
 	 						sHands.show();
 	 						bTurnAround = false;
 	 						break;
 	 					default:
 	 			    		uPrepTurnAroundTime++;
 	 			    		if(uPrepTurnAroundTime == tKeyFrame) {			//老师状态仍保持
 	 				    		bTurnAround = true;				//老师正在转身动作
 	 				    		uPrepTurnAroundTime = 0;
 	 				    		sTeacherPrepared.hide();
 	 				    		sTeacher.show();
 	 				    		sMouse.show();
 	 				    		Log.i("sTeacherPrepared", "---------hideKeyframe");
 	 				    	}
 	 					}			//老师转身时的中间状态
 	 				}
 	 			}
 	 		}
 	 	    
 	 	    if (!bTimeOver) {
 	 	    	// Equality is enough because uTimeCount rises by one per unpaused frame and this
 	 	    	// runs on each of them.
 	 	    	// A caught kiss ends the round only through bFail, even if the clock runs out first.
 	 	    	if (uTimeCount == uGameTime && !bSee) {
 	 	    		bTimeOver = true;
 	 	    	}
 	 	    	if (bSee && bFail) {					//time over以被老师发现亲吻
 	 	    		bTimeOver = true;
 	 	    	}
 	 	    }
 	 		
 	}
 	
 	//老师转身 
 	void ShowTrunAroundTeacher() {
 		// A touch held during a turn is caught here: bSee stays set for the rest of the round,
 		// which freezes the teacher cycle and hands control to ShowMad.
 		if (bKissing) {
    			bSee = true;
    			bKissing = false;
    			sTeacher.hide();
    			sMouse.hide();
    			sTeacher3.show();
    	} else if (!bKissing) {
    			sTeacher.frameProc(1);
    			sMouse.frameProc(1);
    	}
 	}
 	
 	//老师背朝学生看手机,循环播放
 	void ShowBackTeacher() {
			// Runs whenever no turn is being prepared, including the whole first 200 frames.
			sTeacher3.hide();
			sTeacher2.frameProc(1);
			sMouse2.frameProc(1);
			sWords.frameProc(1);
 	}
 	
 	//老师转身等待动作
 	void ShowConfuseTeacher() {
 			// Draws a new hand speed of 5 to 9 on every frame before stepping the animation.
 			sHands.changeSpeed(rd1.nextInt(5)+5);			//改变速度,手动作更随机
 			sTeacher6.frameProc(1);
 			sHands.frameProc(1);

 	}
 	
 	//亲吻动作
 	void ShowKiss() {
 		sHeart.frameProc(1);
 		//亲吻振动
 		if (GameApp.gameData.bVibrateEffect && uKissTime % 85 == 0) {
 			// vibrate(pattern, -1) plays the pattern once: after a 0 ms delay, six 18 ms pulses
 			// separated by 300 and 680 ms gaps, about 2.4 s in all; it restarts at kiss frames 0,
 			// 85, 170 and so on.
 			TalvoRa_2.vibrator.vibrate(pattern, -1);
 		}
 		// With uMaxTime at 30, 15, 5 and then 1, the kiss picture flips and one point is added
 		// every 30 frames at first and every frame from kiss frame 150, when the sound drops to
 		// every fourth frame.
 		if (uWaitTime >= uMaxTime){
 			sKiss.setFrame(1 - sKiss.getFrameID());
 			gameData.uCurrentScore++;				//改变分数
 			uWaitTime = 0;
 			if (uKissTime >= 150) {
 				if (uKissTime % 4 == 0) {
 					smSfxManager.play(4, 0);
 				}
 			} else {
 				smSfxManager.play(4, 0);
 			}
 		}
 		// Milestones pay a bonus and reset the rising score sprite: by kiss frame 170 bonuses
 		// total 2+4+8+16+25+40+80+100 = 275 points on top of the per-flip points. Every other
 		// frame hides the sprite, and AddExtraScore shows it again while a fade slot is active.
 		switch (uKissTime) {
 			case 0: 	//fall through
 			case 10:
 			case 20:
 				sAddScore.hide();
 				break;
 			// Only this first milestone starts the fade chain in abShow; later ones just reset the
 			// shared sprite's position, alpha and picture.
 			case 30:					//增加+2分缓冲显示
 				abShow[0] = true;
 				uMaxTime /= 2;
 				
 				gameData.uCurrentScore += 2;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				sAddScore.setAlpha(255);
 				sAddScore.changeAction(0);
 				break;
 			case 50:						//增加+4分缓冲显示
 				gameData.uCurrentScore += 4;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				sAddScore.setAlpha(255);
 				sAddScore.changeAction(1);
 				break;
 			case 70:						//增加+8分缓冲显示
 				gameData.uCurrentScore += 8;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				sAddScore.setAlpha(255);
 				sAddScore.changeAction(2);
 				break;
 			case 90:						//增加+16分缓冲显示
 				uMaxTime /= 3;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				sAddScore.setAlpha(255);
 				gameData.uCurrentScore += 16;
 				sAddScore.changeAction(3);
 				break;
 			case 110:						//增加+25分缓冲显示
 				gameData.uCurrentScore += 25;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				sAddScore.setAlpha(255);
 				sAddScore.changeAction(4);
 				break;
 			case 130:						//增加+40分缓冲显示
 				gameData.uCurrentScore += 40;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				sAddScore.setAlpha(255);
 				sAddScore.changeAction(5);
 				break;
 			case 150:						//增加+80分缓冲显示
 				uMaxTime /= 4;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				sAddScore.setAlpha(255);
 				gameData.uCurrentScore += 80;
 				sAddScore.changeAction(6);
 				break;
 			case 170:						//增加+100分缓冲显示	
 				gameData.uCurrentScore += 100;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				sAddScore.setAlpha(255);
 				sAddScore.changeAction(7);
 				break;
 			default:
 				sAddScore.hide();
 				break;
 		}
 		// After frame 170 the +100 bonus repeats every 30 frames, at 180, 210, 240 and so on.
 		if (uKissTime > 170 && uKissTime % 30 == 0) {
 			sAddScore.show();
 			gameData.uCurrentScore += 100;
 			sAddScore.setX(300);
 			sAddScore.setY(60);
 			sAddScore.setAlpha(255);
 			sAddScore.changeAction(7);
 		}
 		uKissTime++;
 		uWaitTime++;
 	}
 	//学生看书
 	void ShowStuRead() {
 		// Each blink test draws a fresh random modulus (30 to 79 for the boy, 40 to 79 for the
 		// girl), so blinks come at irregular intervals.
 		uReadTime++;
 		sKiss.hide();
 		sHeart.hide();
 		sStu.show();
 		sStu.frameProc(1);
 		if (uReadTime % (rd1.nextInt(50) + 30) == 0) 
 		{
 			sBoyEyes.show();
 			uCloseEyesTime = 0;
 			uCloseEyesTime++;
 		}
 		// After a trigger sets the counter to 1, the eyes stay shown for 15 frames (counter 1 to
 		// 15), then hide until the next trigger.
 		if (uCloseEyesTime <= 15) {
 			sBoyEyes.show();
 			uCloseEyesTime++;
 		}
 		else {
 			sBoyEyes.hide();
 		}
 		if (uReadTime % (rd1.nextInt(40) + 40) == 0) 
 		{
 			sGirlEyes.show();
 			uCloseEyesTime2 = 0;
 			uCloseEyesTime2++;		
 		} 
 		if (uCloseEyesTime2 <= 15) 
 		{
 			sGirlEyes.show();
 			uCloseEyesTime2++;
 		}
 		else {
 			sGirlEyes.hide();
 		}
 	}
 	
 	
 	//老师发现时愤怒 两个时间段
 	//uTimeAfterSee 表示被老师发现时开始的累计时间
 	//0-10红脸表示愤怒
 	void ShowMad(int uTimeAfterSee) {	
 		// uTimeAfterSee starts at 1, so frames 1 to 9 keep the kiss animating while the teacher
 		// reacts, and frames 10 to 42 run the scared sequence.
 		if (uTimeAfterSee >= 0 && uTimeAfterSee < 10) {
 			sKiss.frameProc(1);
 			sHeart.frameProc(1);
 			if (uTimeAfterSee == 1) {
 				sTeacher3.setX(14);
 				sTeacher3.setY(79);
 				sTeacher3.changeAction(1);
 			}
 			sTeacher3.frameProc(1);
 		} else if (uTimeAfterSee >= 10 && uTimeAfterSee < 43 ) {	//发射老鼠，并在10中显示
 			if (uTimeAfterSee == 10) {			//愤怒后
 				sKiss.hide();
 				sHeart.hide();
 				sBoyEyes.hide();
 				sGirlEyes.hide();
 				
 				sTeacher3.setX(0);
 				sTeacher3.setY(24);
 				sTeacher3.changeAction(2);
 				// sScared joins the layer list only here, at caught frame 10, and the list is
 				// re-sorted to place it.
 				lm.append(sScared, 2);
 				lm.sortLayer();
 				smSfxManager.play(7, 0);		//播放发抖声音
 				if (GameApp.gameData.bVibrateEffect) {	//振动
 					TalvoRa_2.vibrator.vibrate(60);
 				}
 			} 
 			// Flicker: the scared scene shows on two of every three frames and is blanked on
 			// frames divisible by 3.
 			if (uTimeAfterSee % 3 != 0) {
 				sBg.changeAction(0);
 				sScared.show();
 				sTeacher3.show();
 				sBg2.show();
 			}
 			if (uTimeAfterSee % 3 == 0) {
 				sBg.changeAction(2);
 				sScared.hide();
 				sTeacher3.hide();
 				sBg2.hide();
 			}
 			// Frame 42 sets bFail; ChangeState then sets bTimeOver on the next frame and Update
 			// reports the loss one frame after that.
 			if (uTimeAfterSee == 42) {
 				bFail = true;
 				sBg.changeAction(1);
 				sBg2.hide();
 				sTeacher3.hide();
 				sScared.hide();
 			}
 			
 		}
 	} 
 	//加分显示
 	void AddExtraScore() {
 		// Each active slot fades the shared sprite by 10 alpha and lifts it 2 pixels per frame.
 		// From 255 it reaches -5 after 26 frames, 52 pixels up; then the flag moves to the next
 		// slot and the sprite returns to 300,60 at full alpha. The hand-off stops after kiss frame
 		// 180 and at slot 8.
 		for (int i = 0; i < 9; i++) {
 			if(abShow[i] && !bSee) {
 				asAddScore[i].show();	
 				asAddScore[i].setAlpha(asAddScore[i].getAlpha() - 10);
 				asAddScore[i].setY(asAddScore[i].getY() - 2);
 			}
 			if (asAddScore[i].getAlpha() <= 0 && uKissTime <= 180) {
 				abShow[i] = false;
 				abShow[i + 1] = true;
 				sAddScore.setX(300);
 				sAddScore.setY(60);
 				asAddScore[i].setAlpha(255); 				
 			}
 		}	
 	}
 	
 	
	//---------------------游戏绘制区---------------------
	void Render(Canvas canvas) {		
 		// Draws every appended sprite through lm in its sorted layer order.
 		lm.paint(canvas);
 	}
	
	/**
	 * A touch outside the pause button starts a kiss unless caught or paused. It hides the turned
	 * teacher sprite, but bTurnAround stays set, so a kiss started during a real turn is caught on
	 * the next Update.
	 */
	void TouchesBegan(float x, float y) {
 			//----------------------------------游戏仿真系统区按键----------------------------------------
			//---亲吻 
 			if (!cmCollideManager.judgeTouch(x, y, pButnPause)) {
 				if (!bSee && !bPause) {
 					bKissing = true;
 					sTeacher.hide();
 		    		sMouse.hide();
 	    			sStu.hide();
 		    		sKiss.show();
 		    		sHeart.show();
 		    		uKissTime = 0;
 		    		uMaxTime = 30;			//开始每一次亲吻时切换间隔为30帧
 				}
 			}
 		//----------暂停按钮
  		bm.listener(x, y, 0);
 	}
 	
 	/**
 	 * Forwards drags to the button manager with event code 1 (TouchesBegan uses 0).
 	 */
 	void TouchesMoved(float x, float y) {
		bm.listener(x, y, 1);
 	}
 	
 	int TouchesEnded(float x, float y) {
 		// Releasing anywhere ends the kiss, stops vibration and clears all fade slots; uKissTime
 		// keeps its value until the next touch, which ChangeState uses for randState.
 		if (!bPause) {
 			bKissing = false;				//游戏区内松开触笔,亲吻过程结束
 			TalvoRa_2.vibrator.cancel();	//振动结束
 			for (int i = 0; i < 10; i++) {				//缓冲显示结束
 				abShow[i] = false;
 			}
 			sAddScore.changeAction(0);
 			sAddScore.hide();
 		}
 		// Pause takes effect only on release over the button, and only while not already paused;
 		// in this class only initDate clears bPause.
 		if (pButnPause.release(x, y) && !bPause)
 		{ 			
 			
 			bPause = true;
 			Log.i("iiii","99999"+GameRun.bExitAboveActivity);
 			TalvoRa_2.grGameRun.startSelfActivity(0);
		}
		return 0;
	}
	
	 /**
	  * Always returns false.
	  */
	 public boolean onKeyDown(int keyCode) {
		 return false;
	 }

 	 void releaseResource(){
 		 
 	 }
}
