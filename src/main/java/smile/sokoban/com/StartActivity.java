/*
 * Hosts a tile puzzle game on AndEngine. It sizes the camera from the display, shows a one-second
 * splash, then loads every font, texture, music track and sound, the saved progress and the
 * options, and hands control to a SceneManager. The order is fixed by the engine callbacks:
 * onCreateEngineOptions sets CAMERA_WIDTH and CAMERA_HEIGHT, onCreateResources builds only the
 * splash and creates the SceneManager, and onCreateScene starts a timer that calls loadResources
 * and then loadMenuScene. The public regions, fonts, audio and flags are shared state that scene
 * code reads from this activity, and currentScene decides what the Back key and resume do. A
 * banner ad is placed over the render view in onSetContentView, and an interstitial is prepared in
 * onCreate.
 */
package smile.sokoban.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.appbrain.AppBrain;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.BaseTextureRegion;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Activity that owns the engine and every shared asset; its public asset and option fields only
 * become usable after loadResources has run from the splash timer.
 */
public class StartActivity extends SimpleBaseGameActivity {
    // ===========================================================
    // Fields
    // ===========================================================

    public static int CAMERA_WIDTH = 0;
    /**
     * Together with CAMERA_WIDTH, the camera size in pixels, shared statically. Both stay 0 until
     * onCreateEngineOptions copies the display size in, so every size computed in
     * onCreateResources and loadResources depends on that call coming first.
     */
    public static int CAMERA_HEIGHT = 0;

    /**
     * Progress value read as a single byte from the private file named by FILENAME; a missing,
     * empty or zero file leaves it at 8.
     */
    public int lastlevel = 0;
    public int world = 0;
    /**
     * Size of mFont, computed from the camera width and truncated to a whole number before being
     * stored in this float.
     */
    float FONT_SIZE;

    public HUD hud;

    public Camera camera;
    /**
     * Sounds and tracks are created in loadResources and are null before that; isSound and isMusic
     * also start false, which keeps the Back handler and the pause and resume hooks from touching
     * them during the splash.
     */
    public Sound select, move, push, target;
    public Music menuMusic, gameMusic, winMusic;
    /**
     * Three fonts from the same typeface at different sizes: mFont scales with the width, lFont
     * with the height and helpFont with the width divided by 15.
     */
    public Font mFont, lFont, helpFont;

    /**
     * Banner view created in onSetContentView and added to the layout hidden.
     */
    public AdView adView;

//  Region - Splash screen
    private BuildableBitmapTextureAtlas mBuildableBitmapTextureAtlas;
    /**
     * Splash image, the only texture built in onCreateResources.
     */
    private ITextureRegion mSplashTextureRegion;

//  Region - Game Scene
    public ITextureRegion[] textureRegion;
    /**
     * Full-screen game backgrounds, each on its own atlas sized to the camera; the tile array
     * above holds 28 regions whose index order is set in loadResources.
     */
    public ITextureRegion _gameBG,_gameBG_bond,_gameBG_ninja;
    public ITextureRegion _timon, _social;
    public ITextureRegion _left_arrow_game,_restart_game;

//  Region - Particles
    private BitmapTextureAtlas mBitmapTextureAtlas;
    /**
     * Particle images come in a large or a small version, chosen by camera width in loadResources.
     */
    public ITextureRegion mParticleTextureRegion;
    public ITextureRegion menuParticleTextureRegion;

//  Region - Menu Scene
    public ITextureRegion _menuBG;
    public ITextureRegion _play, _options, _help, _quit;

//  Region - Worlds scene
    private BuildableBitmapTextureAtlas worldsBGAtlas;
    public ITextureRegion _worldBG;
    /**
     * World images, each on its own 1024x1024 atlas.
     */
    public ITextureRegion _world01, _world02, _world03,_world04;

//  Region - Level type
    public ITextureRegion _level_locked;
    public ITextureRegion _level_open;
    public ITextureRegion _level_passed;
    /**
     * Level state images that share one 1024x256 strip.
     */
    public ITextureRegion _level_pages;

//  Region - Level Done
    public ITextureRegion _level_done_bg;
    public ITextureRegion _level_done_bg_rate;
    public ITextureRegion _level_done_back;
    public ITextureRegion _level_done_restart;
    public ITextureRegion _level_done_next;

