package studio.pridarex.ds.ad;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;

/**
 * The game's view: its state, its clock, its music and its coins.
 */
public class Content extends View
{
	Application app;
	public int gamestate = 0;
	/** Which music onResume restarts: 0 title .. 5 happy; any other value stays silent. */
	public int flagSuspendBGM = 0;
	public int bgm_title = R.raw.a00_title;
	public int bgm_game = R.raw.a01_game;
	public int bgm_win = R.raw.a02_win;
	public int bgm_alarm = R.raw.a03_alarm;
	public int bgm_sad = R.raw.a04_sad;
	public int bgm_happy = R.raw.a05_happy;
	MediaPlayer bgm;
	public int coinCount;
	/** The clock counts from time_start (uptime); while paused, time_paused holds when it stopped. */
	long time_start = SystemClock.uptimeMillis();
	long time_paused = 0;

	public Content(Application app){
		super(app);
		this.app = app;
		setBackgroundColor(Color.rgb(0x2c, 0x3e, 0x50));
		coinCount = prefs().getInt("coinCount", 0);
	}

	private SharedPreferences prefs(){
		return app.getSharedPreferences("game", Application.MODE_PRIVATE);
	}

	public void time_pause(){
		time_paused = SystemClock.uptimeMillis();
	}

	public void time_continue(){
		time_start += SystemClock.uptimeMillis() - time_paused;
		time_paused = 0;
	}

	public void play_bgm(int id){
		releaseBGM();
		bgm = MediaPlayer.create(app, id);
		bgm.setLooping(true);
		bgm.start();
	}

	public void releaseBGM(){
		if(bgm != null){
			bgm.release();
			bgm = null;
		}
	}

	public void saveCoinNumber(){
		prefs().edit().putInt("coinCount", coinCount).commit();
	}
}
