/*
 * Runs a full-screen landscape game activity that hosts a Content view, tracks the accelerometer,
 * shows an ad banner and keeps a points balance from the Renvofen SDK. onCreate measures the
 * display, starts the sensor, reads points, then builds the views. onPause and onResume pause and
 * resume timing, music and the sensor together. Point spends and queries go through PointsHandler
 * messages, while the static score is shared by all of these paths.
 */
package studio.pridarex.ds.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;
import cn.renvofen.sdk.wall.control.controller.RenvofenInitManager;
import cn.renvofen.sdk.wall.control.controller.RenvofenPointsManager;

import com.donson.renvofen.AdManager;
import com.donson.renvofen.view.view.AdView;

import dalvik.system.VMRuntime;

public class Application extends Activity
{
	Content c_ob;
	Framework f_ob;
	Vibrator vib_ob;
	/**
	 * sx, sy and sz hold the latest accelerometer axes. sw is always the larger display side and
	 * sh the smaller, so a 480x800 screen gives sw=800 and sh=480.
	 */
	public float sx,sy,sz,sw,sh;
	private SensorManager sensorMgr;
	private SensorEventListener lsn;
	boolean leftsensor=false;
	public String language;
	 
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	/**
	 * 6 * 1024 * 1024 = 6291456 bytes, used as the minimum heap hint in onCreate.
	 */
	private static final int CWJ_HEAP_SIZE = 6* 1024* 1024 ;
	
	static{
		// Runs once when the class loads, before any onCreate, so both SDKs are ready when
		// getPoint2 first queries points.
		AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET");
		RenvofenInitManager.init("YOUR_APP_ID", "YOUR_APP_SECRET");
	}
	