    public String help_text;
    /**
     * Filled from the levels string-array resource; help_text comes from the help string resource.
     */
    public String[] LEVELS;

    /**
     * Name of the private file whose first byte is read into lastlevel.
     */
    public final String FILENAME = "level";

    /**
     * Private preferences named options, holding the music, sound and skip flags and the day
     * number that controls when skip resets.
     */
    SharedPreferences mOptions;


    private SceneManager sm;
    /**
     * isSkip is forced back to true when the stored day differs from the current day of year; see
     * the end of loadResources.
     */
    public boolean isMusic, isSound,isSkip;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    public enum SceneType {
        SPLASH,
        MAIN,
        OPTIONS,
        HELP,
        WORLD_SELECTION,
        LEVEL_SELECTION,
        GAME
    }

    /**
     * Starts at SPLASH; onKeyDown and onResume switch on this value to choose what they do.
     */
    public SceneType currentScene = SceneType.SPLASH;


    private InterstitialAd interstitial;
    /**
     * Shows an AppBrain interstitial; the Back handler calls it on the main scene just before
     * finishing the activity.
     */
    public void displayAppBrainInterstitial() {
        AppBrain.getAds().showInterstitial(this);

    }
    /**
     * Shows the interstitial that onCreate prepared; each dismissal starts loading a replacement
     * through the listener below.
     */
    public void displayAdMobInterstitial(){
        interstitial.show();
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // The AppBrain SDK is initialised here, before any of its interstitials can be shown from
        // this activity.
        AppBrain.init(this);

        interstitial = new InterstitialAd(this,
        "ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest();
        // Loading begins at creation so that an ad can be ready by the time show is called.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onReceiveAd(Ad arg0) {}

            @Override
            public void onPresentScreen(Ad arg0) {}

            @Override
            public void onLeaveApplication(Ad arg0) {}

            @Override
            public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode error) {}

            @Override
            public void onDismissScreen(Ad arg0) {
                // Load the next interstitial once the current one is closed
                if (StartActivity.this != null) {
                    // A fresh request is made after every close, so a later call to show has a
                    // newly loaded ad to present.
                    StartActivity.this.interstitial
                            .loadAd(new AdRequest());
                   }

                }
    });

    }




    @Override
    public EngineOptions onCreateEngineOptions() {
        // Reads the real display size, caps it, and uses the result both for the camera and for a
        // ratio policy in fixed portrait orientation.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        CAMERA_WIDTH = displayMetrics.widthPixels;
        CAMERA_HEIGHT = displayMetrics.heightPixels;

        // Each axis is capped on its own: a 1440x2560 display gives a 1080x1920 camera, while a
        // 720x1280 display is left unchanged.
        if(CAMERA_WIDTH>1080)CAMERA_WIDTH = 1080;
        if(CAMERA_HEIGHT>1920)CAMERA_HEIGHT = 1920;

        camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // RatioResolutionPolicy keeps the camera's aspect ratio, so the surface is letterboxed
        // when the view's ratio differs.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
        // Music and sound must be enabled here so that the engine's music and sound managers used
        // in loadResources are available.
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        // Keeps the screen on while allowing it to dim for as long as the engine holds its wake
        // lock.
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_DIM);
       
        return engineOptions;
    }

    @Override
    protected void onCreateResources() {
    	// The atlas is a square with side width/1.8, e.g. 720/1.8 = 400 pixels, and the SVG is
    	// rendered at that same size so it fills the atlas exactly.
    	this.mBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), (int)(CAMERA_WIDTH / 1.8), (int)(CAMERA_WIDTH / 1.8), TextureOptions.NEAREST);
        SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	this.mSplashTextureRegion = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBuildableBitmapTextureAtlas, this, "splashscreen.svg", (int)(CAMERA_WIDTH / 1.8), (int)(CAMERA_WIDTH / 1.8));
    	try {
    		// The builder arguments give border spacing 0, spacing 1 between sources and padding
    		// 0; a build failure is only logged and execution continues.
    		this.mBuildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
    		this.mBuildableBitmapTextureAtlas.load();
    	} catch (final TextureAtlasBuilderException e) {
    		Debug.e(e);
    	}
        // Created here after the splash texture so that the timer in onCreateScene and the Back
        // handler can both use it.
        sm = new SceneManager(this);
    }

    @Override
    protected Scene onCreateScene() {
        // Logs the frame rate at regular intervals while the engine runs.
        mEngine.registerUpdateHandler(new FPSLogger());
        final Scene scene = new Scene();
        final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
        scene.setBackground(new Background(1, 1, 1));

        // Centres the square splash: for a 720x1280 camera the 400-pixel image sits at (160, 440).
        final Sprite sp = new Sprite((CAMERA_WIDTH - (CAMERA_WIDTH / 1.8f))/2, (CAMERA_HEIGHT - (CAMERA_WIDTH / 1.8f))/2, this.mSplashTextureRegion, vertexBufferObjectManager)
        {
            @Override
            protected void preDraw(final GLState pGLState, final Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                // Turns dithering on for this sprite's draw, on top of the normal pre-draw state.
                pGLState.enableDither();
            }
        };
        scene.attachChild(sp);

//       Rectangle for fade out animation
        final Rectangle splashscreen = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, vertexBufferObjectManager);
        splashscreen.setColor(0, 0, 0);
        splashscreen.registerEntityModifier(new AlphaModifier(1f, 1f, 0f));
        scene.attachChild(splashscreen);

        // Fires after one second. Although it is built as repeating, it unregisters itself on the
        // first call, so resources load exactly once.
        scene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                scene.unregisterUpdateHandler(pTimerHandler);
                // loadResources must finish first, because the menu scene uses the textures, fonts
                // and music it creates.
                loadResources();
                sm.loadMenuScene();

            }
        }));
        return scene;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the press of Back, not its release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // No case matches SPLASH, so during the splash Back does nothing at all, and isSound
            // is still false then, so the null select sound is never played.
            if (isSound) select.play();
            switch (currentScene) {
                case MAIN:
                                            // On the main menu, Back shows an interstitial and
                                            // then closes the activity, both on the UI thread.
                                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                displayAppBrainInterstitial();
                                finish();
                            }
                        });

                    break;
                // Back walks one step up: level selection goes to world selection, and world
                // selection, options and help go to the menu.
                case LEVEL_SELECTION:
                    sm.loadWorldSelectionScene();
                    break;
                case WORLD_SELECTION:
                    sm.loadMenuScene();
                    break;
                case OPTIONS:
                    sm.loadMenuScene();
                    break;
                case HELP:
                    sm.loadMenuScene();
                    break;
