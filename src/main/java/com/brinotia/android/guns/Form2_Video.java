/*
 * Simulates firing a gun on screen by layering three VideoViews, a still frame image and four
 * MediaPlayers that play the sound effects. Touches on the root layout fire single shots, timed
 * automatic bursts, or a grenade when the touch lands in the lower-left quarter. A shot counter
 * counts down, and at zero it starts the reload video, whose completion refills the counter. Views
 * are shown by resizing them to the computed video size and hidden by shrinking them to 1×1 pixel,
 * and short CountDownTimers order these swaps. Boolean flags for warm-up, wait screen, zoom,
 * grenade, reload and fly-by block input while those videos run.
 */
package com.brinotia.android.guns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.lang.reflect.Method;

public class Form2_Video extends Activity {

	/**
	 * When true, onPause skips finishing the activity; onResume resets it to false each time.
	 */
	boolean _STATSINTENT = false;
	boolean _ISICECREAM = false;
	boolean _LOOPAUTOSHOT = false;
	/**
	 * True for 100 ms after a single shot; doSingleShot ignores taps while it is set.
	 */
	boolean _SHOTDELAY = false;
	boolean _HASGRENADES = false;
	boolean _HASAUTO = false;
	boolean _ZOOMING = false;
	boolean _ZOOMEDIN = false;
	/**
	 * Starts true and is cleared when the wait-screen timer finishes; the touch listener ignores
	 * input until then.
	 */
	boolean _WAITSCREEN = true;
	boolean _BUSY = false;
	/**
	 * Set during video warm-up, mode switches and recovery from zoom, grenade or fly-by; while
	 * true the touch listener and the zoom option ignore input.
	 */
	boolean _INITIALIZING = true;
	boolean firsttime = true;
	boolean playframes = true;
	/**
	 * Set when the counter reaches zero and cleared by the reload video's completion; stopFiring
	 * uses it to decide whether to start the reload.
	 */
	boolean _OUTOFAMMO = false;
	boolean _FINGERDOWN = false;
	boolean _GRENADING = false;
	boolean _FLYING = false;
	boolean _RELOADING = false;
	boolean _AUTO = false;
	/**
	 * Chooses which of the two single-shot sound players fires next; doSingleShot flips it on each
	 * shot.
	 */
	boolean _FIRSTSINGLEPLAYER = true;
	private Context mContext = this;
	private RelativeLayout myRLO;
	private TextView shotCountLeftTV;
	ImageView gunMenuIV;
	/**
	 * myShotView1 shows the shot video and myReloadView2 the reload video. myView3 is shared by
	 * the grenade, zoom-in, zoom-out and fly-by videos.
	 */
	private VideoView myShotView1, myReloadView2, myView3;
	ImageView frameImage;
	/**
	 * The myVidMP players are the ones the VideoViews pass to their onPrepared listeners and stay
	 * null until those fire. The other players are the sound effects built in createMediaPlayers.
	 */
	private MediaPlayer myVidMP = null, myVidMP2 = null, myVidMP3 = null,myPlayerSingle=null, myPlayerSingle2=null,
			myPlayerAutoStart=null, myPlayerAutoEnd=null,myPlayerReload=null;
	private CountDownTimer myAutoShotTimer = null, myCountTimer2 = null, myWaitScreenTimer = null;
	/**
	 * _SCREENW and _SCREENH come from the display metrics, _VIDEOW and _VIDEOH from setVideoSizes,
	 * and _SHOTCOUNT holds the rounds left in the magazine.
	 */
	private int screenHeight = 0, screenWidth = 0, _SHOTCOUNT, h = 0, _SCREENW,
			_SCREENH, _VIDEOW, _VIDEOH;
	private LinearLayout adLayout=null;
	private AdView adView;
	SharedPreferences mySharedPrefs;
	private Dialog myWaitScreenDialog=null, myGunStatsDialog=null;
	/**
	 * A non-null _VID2 or _VID3 marks a pending warm-up playback, which the matching onPrepared
	 * listener clears once it has run. PACKAGE_NAME stays null until doInitialize runs, and
	 * doInitialize and onPause both check it.
	 */
	private String _VID2=null,_VID3=null,GUNNAME,PACKAGE_NAME=null,WIKIURL;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	AnimationDrawable frameAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// StartApp is initialised here, before onResume calls loadAd or onResume on the ad object.
		StartAppAd.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_ad_id
		));
		
		// RESET SPLASH FLAG
		mySharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Clearing the flag on every creation makes the next production onResume show Splash once.
		mySharedPrefs.edit().putBoolean("splashshown", false).commit();
	}

	
	
	
	@Override
	protected void onResume() {

		// Cleared on every resume, so the pause after this one finishes the activity unless
		// something sets it again.
		_STATSINTENT = false;

		// if first time splash
		mySharedPrefs.edit().putBoolean("mainshown", true).commit();

		// In production the first resume after creation only launches Splash and loads an
		// interstitial. Setup is left to the resume that follows the return from Splash, when the
		// flag is already set.
		if (mContext.getString(R.string.production).equals("yes")) {
			if (!mySharedPrefs.getBoolean("splashshown", false)) {
				mySharedPrefs.edit().putBoolean("splashshown", true).commit();
				Intent nextActivity = new Intent(this, Splash.class);
				startActivity(nextActivity);
				startAppAd.loadAd();
			} else {
				
				doInitialize();
			
			}
		} else {
			
			doInitialize();
	
		}
		
		super.onResume();
		startAppAd.onResume();
	
	}

	private void doInitialize() {

		// PACKAGE_NAME is null only before the first run, so setup happens once per activity
		// instance and later resumes skip it.
		if ( PACKAGE_NAME ==null ){
			
			setContentView(R.layout.form2);
	
			PACKAGE_NAME = getApplicationContext().getPackageName();
			GUNNAME = getString(R.string.myCurrentBoard);	

			// Get Layout
			// HANDLE RELATIVELAYOUT TOUCHES
			myRLO = findViewById(R.id.MainRLO);
			shotCountLeftTV = findViewById(R.id.f2_shotCountLeftTV);
			gunMenuIV = findViewById(R.id.f2_gunMenuIV);
			// GUN IMAGE
			frameImage = findViewById(R.id.f2_imageview);
			myShotView1 = findViewById(R.id.f2_shotview1);
			myReloadView2 = findViewById(R.id.f2_reloadview2);
			myView3 = findViewById(R.id.f2_grenadeview3);
			setViewGroupFont(myRLO);
	
			// The magazine size comes from a string resource; parseInt throws if that string is
			// not a whole number.
			_SHOTCOUNT = Integer.parseInt(getString(R.string.shotcount));
			// DEFAULT TO SINGLE SHOT
	
			_AUTO = mySharedPrefs.getBoolean("auto", false);
	
			_ZOOMEDIN = mySharedPrefs.getBoolean("zoomedin", false);
			if (getString(R.string.has_auto).equals("true"))
				_HASAUTO = true;
			if (getString(R.string.has_granades).equals("true"))
				_HASGRENADES = true;
	
			shotCountLeftTV.setText(String.valueOf(_SHOTCOUNT));
	
			// Order matters: setVideoSizes scales by _SCREENH and looks up the GUNNAME frame
			// resource, so it needs the screen size and the names set above.
			getScreenSize();
			setVideoSizes();
			
			// ANDROID 4.0 ICE CREAM VERSION
			if (Build.VERSION.RELEASE.startsWith("4.")) {
				_ISICECREAM = true;
			}

			// The sound players are built from PACKAGE_NAME, GUNNAME and _HASAUTO, so all three
			// must already be set.
			createMediaPlayers();
			createVideoPlayers();
			createOnTouchListener();
			createIconsOnClickListeners();

			if (getString(R.string.production).equals("yes")) {

				adLayout = findViewById(R.id.adLO1);
				// CREATE ADMOB AD
				adView = new AdView(this);
				adView.setAdUnitId(getResources().getString(R.string.admob_unit_id));
				adView.setAdSize(AdSize.SMART_BANNER);
				// The listener's callbacks are empty, so ad load results change nothing here.
				adView.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
					}
	
					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
	
					@Override
					public void onAdOpened() {
					}
	
					@Override
					public void onAdClosed() {
					}
	
					@Override
					public void onAdLeftApplication() {
					}
	
				});
				// Clears the container first so it holds only this banner.
				adLayout.removeAllViews();
				adLayout.addView(adView);
				adView.loadAd(new AdRequest.Builder().build());
				adLayout.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.CENTER_HORIZONTAL);
	
				// The flag is committed before tracking, so the install page view is sent at most
				// once per install. Any tracker exception is swallowed and is not retried.
				if (!mySharedPrefs.getBoolean("appinitialized", false)) {
					try {
						mySharedPrefs.edit().putBoolean("appinitialized", true)
								.commit();
						GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
						tracker.startNewSession(
								mContext.getString(R.string.googleTrackingId),
								mContext);
						tracker.trackPageView("/" + GUNNAME + "/" + "install");
						tracker.dispatch();
					} catch (Exception e) {
					}
				}
	
			}
			// After the banner is set up, so the wait screen can hide it.
			doWaitScreen();
		}

	}

	private void doWaitScreen() {

		// Only the first call shows the dialog, because its timer clears _WAITSCREEN.
		if (_WAITSCREEN) {

			myWaitScreenDialog = new Dialog(mContext);
			myWaitScreenDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			myWaitScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myWaitScreenDialog.setContentView(R.layout.waitscreen);
			myWaitScreenDialog.setCanceledOnTouchOutside(false);
			LinearLayout ll1 = myWaitScreenDialog
					.findViewById(R.id.waitScreenDialogLLO);
			setViewGroupFont(ll1);
			myWaitScreenDialog.show();

			AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(4000);
			fadeIn.setFillAfter(true);
			TextView tv1 = myWaitScreenDialog
					.findViewById(R.id.waitScreenDialogTV);
			tv1.startAnimation(fadeIn);

			if (adLayout != null) {
				// The banner stays hidden behind the wait dialog and the timer makes it visible
				// again.
				adLayout.setVisibility(View.INVISIBLE);
			}

			// The interval (3000 ms) is longer than the total time, so onTick never runs and
			// onFinish fires once after 1000 ms. This and the other 3000-interval timers are
			// one-shot delays. The others all reuse myCountTimer2, and assigning a new one does not
			// cancel one already started, so overlapping delays still all fire.
			myWaitScreenTimer = new CountDownTimer(1000, 3000) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {

					// Clearing the flag lets touches through and shows the menu icon and shot
					// counter.
					_WAITSCREEN = false;
					gunMenuIV.setVisibility(View.VISIBLE);
					shotCountLeftTV.setVisibility(View.VISIBLE);

					if (adLayout != null)
						adLayout.setVisibility(View.VISIBLE);

					myWaitScreenDialog.dismiss();

				}
			};

			myWaitScreenTimer.start();

		}

	}

	private void createIconsOnClickListeners() {

		
		gunMenuIV.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				launchGunStatsDialog();

			}
		});

	}

	private void createOnTouchListener() {

		// CLICK LISTENER METHOD
		myRLO.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// While the fly-by video runs, any touch event ends it. Control then falls through
				// to the final return false.
				if (_FLYING) // we are flying by so do something else
				{
					stopFlyByVideo();

				} else if (_INITIALIZING || _WAITSCREEN || _ZOOMING
						|| _GRENADING || _RELOADING ) {
					// Returning false here drops the touch while any other video sequence owns the
					// screen.
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// FIGURE OUT IF WE ARE GRENADING
					int x = (int) event.getX();
					int y = (int) event.getY();
					// IS GESTURE IN LOWER LEFT QUARTER
					if (_HASGRENADES && x < (_SCREENW / 2)
							&& y > (_SCREENH / 2))
						_GRENADING = true;

					_FINGERDOWN = true;
					if (!_OUTOFAMMO) {

						if (_GRENADING)
							doGrenadeShot();
						else {
							if (_AUTO) {
								// START AUTO SEQUENCE
								if (_ISICECREAM)
									doAutoShotsIceCream();
								else
									doAutoShots();
							} else
								// SINGLE SHOT
								doSingleShot();

						}

					}

					// Consuming ACTION_DOWN means the later ACTION_UP of the same gesture reaches
					// this listener.
					return true;

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Lifting the finger ends an automatic burst. Single shots and grenade throws
					// play out on their own.
					_FINGERDOWN = false;
					if (!_GRENADING) {
						if (_AUTO)
							stopFiring();
					}
					return true;
				}

				return false;
			}
		});

	}

	protected void doGrenadeShot() {

		// Clearing the marker keeps a later onPrepared on myView3 from treating this playback as
		// warm-up, which would mute it and pause it after 500 ms.
		_VID3 = null; // not the warmup playback
		
		enableVideoView(myView3); // make sure videoview is big enough to show
									// on screen
		
		myVidMP3.setVolume(1, 1);

		// The grenade video starts 50 ms after myView3 is enlarged. The other two views are then
		// shrunk and the still frame hidden, so only the grenade plays. Grenades leave _SHOTCOUNT
		// alone, and myView3's completion listener clears _GRENADING.
		myCountTimer2 = new CountDownTimer(50, 3000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {

				disableVideoView(myShotView1);
				disableVideoView(myReloadView2);
				myView3.start();
				frameImage.setVisibility(View.INVISIBLE);

			}
		};

		myCountTimer2.start();

	}

	protected void doSingleShot() {

		// IGNORE TAPS WITHIN 100 MS OF THE LAST SHOT
		if (!_SHOTDELAY) {

			_SHOTDELAY = true;
			// One-shot 100 ms lockout; the existing timer note explains why onTick never runs.
			myCountTimer2 = new CountDownTimer(100, 3000) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					_SHOTDELAY = false;
				}
			};
			myCountTimer2.start();

			// Alternates between the two single-shot players. When _FIRSTSINGLEPLAYER becomes
			// true, myPlayerSingle plays while myPlayerSingle2 is paused and rewound, and the roles
			// swap on the next shot.
			_FIRSTSINGLEPLAYER = !_FIRSTSINGLEPLAYER;

			// Example: with 1 round left the count drops to 0, so the shot sound plays but the
			// shot video does not. The counter shows "0" and stopFiring starts the reload.
			_SHOTCOUNT--;

			if (_FIRSTSINGLEPLAYER) {
				if (myPlayerSingle2.isPlaying())
					myPlayerSingle2.pause();
				// The other player is rewound after this one starts, so it is ready at frame zero
				// for the next tap.
				myPlayerSingle.start();
				myPlayerSingle2.seekTo(0);
			} else {
				if (myPlayerSingle.isPlaying())
					myPlayerSingle.pause();
				myPlayerSingle2.start();
				myPlayerSingle.seekTo(0);
			}

			// DIRTY BUT NECESSARY
			frameImage.setVisibility(View.INVISIBLE);
			disableVideoView(myReloadView2);
			disableVideoView(myView3);

			if (_SHOTCOUNT > 0) {
				myShotView1.start();
				// Rewinding after start makes each tap replay the shot video from its first frame.
				myShotView1.seekTo(0);
			} else {
				if (_SHOTCOUNT == 0) {
					shotCountLeftTV.setText("0");
					_OUTOFAMMO = true;
					stopFiring(); // STOP THIS MADNESS
				}
			}

			// Zero is handled in the branch above, so this only updates the counter while rounds
			// remain.
			if (_SHOTCOUNT > 0)
				shotCountLeftTV.setText(String.valueOf(_SHOTCOUNT));

		}

	}

	/**
	 * Used on 4.x releases. The shot video is restarted once per tick instead of looping.
	 */
	protected void doAutoShotsIceCream() {

		//FIRING ONLY LAST ONE AT END
		if (myPlayerAutoEnd.isPlaying())
			myPlayerAutoEnd.pause();
	
		// STARTING AUTO MODE SHOT 0-9
		myPlayerAutoStart.seekTo(0);
		// The auto-start sound was set to loop in createMediaPlayers and plays until it is paused
		// here or in stopFiring.
		myPlayerAutoStart.start();
	
		// ELIMINATE POSSIBLY RECENTLY PLAYED VIDEOS FROM SCREEN INTEREFERENCE
		disableVideoView(myReloadView2);
		frameImage.setVisibility(View.INVISIBLE);
	
		// COUNT DURING AUTO MODE SPRAY
		myAutoShotTimer = new CountDownTimer(4000, 100) {
			public void onTick(long millisUntilFinished) {
	
				if (_SHOTCOUNT > 0) {
	
					_SHOTCOUNT--;
					shotCountLeftTV.setText(String.valueOf(_SHOTCOUNT));
					myShotView1.start();
					myShotView1.seekTo(0);
	
					// On the last round, switches from the looping start sound to the end sound,
					// marks the gun empty, and 45 ms later calls stopFiring to begin the reload.
					if (_SHOTCOUNT == 0) {
						// PART TWO OF AUTO TO CLEAN UP BRAINS
						myPlayerAutoEnd.seekTo(0);
						myPlayerAutoEnd.start();
						myPlayerAutoStart.pause();
						myPlayerAutoStart.seekTo(0);
						shotCountLeftTV.setText("0");
						_OUTOFAMMO = true;
						_LOOPAUTOSHOT = false;
						myCountTimer2 = new CountDownTimer(45, 3000) {
							public void onTick(long millisUntilFinished) {
							}
	
							public void onFinish() {
								stopFiring(); // STOP THIS MADNESS
							}
						};
	
						myCountTimer2.start();
	
					}
	
				}
	
			}
	
			public void onFinish() {
	
			}
		};
		myAutoShotTimer.start();
	
	}

	// AUTO SHOTS WITH A LOOPING SHOT VIDEO AND A TIMED SHOT COUNTER
	protected void doAutoShots() {

		//FIRING ONLY LAST ONE AT END
		if (myPlayerAutoEnd.isPlaying())
			myPlayerAutoEnd.pause();

		// LOOP THE SHOT VIDEO WHILE FIRING
		try {
			// myVidMP is null until the shot view has prepared; the catch covers that case as well
			// as player-state errors.
			myVidMP.setLooping(true);
		} catch (Exception e) {

		}

		// FIRING ONLY 0-9
		myPlayerAutoStart.start();

		// ELIMINATE POSSIBLY RECENTLY PLAYED VIDEOS FROM SCREEN INTEREFERENCE
		disableVideoView(myReloadView2);
		disableVideoView(myView3);
		frameImage.setVisibility(View.INVISIBLE);

		// DUMMY FIRST SHOT 
		myShotView1.start();
		myShotView1.seekTo(0);

		
		// KEEP TRACK OF BULLETS AS THEY FLY
		myAutoShotTimer = new CountDownTimer(4000, 100) {
			public void onTick(long millisUntilFinished) {

				// ONE SHOT PER TICK UNTIL EMPTY
				if (_SHOTCOUNT > 0) {
					_SHOTCOUNT--;
					shotCountLeftTV.setText(String.valueOf(_SHOTCOUNT));

					// On the last round, plays the end sound, marks the gun empty and clears
					// _FINGERDOWN. The reload then begins at once, without waiting for the finger
					// to lift.
					if (_SHOTCOUNT == 0) {
						// BEGIN JOB ENDER
						myPlayerAutoEnd.seekTo(0);
						myPlayerAutoEnd.start();
						myPlayerAutoStart.pause();
						myPlayerAutoStart.seekTo(0);
						shotCountLeftTV.setText("0");
						_OUTOFAMMO = true;
						_FINGERDOWN = false;
						
						// HIT THE RELOAD ROUTINE WITHOUT NEEDING EXPLICIT USER TOUCH
						stopFiring();
						
					}
				}
			}

			public void onFinish() {

			}
		};
		myAutoShotTimer.start();

	}

	private void stopFiring() {

		// END OF AUTO SHOT MODE

		if (myAutoShotTimer != null) {
			// Cancelling and nulling the burst timer stops the counter, whether the finger lifted
			// early or the magazine emptied.
			myAutoShotTimer.cancel();
			myAutoShotTimer = null;

		}

		// UNSET THE VIDEO LOOP IF APPLICABLE
		try {
			// Only automatic mode made the shot video loop. It is rewound so the next burst starts
			// from its first frame.
			if (_AUTO) {
				myVidMP.setLooping(false);
				myVidMP.seekTo(0);
			}
		} catch (Exception e) {

		}

		// Once a reload is running, a second call cannot start another one.
		if (!_RELOADING) {

			if (_OUTOFAMMO) {

				// Reload sequence: the still frame covers the screen, the shot video pauses, and
				// the reload video is rewound and enlarged. 50 ms later the shot view shrinks and
				// the reload plays. Its completion listener then refills the magazine.
				_RELOADING = true;
				frameImage.setVisibility(View.VISIBLE);
				// stop displaying the shot
				myShotView1.pause();
				// rewind the reload video
				myVidMP2.seekTo(0);
				// get the reloader ready for takeoff
				enableVideoView(myReloadView2);

				myCountTimer2 = new CountDownTimer(50, 3000) {

					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {


						disableVideoView(myShotView1);
						myReloadView2.start();
						frameImage.setVisibility(View.INVISIBLE);

					}
				};

				myCountTimer2.start();

			} else {
				// The burst ended with rounds left, so the looping start sound is swapped for the
				// end sound.
				if (_AUTO) {
					myPlayerAutoEnd.seekTo(0);
					myPlayerAutoEnd.start();
					myPlayerAutoStart.pause();
					myPlayerAutoStart.seekTo(0);
				}
			}

		}

	}

	/**
	 * The sounds are raw resources named after GUNNAME, e.g. <GUNNAME>_single, addressed by
	 * android.resource URIs and prepared synchronously.
	 */
	private void createMediaPlayers() {

		// CREATE THE AUDIO FILES
		myPlayerSingle = new MediaPlayer();
		myPlayerSingle2 = new MediaPlayer();
		myPlayerAutoStart = new MediaPlayer();
		myPlayerAutoEnd = new MediaPlayer();

		
		// One try covers all four players, so a failure on one leaves the players after it
		// unprepared.
		try {
			myPlayerSingle.setDataSource(
					mContext,
					Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/"
							+ GUNNAME + "_single"));
			myPlayerSingle.prepare();

			myPlayerSingle2.setDataSource(
					mContext,
					Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/"
							+ GUNNAME + "_single2"));
			myPlayerSingle2.prepare();

			// Without automatic fire, the two auto players are created but get no data source.
			if (_HASAUTO) {

				myPlayerAutoStart.setDataSource(
						mContext,
						Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/"
								+ GUNNAME + "_auto_start2"));
				myPlayerAutoStart.prepare();
				myPlayerAutoStart.setLooping(true);
				
				myPlayerAutoEnd.setDataSource(
						mContext,
						Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/"
								+ GUNNAME + "_auto_end2"));
				myPlayerAutoEnd.prepare();

			}

		} catch (Exception e) {
		}
	}

	private void createVideoPlayers() {

		// Warm-up chain: the shot URI is set now, and after 1000 ms the views are resized and the
		// reload URI set. When the reload video prepares it plays for 500 ms and pauses. Without
		// grenades that ends the warm-up; otherwise the muted grenade video does the same and ends
		// it.
		_INITIALIZING = true;
		loadShotVid1();
		frameImage.setVisibility(View.VISIBLE);

		// START THE PLAYERS WAITING FOR _INITIALIZING TO BE FALSE // WARMUP

		myCountTimer2 = new CountDownTimer(1000, 3000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {

				// RESIZE VIEWS TO WHERE THEY SHOULD BELONG
				disableVideoView(myView3);
				disableVideoView(myReloadView2);
				enableVideoView(myShotView1);
				enableVideoView(myReloadView2);
				enableVideoView(myView3);
				
				loadReloadVid2();
				if (_HASGRENADES)
					loadGrenadeVid3();
				
				// GIVE IT TIME TO LOAD

			}
		};

		myCountTimer2.start();

		myShotView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				// Keeps this player so doAutoShots and stopFiring can turn looping on and off.
				myVidMP = mp;
				myVidMP.seekTo(0);

			}
		});

		myReloadView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				myVidMP2 = mp;

				// Only a prepare flagged by loadReloadVid2 runs the warm-up; the flag is cleared
				// first so it runs once.
				if (_VID2 != null) {
					_VID2 = null;

					myReloadView2.start();

					myCountTimer2 = new CountDownTimer(500, 3000) {

						public void onTick(long millisUntilFinished) {
						}

						public void onFinish() {

							try {
								// The pause and rewind are each wrapped on their own, so a failed
								// pause still lets the rewind run.
								myReloadView2.pause();
							} catch (Exception e) {
							}

							try {
								myVidMP2.seekTo(0);
							} catch (Exception e) {

							}

							// WARMUP PERIOD IS OVER

							if (!_HASGRENADES) {
								_INITIALIZING = false;
								gunMenuIV.setVisibility(View.VISIBLE);
								shotCountLeftTV.setVisibility(View.VISIBLE);
								if (adLayout != null)
									adLayout.setVisibility(View.VISIBLE);
							}

						}
					};

					myCountTimer2.start();

				}

			}
		});

		myView3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				myVidMP3 = mp;

				// The fly-by video loops until a touch calls stopFlyByVideo; the other myView3
				// videos play once and then reach the completion listener.
				if (_FLYING)
					myVidMP3.setLooping(true);
				else
					myVidMP3.setLooping(false);

				if (_VID3 != null) {

					_VID3 = null;

					// Warm-up plays silently; doGrenadeShot sets the volume back to full.
					myVidMP3.setVolume(0, 0); // KEEP QUIET DURING WARMUP

					myView3.start();
					
					myCountTimer2 = new CountDownTimer(500, 3000) {

						public void onTick(long millisUntilFinished) {
						}

						public void onFinish() {

							try {
								myView3.pause();
							} catch (Exception e) {
							}

							try {

								myVidMP3.seekTo(0);
							} catch (Exception e) {
							}

							// With grenades, this last step of the warm-up chain releases input
							// and reveals the controls.
							_INITIALIZING = false;

							gunMenuIV.setVisibility(View.VISIBLE);
							shotCountLeftTV.setVisibility(View.VISIBLE);
							if (adLayout != null)
								adLayout.setVisibility(View.VISIBLE);

						}
					};

					myCountTimer2.start();

				}

			}
		});

		myReloadView2
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {

						// Clearing the flag first lets touches through again once the reload
						// finishes.
						_RELOADING = false;

						if (_OUTOFAMMO) {
							// we are out of ammo and just finished reloading

							_OUTOFAMMO = false;
							if (_ZOOMEDIN)
								frameImage.setImageURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/drawable/" + GUNNAME + "_shot_close0023"));
							else
								frameImage.setImageURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/drawable/" + GUNNAME + "_shot0023"));
							

							// The magazine is refilled from the same resource used at setup.
							_SHOTCOUNT = Integer.parseInt(getString(R.string.shotcount));
							shotCountLeftTV.setText(String.valueOf(_SHOTCOUNT));

							frameImage.setVisibility(View.VISIBLE);
							// resize up the other videoview for prepwork before starting back up

							myCountTimer2 = new CountDownTimer(50, 3000) {

								public void onTick(long millisUntilFinished) {
								}

								public void onFinish() {
									enableVideoView(myShotView1);

								}
							};
							myCountTimer2.start();

						}
					}
				});

		myView3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				// ZOOM OR GRENADE VIDEO FINISHED

				if (_ZOOMING) {
					_ZOOMING = false;
					_INITIALIZING = true;
					loadShotVid1();
					frameImage.setVisibility(View.VISIBLE);
					myShotView1.start();
					
					// START THE PLAYERS WAITING FOR _INITIALIZING TO BE FALSE // WARMUP
					myCountTimer2 = new CountDownTimer(1000, 3000) {

						public void onTick(long millisUntilFinished) {
						}

						public void onFinish() {

							// RESIZE VIEWS TO WHERE THEY SHOULD BELONG
							enableVideoView(myShotView1);
							loadReloadVid2();
							
							if (_HASGRENADES)
								loadGrenadeVid3();

							
							// GIVE IT TIME TO LOAD

						}
					};

					myCountTimer2.start();
					
				} else {
					
					// A grenade finished. The still frame matching the zoom level returns, and
					// input is blocked for 250 ms while the shot view is enlarged again.
					if (_GRENADING) {

						_GRENADING = false; // FINISHED THROWING GRENADE

						if (_ZOOMEDIN)
							frameImage.setImageURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/drawable/" + GUNNAME + "_shot_close0023"));
						else
							frameImage.setImageURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/drawable/" + GUNNAME + "_shot0023"));

						frameImage.setVisibility(View.VISIBLE);

						_INITIALIZING = true;
						myCountTimer2 = new CountDownTimer(250, 3000) {

							public void onTick(long millisUntilFinished) {
							}

							public void onFinish() {

								enableVideoView(myShotView1);
								_INITIALIZING = false;

							}
						};

						myCountTimer2.start();

					}
				}

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back event is handled. Key repeats and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // BACK BUTTON TOUCHED
			// SHOW ADD IF AVAILABLE
			if (getString(R.string.production).equals("yes"))
				startAppAd.onBackPressed();
			finish();
			handled = true;
		}
		return handled;
	}

	
	
	/**
	 * A new dialog is built on every menu tap.
	 */
	private void launchGunStatsDialog() {

		// OPEN GUN MENU DIALOG
		myGunStatsDialog = new Dialog(mContext);
		myGunStatsDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		myGunStatsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myGunStatsDialog.setContentView(R.layout.form2_gunmenu);
		myGunStatsDialog.setCanceledOnTouchOutside(true);

		TextView mySingleAutoTV = myGunStatsDialog
				.findViewById(R.id.f2_gunStatsDialogSingleAutoTV);

		TextView myFlyByTV = myGunStatsDialog
				.findViewById(R.id.f2_gunStatsDialogFlyByTV);

		TextView myZoomTV = myGunStatsDialog
				.findViewById(R.id.f2_gunStatsDialogZoomTV);

		LinearLayout ll1 = myGunStatsDialog
				.findViewById(R.id.f2_gunStatsDialogLLO);

		setViewGroupFont(ll1);

		// DETERMINE IF TO SHOW SINGLE VS AUTO TEXT UP TOP LEFT
		
		if (_HASAUTO) {

			// The label names the mode a tap switches to, not the current one.
			if (_AUTO)
				mySingleAutoTV.setText("SINGLE SHOT");
			else
				mySingleAutoTV.setText("FULL AUTO");
			
		} else {
			
			mySingleAutoTV.setText("");
			
		}
		
		if (_ZOOMEDIN){
			myZoomTV.setText("ZOOM OUT");
		}else{
			myZoomTV.setText("ZOOM IN");
		}
		
		// Toggles fire mode and saves it under "auto". Input is blocked and the still frame shown;
		// 500 ms later the shot video for the new mode loads. The dialog is dismissed only when
		// the gun has an automatic mode.
		mySingleAutoTV.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (_HASAUTO) {

					// TOGGLE
					if (_AUTO) {
						mySharedPrefs.edit().putBoolean("auto", false).commit();
						_AUTO = false;
					} else {
						mySharedPrefs.edit().putBoolean("auto", true).commit();
						_AUTO = true;
					}
					

					_INITIALIZING = true;
					frameImage.setVisibility(View.VISIBLE);	
					
					myCountTimer2 = new CountDownTimer(500, 3000) {

						public void onTick(long millisUntilFinished) {
						}

						public void onFinish() {

							// LOAD THE SHOT VIDEO FOR THE NEW MODE
							loadShotVid1();
							_INITIALIZING = false;

						}
					};

					myCountTimer2.start();
					
					
					
					myGunStatsDialog.dismiss();

				}

				
			}
		});

		myZoomTV.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// QUICK GUARD
				if (!_INITIALIZING && !_ZOOMING && !_FLYING && !_GRENADING && !_RELOADING) {
				
					_ZOOMING = true;
					
					// ELIMINATE TINY BUTTONS AND BOXES DURING ZOOMS,FLYBY,ETC
					gunMenuIV.setVisibility(View.INVISIBLE);
					shotCountLeftTV.setVisibility(View.INVISIBLE);
					if (adLayout != null)
						adLayout.setVisibility(View.INVISIBLE);
							
					// Plays the zoom-in or zoom-out transition in myView3 over the frozen still
					// frame. 500 ms later the other views are shrunk and the still hidden;
					// myView3's completion listener then reloads the videos for the new zoom.
					if (!_ZOOMEDIN){
						
						_ZOOMEDIN = true;
						// STORE IT FOR FUTURE
						mySharedPrefs.edit().putBoolean("zoomedin", true).commit();
						//FREEZE LAST SHOT FRAME
						frameImage.setVisibility(View.VISIBLE);
						myView3.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_zoomin"));
						enableVideoView(myView3);
						myView3.start();

						myCountTimer2 = new CountDownTimer(500, 3000) {

							public void onTick(long millisUntilFinished) {
							}

							public void onFinish() {

								disableVideoView(myShotView1);
								disableVideoView(myReloadView2);
								frameImage.setVisibility(View.INVISIBLE);					 

							}
						};

						myCountTimer2.start();

					}else{
						
						_ZOOMEDIN = false;
						// STORE IT FOR FUTURE
						mySharedPrefs.edit().putBoolean("zoomedin", false).commit();
						//FREEZE LAST SHOT FRAME
						frameImage.setVisibility(View.VISIBLE);
						myView3.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_zoomout"));
						enableVideoView(myView3);
						myView3.start();

						myCountTimer2 = new CountDownTimer(500, 3000) {

							public void onTick(long millisUntilFinished) {
							}

							public void onFinish() {

								disableVideoView(myShotView1);
								disableVideoView(myReloadView2);
								frameImage.setVisibility(View.INVISIBLE);					 

							}
						};

						myCountTimer2.start();

					}
				}

				myGunStatsDialog.dismiss();
				
				
			}
		});

		// Fly-by is refused during zoom, fly-by, grenade or reload.
		myFlyByTV.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// QUICK GUARD
				if (_ZOOMING) return;
				if (_FLYING) return;
				if (_GRENADING) return;
				if (_RELOADING) return;

				
				_FLYING = true;
				gunMenuIV.setVisibility(View.INVISIBLE);
				shotCountLeftTV.setVisibility(View.INVISIBLE); 
				if (adLayout != null)adLayout.setVisibility(View.INVISIBLE); 
				frameImage.setVisibility(View.VISIBLE);					 
				myView3.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_flyby"));

				disableVideoView(myShotView1);
				disableVideoView(myReloadView2);
				enableVideoView(myView3);
				
				// The still frame fades out over 3 s while the looping fly-by video starts after
				// 250 ms.
				AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
				fadeOut.setDuration(3000);
				fadeOut.setFillAfter(true);
				frameImage.startAnimation(fadeOut);
		
				
				myCountTimer2 = new CountDownTimer(250, 3000) {

					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {

						myView3.start();
						
					}
				};

				myCountTimer2.start();
				
				myGunStatsDialog.dismiss();

			}
		});

		myGunStatsDialog.show();

	}

	protected void stopFlyByVideo() {
		
		// TURN MAIN GUN BACK ON AS YOU COME BACK TO NORMAL

		_INITIALIZING = true;
		
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(1000);
		frameImage.startAnimation(fadeIn);
		frameImage.setVisibility(View.VISIBLE);

		_FLYING = false;

		// After 2 s the fly-by pauses and the shot view is enlarged. loadGrenadeVid3 then puts the
		// grenade video back in myView3 in place of the fly-by.
		myCountTimer2 = new CountDownTimer(2000, 3000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {

				myView3.pause();
				enableVideoView(myShotView1);

				if (!_HASGRENADES) {
					gunMenuIV.setVisibility(View.VISIBLE);
					shotCountLeftTV.setVisibility(View.VISIBLE);
					if (adLayout != null)
					adLayout.setVisibility(View.VISIBLE);
				}
				loadGrenadeVid3();

			}
		};

		myCountTimer2.start();

	}

	/**
	 * Shows the close-up still and marks fly-by active. 250 ms later the shot view shrinks and the
	 * still is hidden.
	 */
	protected void onStartFlyBy2() {

		_FLYING = true;
		// ZOOMED IN CLOSE VIEW OF GUN
		frameImage
				.setImageURI(Uri.parse("android.resource://" + PACKAGE_NAME
						+ "/drawable/" + GUNNAME + "_shot_close0023"));

		frameImage.setVisibility(View.VISIBLE);

		myCountTimer2 = new CountDownTimer(250, 3000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				disableVideoView(myShotView1);
				frameImage.setVisibility(View.INVISIBLE);
				
			}
		};

		myCountTimer2.start();

	}

	private void loadGrenadeVid3() {
		
		if (_HASGRENADES){
			
			if (_ZOOMEDIN)
				myView3.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_grenade_shot_close"));
			else
				myView3.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_grenade_shot"));
		
			// Marks the next prepare of myView3 as the muted warm-up playback.
			_VID3 = "play";
		
		}else{
			// With no grenade video to warm up, this is where the warm-up chain ends.
			_INITIALIZING = false;	
		}

	}

	private void loadReloadVid2() {
	 
		if (_ZOOMEDIN)
			myReloadView2.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_reload_close"));
		else
			myReloadView2.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_reload"));
		

		// Marks the next prepare of myReloadView2 as the warm-up playback.
		_VID2 = "play";
		
	}

	/**
	 * Picks the still frame and shot video from zoom, mode and release. Example: zoomed in and
	 * automatic on a non-4.x release loads <GUNNAME>_shot_auto_close.
	 */
	private void loadShotVid1() {

		if (_ZOOMEDIN){
			
			frameImage.setImageURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/drawable/" + GUNNAME + "_shot_close0023"));

			if (! _ISICECREAM){
				
			if (_AUTO){
				myShotView1.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_shot_auto_close"));
			}else{
				myShotView1.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_shot_close"));
			}
			
			}else{
				// ICS RUNTIMES ONLY ONE FILE
				myShotView1.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_shot_close"));
			}

		}else{
			frameImage.setImageURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/drawable/" + GUNNAME + "_shot0023"));
			
			if (! _ISICECREAM){
			if (_AUTO){
				myShotView1.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_shot_auto"));
			}else{
				myShotView1.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_shot"));
			}
			}else{
				// ICS RUNTIMES ONLY ONE FILE
				myShotView1.setVideoURI(Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/" + GUNNAME + "_shot"));
			}
		}
		
	}

	private void enableVideoView(VideoView thisVideoView) {

		if (thisVideoView != null) {
			// Assumes the view sits in a RelativeLayout, since the cast fails otherwise. Sizes it
			// to the values from setVideoSizes.
			RelativeLayout.LayoutParams video_VIEWLAYOUT = (RelativeLayout.LayoutParams) thisVideoView
					.getLayoutParams();
			video_VIEWLAYOUT.width = _VIDEOW;
			video_VIEWLAYOUT.height = _VIDEOH;
			thisVideoView.setLayoutParams(video_VIEWLAYOUT);

		}
	}

	private void disableVideoView(VideoView thisVideoView) {

		// Hides the view by shrinking it to 1×1 pixel without changing its visibility. Unlike
		// enableVideoView, it has no null check.
		RelativeLayout.LayoutParams video_VIEWLAYOUT = (RelativeLayout.LayoutParams) thisVideoView
				.getLayoutParams();
		video_VIEWLAYOUT.width = 1;
		video_VIEWLAYOUT.height = 1;
		thisVideoView.setLayoutParams(video_VIEWLAYOUT);

	}

	private void getScreenSize() {
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		// Pixel size of the default display in its orientation at the time of the call.
		_SCREENW = metrics.widthPixels;
		_SCREENH = metrics.heightPixels;
	}

	// size to fit height of screen as we clip right side but never the top
	private void setVideoSizes() {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Reads only the frame's dimensions without decoding the bitmap.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(
				getResources(),
				getResources().getIdentifier(GUNNAME + "_shot0023",
						"drawable", PACKAGE_NAME), opt);
		float ratio = (float) opt.outWidth / (float) opt.outHeight;

		// set to video to width = screenheight (x ratio) , height = screen
		// height (y dimension)
		_VIDEOH = _SCREENH;
		// Example: a 1280×720 frame gives ratio 1.777…, so a 1080-pixel-high screen gets a
		// 1920×1080 video size.
		_VIDEOW = (int) (ratio * _SCREENH);

	}

	// DEFINE THE FONTS
	private static Typeface m_font = null;
	private static final String FONT_NAME = "fonts/noodleso.ttf";

	/**
	 * The typeface is loaded once from assets through the application context and cached in a
	 * static field. A null context before the first load returns null.
	 */
	public static Typeface getFont(Context p_context) {
		if (m_font == null && p_context != null)
			m_font = Typeface.createFromAsset(p_context.getApplicationContext()
					.getAssets(), FONT_NAME);

		return m_font;
	}

	public static void setViewGroupFont(ViewGroup p_viewGroup) {

		if (p_viewGroup != null) {
			for (int currChildIndex = 0; currChildIndex < p_viewGroup
					.getChildCount(); currChildIndex++) {
				View currChildView = p_viewGroup.getChildAt(currChildIndex);
				if (currChildView instanceof ViewGroup) {
					// The current child view is also a view group. Recursively call this method
					// (depth-first search).
					setViewGroupFont((ViewGroup) currChildView);
				} else {
					// The current child view is not a view group. If it has a setTypeface method
					// then we are going to call it.
					try {
						// Any view with a public setTypeface(Typeface), such as a TextView or its
						// subclasses, gets the font from the group's context. Other failures are
						// ignored like the missing-method case.
						Method setTypefaceMethod = currChildView.getClass().getMethod("setTypeface",
								new Class<?>[] {Typeface.class}
						);
						setTypefaceMethod.invoke(currChildView, getFont(p_viewGroup.getContext()));
					}catch(NoSuchMethodException e){
						// No setTypeface for this view. Idle and continue on loop...
					}catch(Exception e) {
					}
				}
			}
		}
	}

	private void stopMediaPlayer() {
		// Each player is stopped only if it exists and is playing.
		if (myPlayerSingle != null) if (myPlayerSingle.isPlaying()) myPlayerSingle.stop();
		if (myPlayerSingle2 != null) if (myPlayerSingle2.isPlaying()) myPlayerSingle2.stop();
		if (myPlayerAutoStart != null) if (myPlayerAutoStart.isPlaying()) myPlayerAutoStart.stop();
		if (myPlayerAutoEnd != null) if (myPlayerAutoEnd.isPlaying()) myPlayerAutoEnd.stop();
		
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// A null PACKAGE_NAME means setup has not run, as when the first resume hands off to
		// Splash, so that pause keeps the activity. After setup, pausing finishes it, so returning
		// starts again from onCreate.
		if (PACKAGE_NAME != null) {
			if (!_STATSINTENT) {
				startAppAd.onPause();
				finish();
			}

		}
	
	}

	@Override
	protected void onStop() {

		// Dismisses any dialog still showing before the activity stops.
		if (myWaitScreenDialog != null)
			myWaitScreenDialog.dismiss();
		
		if (myGunStatsDialog != null)
			myGunStatsDialog.dismiss();
		
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		//KILLING TIMERS
		if (myAutoShotTimer != null)
			myAutoShotTimer.cancel();
		// Only the most recent delay timer is held here, so this cancels just that one.
		if (myCountTimer2 != null)
			myCountTimer2.cancel();
		if (myWaitScreenTimer != null)
			myWaitScreenTimer.cancel();

		//KILLING AUDIOS
		if (myPlayerSingle != null) {
			// Each sound player is stopped and then released.
			myPlayerSingle.stop();
			myPlayerSingle.release();
		}
		if (myPlayerSingle2 != null) {
			myPlayerSingle2.stop();
			myPlayerSingle2.release();
		}
		if (myPlayerAutoStart != null) {
			myPlayerAutoStart.stop();
			myPlayerAutoStart.release();
		}
		if (myPlayerAutoEnd != null) {
			myPlayerAutoEnd.stop();
			myPlayerAutoEnd.release();
		}
		
		//KILLING VIDEOS
		if (myShotView1 != null) {
			// Video playback is stopped and the view fields cleared.
			myShotView1.stopPlayback();
			myShotView1 = null;
		}
		if (myReloadView2 != null) {
			myReloadView2.stopPlayback();
			myReloadView2 = null;
		}
		if (myView3 != null) {
			myView3.stopPlayback();
			myView3 = null;
		}
		
		super.onDestroy();
	}

}