    @Override public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
        VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);

        language=getString(R.string.language);
        language="CN";
        
        WindowManager w = getWindowManager(); 
        Display d = w.getDefaultDisplay();
        if(d.getWidth()<d.getHeight()){
            sh = d.getWidth();
            sw= d.getHeight(); 	    	
        }else{
            sw = d.getWidth(); 	    	
        	sh= d.getHeight();
        }
              
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        gravity_init();
        vib_ob = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Fills score before Content is built, so the view starts with a fetched balance.
        getPoint2();
        
        f_ob=new Framework(this);
        c_ob=new Content(this);
        setContentView(c_ob);
        // Runs after setContentView so the banner is layered over c_ob, and after sw and sh are
        // set, since its size comes from them.
        adView();
		// Made only in onCreate. spendPoints, spendPointsHint and getPoint depend on
		// it.
		pointsHandler = new PointsHandler(this);
    }
    
    @Override public void onStart(){
    	super.onStart();
    }
	
    @Override public void onStop(){
    	super.onStop();
    }
    
    @Override public void onResume(){
	   super.onResume();
	   // Game time resumes only in states 6, 17 and 18, the same states that onPause pauses.
	   if(c_ob.gamestate==6|c_ob.gamestate==17|c_ob.gamestate==18){
	   	   c_ob.time_continue();
	   }
	   // flagSuspendBGM picks which track to restart, from 0 to 5. Any other value leaves the
	   // music off until something else starts it.
	   if(c_ob.flagSuspendBGM==0){
		   c_ob.play_bgm(c_ob.bgm_title);
	   }
	   else if(c_ob.flagSuspendBGM==1){
		   c_ob.play_bgm(c_ob.bgm_game);
	   }
	   else if(c_ob.flagSuspendBGM==2){
		   c_ob.play_bgm(c_ob.bgm_win);
	   }
	   else if(c_ob.flagSuspendBGM==3){
		   c_ob.play_bgm(c_ob.bgm_alarm);	
	   }
	   else if(c_ob.flagSuspendBGM==4){
		   c_ob.play_bgm(c_ob.bgm_sad);	
	   }
	   else if(c_ob.flagSuspendBGM==5){
		   c_ob.play_bgm(c_ob.bgm_happy);	
	   }
       getPoint2();
       // onPause stops the accelerometer; it starts again here.
       sensorMgr.registerListener(lsn, sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }
    
    @Override public void onRestart(){
   	 super.onRestart();
    
    }
    
    @Override public void onPause(){
 	   super.onPause();
 	   if(c_ob.gamestate==6|c_ob.gamestate==17|c_ob.gamestate==18){
 	   	   c_ob.time_pause();
 	   }
 	   // The music is released here, and onResume plays it again from flagSuspendBGM.
 	   c_ob.releaseBGM();
 	   sensorMgr.unregisterListener(lsn);
    }
    
    @Override public void onDestroy(){
 	   super.onDestroy();
 	   
    }
    
    public void onAccuracyChanged(int sensor, int accuracy) {
 	}
    
    public void onSensorChanged(int sensor, float[] values) {
 	}
    
    public void gravity_init(){
		sensorMgr=(SensorManager)getSystemService(SENSOR_SERVICE);
		// The listener only copies the three axes into fields that other code reads, so no work
		// runs on the sensor callback.
		lsn=new SensorEventListener(){			
 			public void onSensorChanged(SensorEvent e) {
 				sx=e.values[SensorManager.DATA_X];
 				sy=e.values[SensorManager.DATA_Y];
 				sz=e.values[SensorManager.DATA_Z];
			}			
 			public void onAccuracyChanged(Sensor sensor, int accuracy) {	
			}
		};
		Sensor sensor=sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
    }
   public void market_jump(String url){
	   Uri uri = Uri.parse(url);   
	   Intent i= new Intent(Intent.ACTION_VIEW,uri);
	   startActivity(i);
	   
   }
   public void adView(){
	   AdView adv=new AdView(this);
	   // The banner takes 60% of the width and 15% of the height. With sw=800 and sh=480 it is
	   // 480x72, pinned to the bottom centre.
	   FrameLayout.LayoutParams fl=new FrameLayout.LayoutParams(((int)(sw*0.6)),((int)(sh*0.15)));
	   fl.gravity=Gravity.BOTTOM|Gravity.CENTER;
	   this.addContentView(adv,fl);
   }
   
	/**
	 * Static and shared. getPoint2 sets it at once, PointsHandler sets it when a message runs, and
	 * spendPointsHint lowers it.
	 */
	public static int score = 0;
	public void showAppWall(){
		RenvofenAppWallActivity.showAppWall(this);
	}
	public void spendPoints(int spendPoint){
		 // Each message carries its own amount, so a second call before the first is handled
		 // spends both.
		 Message msg = new Message();
		 msg.what = 0;
		 msg.arg1 = spendPoint;
		 pointsHandler.sendMessage(msg);
	}
	public void spendPointsHint(int spendPoint){
		 Message msg = new Message();
		 msg.what = 0;
		 msg.arg1 = spendPoint;
		 pointsHandler.sendMessage(msg);
		 // score comes from the last finished query, less the hints taken since: the spend posted
		 // above has not run yet when this is checked. The coins come only when it covers them.
		 if(score>10 && score>=spendPoint){
			 score = score - spendPoint;
			 c_ob.coinCount = c_ob.coinCount + 1*spendPoint;
			 c_ob.saveCoinNumber();
		 }
	}
	public void getPoint(){
		 Message msg = new Message();
		 msg.what = 1;
		 pointsHandler.sendMessage(msg);
	}
	public void getPoint2(){
		score = RenvofenPointsManager.queryPoints(this);
	}
	
	
	/**
	 * Built in onCreate on the main thread, so its messages run later on that thread's looper.
	 */
	private static PointsHandler pointsHandler;
	private static class PointsHandler extends Handler{
		private  Context context;
		public PointsHandler(Context c){
			context = c;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The SDK is passed the negated amount, and its return value replaces score.
				score = RenvofenPointsManager.spendPoints(context,-msg.arg1);
				break;
			case 1:
				// A fresh query overwrites any score that spendPointsHint lowered locally.
				score = RenvofenPointsManager.queryPoints(context);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	
}