// In a level, Back asks for confirmation in a dialog instead of leaving straight away.
case GAME:                        
runOnUiThread(new Runnable() {
@Override
public void run() {
AlertDialog.Builder alt_bld = new AlertDialog.Builder(StartActivity.this);
alt_bld.setTitle("Change Level").setPositiveButton("Yes",
new DialogInterface.OnClickListener() {
// Yes resets GameScene.LEVEL to 0, swaps game music for menu music when music is on, and opens
// level selection; No only closes the dialog.
public void onClick(DialogInterface dialog, int id) {
// Yes button clicked
GameScene.LEVEL = 0;
if (isMusic) {
gameMusic.pause();
menuMusic.play();
}
sm.loadLevelSelectionScene();
}
}).setNegativeButton("No", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int id) {
}
}).setMessage("Are you sure you want to quit this level?");
AlertDialog alert = alt_bld.create();
alert.show();
}
});
                
                
    
break;
            }
            // Returns false in every case, whether or not Back was handled.
            return false;
        }
        return false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void loadResources() {
        /*-------------------------------- HUD & FONTS -----------------------------------------*/

        hud = new HUD();
        // Runs once from the splash timer, after onCreateEngineOptions has created the camera. It
        // attaches a new HUD, then loads fonts, backgrounds, tiles, menu, world, level, arrow and
        // particle images, audio, the saved progress and the options, in that order, sizing most
        // images from CAMERA_WIDTH and CAMERA_HEIGHT.
        camera.setHUD(hud);

        // Each font gets its own 512x512 atlas so the three glyph sets never compete for space.
        final ITexture FontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        final ITexture FontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        final ITexture FontTexture3 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        // For a 720-pixel camera, 720 * 0.055 = 39.6, which the int cast truncates to 39.
        FONT_SIZE=(int)(CAMERA_WIDTH * 0.055);

        FontFactory.setAssetBasePath("font/");
        mFont = FontFactory.createFromAsset(getFontManager(), FontTexture, getAssets(), "hobo.otf", FONT_SIZE, true, 0xffffffff);
        mFont.load();

        // Half of one ninth and a half of the height: a 1280-pixel camera gives 1280 / 9.5 * 0.5 ≈
        // 67.4.
        lFont = FontFactory.createFromAsset(getFontManager(), FontTexture2, getAssets(), "hobo.otf", (CAMERA_HEIGHT / 9.5f)*0.5f, true, 0xffffffff);
        lFont.load();

        // This is integer division: 720 / 15 gives 48 and 1080 / 15 gives 72.
        helpFont = FontFactory.createFromAsset(getFontManager(), FontTexture3, getAssets(), "hobo.otf", (CAMERA_WIDTH / 15), true, 0xffffffff);
        helpFont.load();

       /*--------------------------------------------------------------------------*/
        final BuildableBitmapTextureAtlas gameBGAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Each background SVG is rendered at full camera size on an atlas of exactly that size,
        // which is why every background needs an atlas of its own.
        SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/tiles/classic/");
        _gameBG  = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(gameBGAtlas, this, "game_bg.svg", CAMERA_WIDTH, CAMERA_HEIGHT);
        try {
            gameBGAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            gameBGAtlas.load();
        }
        catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        final BuildableBitmapTextureAtlas gameBGAtlas1 = new BuildableBitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        _gameBG_bond  = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(gameBGAtlas1, this, "game_bg_bond.svg", CAMERA_WIDTH, CAMERA_HEIGHT);
        try {
            gameBGAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            gameBGAtlas1.load();
        }
        catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        final BuildableBitmapTextureAtlas gameBGAtlas2 = new BuildableBitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        _gameBG_ninja  = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(gameBGAtlas2, this, "game_bg_ninja.svg", CAMERA_WIDTH, CAMERA_HEIGHT);
        try {
            gameBGAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            gameBGAtlas2.load();
        }
        catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        /*---------------------------------------------------------------------------------------*/
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/tiles/classic/");
        // Tiles are placed by hand at fixed pixel offsets on one 1024x1024 atlas, which is loaded
        // through the engine's texture manager.
        final BitmapTextureAtlas tilesAtlas = new BitmapTextureAtlas(null, 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(tilesAtlas);

        // Index layout: 0 is the empty tile, 1 to 20 are filled in order through count, and 21 to
        // 27 are set explicitly. After square.png count has reached 21, which matches the first
        // explicit index.
        textureRegion=new BaseTextureRegion[28];
        /*---------------------------------------------------------------------------------------*/
        textureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "nothing.png", 0, 805);
        int count = 1;
        // Columns lie at x = 0, 161, 322 and 483 and rows step down by 161, so consecutive regions
        // move across the row and then wrap to the next one.
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "player_big.png", 0, 0);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "brick.png", 161, 0);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "target.png", 322, 0);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "space.png", 483, 0);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "corner_left_down.png", 0, 161);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "corner_left_up.png", 161, 161);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "corner_right_up.png", 322, 161);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "corner_right_down.png", 483, 161);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "cross.png", 0, 322);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "end_down.png", 161, 322);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "end_left.png", 322, 322);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "end_right.png", 483, 322);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "end_up.png", 0, 483);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "semicross_down.png", 161, 483);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "semicross_left.png", 322, 483);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "semicross_right.png", 483, 483);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "semicross_up.png", 0, 644);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "wall_horizontal.png", 161, 644);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "wall_vertical.png", 322, 644);
        textureRegion[count++] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "square.png", 483, 644);
        // Player variants fill the rest of the bottom row, up to x = 805; 805 + 161 = 966 still
        // fits inside the 1024-pixel atlas.
        textureRegion[21] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "player.png", 161, 805);
        textureRegion[22] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "player_bond_big.png", 322, 805);
        textureRegion[23] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "player_bond.png", 483, 805);
        textureRegion[24] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "player_ninja_big.png", 644, 805);
        textureRegion[25] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "player_ninja.png", 805, 805);
        // Two extra regions use the top row's fifth and sixth columns, at x = 644 and 805.
        textureRegion[26] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "on_off.png", 644, 0);
        textureRegion[27] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tilesAtlas, this, "check.png", 805, 0);
        /*---------------------------------------------------------------------------------------*/
        /*__________________________ Menu Scene _______________________________________________*/
        final BuildableBitmapTextureAtlas menuBGAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The menu background is an SVG rendered at camera size on its own atlas, like the game
        // backgrounds.
        SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        _menuBG = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBGAtlas, this, "menu_bg.svg", CAMERA_WIDTH, CAMERA_HEIGHT);
        try {
            menuBGAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            menuBGAtlas.load();
        }
        catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        // Menu buttons are laid out two per row, at x = 0 and 402, with rows at y = 0 and 102.
        final BitmapTextureAtlas menuAtlas = new BitmapTextureAtlas(null, 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(menuAtlas);

        _play = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "play.png", 0, 0);
        _options = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "options.png", 402, 0);
        _help = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "help.png", 0, 102);
        _quit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "quit.png", 402, 102);
        // Cameras wider than 400 pixels get the full-size social and timon images and narrower
        // ones get the small versions, placed at the same atlas spots.
        if(CAMERA_WIDTH > 400)_social = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "social.png", 2, 220);
        else _social = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "social_small.png", 2, 220);
        if(CAMERA_WIDTH > 400) _timon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "timon.png", 2, 380);
        else _timon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "timon_small.png", 2, 380);
/*___________________________________________________________________________________________*/

        /*__________________________ World Scene  ________________________________________________*/
        worldsBGAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The world-selection background follows the same one-SVG-per-atlas pattern.
        SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/worlds/");
        _worldBG  = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(worldsBGAtlas, this, "worlds_bg.svg", CAMERA_WIDTH, CAMERA_HEIGHT);
        try {
            worldsBGAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            worldsBGAtlas.load();
        }
        catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }

                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/worlds/");

        final BitmapTextureAtlas world01Atlas = new BitmapTextureAtlas(null, 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(world01Atlas);
        _world01 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(world01Atlas, this, "world01.png", 0, 0);
        final BitmapTextureAtlas world02Atlas = new BitmapTextureAtlas(null, 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(world02Atlas);
        _world02 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(world02Atlas, this, "world02.png", 0, 0);
        final BitmapTextureAtlas world03Atlas = new BitmapTextureAtlas(null, 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(world03Atlas);
        _world03 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(world03Atlas, this, "world03.png", 0, 0);
        final BitmapTextureAtlas world04Atlas = new BitmapTextureAtlas(null, 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(world04Atlas);
        _world04 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(world04Atlas, this, "world04.png", 0, 0);

        // The four level state images sit 210 pixels apart along y = 10 of one strip.
        final BitmapTextureAtlas levelAtlas = new BitmapTextureAtlas(null, 1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(levelAtlas);
        _level_locked = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelAtlas, this, "level_locked.png", 0, 10);
        _level_passed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelAtlas, this, "level_passed.png", 210, 10);
        _level_open = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelAtlas, this, "level_open.png", 420, 10);
        _level_pages = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelAtlas, this, "pages.png", 630, 10);
/*________________________________________________________________________________________________*/

/*__________________________ LevelDone  _________________________________________________________*/
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/leveldone/");
        // The two panel backgrounds are stacked at y = 0 and 502, and the three buttons form a
        // column at x = 801, spaced 100 pixels apart.
        final BitmapTextureAtlas levelDoneAtlas = new BitmapTextureAtlas(null, 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(levelDoneAtlas);
        _level_done_bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelDoneAtlas, this, "bg.png", 0, 0);
        _level_done_bg_rate = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelDoneAtlas, this, "bg_rate.png", 0, 502);
        _level_done_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelDoneAtlas, this, "back.png", 801, 0);
        _level_done_restart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelDoneAtlas, this, "restart.png", 801, 100);
        _level_done_next = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelDoneAtlas, this, "next.png", 801, 200);
/*________________________________________________________________________________________________*/

/*__________________________ Arrows    _________________________________________________________*/
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/arrows/");
        // The game's back arrow and restart images share one strip, 150 pixels apart.
        final BitmapTextureAtlas arrowsAtlas = new BitmapTextureAtlas(null, 1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(arrowsAtlas);
        _left_arrow_game = BitmapTextureAtlasTextureRegionFactory.createFromAsset(arrowsAtlas, this, "left_arrow_game.png", 0, 0);
        _restart_game = BitmapTextureAtlasTextureRegionFactory.createFromAsset(arrowsAtlas, this, "restart_game.png", 150, 0);
/*________________________________________________________________________________________________*/

/*__________________________ Particles _________________________________________________________*/
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/particles/");

        // Cameras wider than 480 pixels use the 32-pixel particle and others use the 16-pixel one;
        // each atlas is exactly the size of its image.
        if(CAMERA_WIDTH > 480){
            mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "particle_big.png", 0, 0);

        }
        else {
            mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "particle.png", 0, 0);
        }
        mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

        // The menu leaf follows the same 480-pixel rule, at 64 or 32 pixels.
        if(CAMERA_WIDTH > 480) {
            final BitmapTextureAtlas menuParticles = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,  TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            menuParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuParticles, this, "leaf_big.png", 0, 0);
            mEngine.getTextureManager().loadTexture(menuParticles);
        }
        else {
            final BitmapTextureAtlas menuParticles = new BitmapTextureAtlas(this.getTextureManager(), 32, 32,  TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            menuParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuParticles, this, "leaf.png", 0, 0);
            mEngine.getTextureManager().loadTexture(menuParticles);
        }

/*________________________________________________________________________________________________*/

/*__________________________ Music_and_sounds ___________________________________________________*/
        MusicFactory.setAssetBasePath("mfx/");
        // Menu and game tracks loop and the win track plays once. If any file fails, the error is
        // logged and the tracks after it in this block stay null.
        try {
            menuMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "menu_bg.ogg");
            menuMusic.setLooping(true);

            gameMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "game_bg.ogg");
            gameMusic.setLooping(true);

            winMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "win.ogg");
            winMusic.setLooping(false);
        } catch (final IOException e) {
            Debug.e(e);
        }

        SoundFactory.setAssetBasePath("mfx/");
        // Sound effects load the same way: a failure is logged, and the sounds after it in this
        // block stay null.
        try {
        	select = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "select.ogg");
        	move = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "move.ogg");
            push = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "push.ogg");
            target = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "target.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
/*________________________________________________________________________________________________*/

    try {
        // Reads just one byte, so the stored value ranges from 0 to 255, and an empty file gives
        // -1. A missing file is only printed, leaving lastlevel at 0.
        FileInputStream fis = openFileInput(FILENAME);
        lastlevel = fis.read();
        fis.close();

    } catch (FileNotFoundException e) {
        e.printStackTrace();

    } catch (IOException e) {
        e.printStackTrace();
    }
    // Any value of 0 or less becomes 8: a missing file (0), an empty file (-1) or a stored 0 all
    // give 8, while a stored 12 stays 12.
    if(lastlevel <= 0)lastlevel = 8;
    final Resources res = getResources();
    LEVELS = res.getStringArray(R.array.levels);
                    
    help_text = res.getString(R.string.help);

     // Each flag defaults to true when its key has never been written.
     mOptions = getSharedPreferences("options",MODE_PRIVATE);
     isMusic = mOptions.getBoolean("music", true);
     isSound = mOptions.getBoolean("sound", true);
     isSkip = mOptions.getBoolean("skip", true);
             // Skipping is allowed again on a new day
             if(!isSkip){
                int skipDay = mOptions.getInt("day", 0);
                Calendar c = Calendar.getInstance();
                int today = c.get(Calendar.DAY_OF_YEAR);
                 if(skipDay != today){
                     isSkip = true;
                 }
             }
    }

    @Override
    protected void onPause() {
        // When music is on, whichever track is playing is paused before the superclass pauses the
        // engine.
        if(isMusic){
            if(gameMusic.isPlaying()){
                gameMusic.pause();
            }

            if (menuMusic.isPlaying()) {
                menuMusic.pause();
            }
        }
        super.onPause();
    }

    @Override
    protected synchronized void onResume() {
        // When music is on, resuming restarts the game track in a level and the menu track in any
        // other scene. Before loadResources isMusic is still false, so the null tracks are not
        // touched.
        super.onResume();
        if(isMusic){
            if(currentScene == SceneType.GAME) gameMusic.play();
            else menuMusic.play();
        }
    }

    @Override
    protected void onStart() {
        // onStart, onStop and onDestroy only pass through to the superclass.
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSetContentView() {
        // The superclass builds its own view first; this method then builds a new layout that
        // stacks the render surface and a banner ad.
        super.onSetContentView();
        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A new render surface is created and bound to the engine, with this activity as its
        // renderer listener.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(mEngine, this);
        // The surface reuses the superclass layout parameters, which size it according to the
        // resolution policy.
        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);


        
        // Extra-large screens get the larger IAB banner size and all other screens get the
        // standard banner.
        final boolean isScreenLarge = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
        Configuration.SCREENLAYOUT_SIZE_XLARGE;
        if (isScreenLarge) {
        	this.adView = new AdView(this, AdSize.IAB_BANNER, "ca-app-pub-0000000000000000/1111111111");
        }
        else {
        	this.adView = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/1111111111");
        }

    	adView.refreshDrawableState();
        // The banner starts GONE, so it takes no space until it is made visible.
        adView.setVisibility(AdView.GONE);
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);

        int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        adViewLayoutParams.topMargin = height/2;
        // The banner is anchored bottom-centre, with a bottom margin that scales with the height:
        // 1280 / 12.63 ≈ 101 pixels.
        adViewLayoutParams.setMargins(0, 0, 0, (int)(CAMERA_HEIGHT / 12.63));

        AdRequest adRequest = new AdRequest();
     	// The ad request is sent while the banner is still hidden.
     	adView.loadAd(adRequest);

        frameLayout.addView(adView, adViewLayoutParams);

        // AppRater is passed this activity every time the content view is set up.
        AppRater.app_launched(this);

        // This layout becomes the content view, replacing the view set by the superclass call.
        this.setContentView(frameLayout, frameLayoutParams);
    }
}
