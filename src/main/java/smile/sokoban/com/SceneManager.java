/*
 * Switches between screens: each load method builds a fresh scene object for the requested screen,
 * whose showScene sets it on the engine, and then records the screen in base.currentScene. Level
 * selection hides the ad view and the game shows it. Both changes are posted through runOnUiThread
 * because Android views may only be changed on the UI thread; the other screens leave the ad view
 * as it is.
 */
package smile.sokoban.com;

import android.view.View;

import smile.sokoban.com.StartActivity.SceneType;

public class SceneManager {

	private StartActivity base;
	
	public SceneManager(StartActivity base) {
		this.base=base;
	}
	
	public void loadMenuScene(){
		MenuScene mainScene = new MenuScene(base, this);
		mainScene.showScene();
		// currentScene is set after showScene, so it still names the previous screen while the new
		// one is being built.
		base.currentScene = SceneType.MAIN;
	}
	public void loadOptionsScene(){
		OptionsScene optionsScene = new OptionsScene(base, this);
		optionsScene.showScene();
		base.currentScene = SceneType.OPTIONS;
	}
	public void loadHelpScene(){
		HelpScene helpScene = new HelpScene(base, this);
		helpScene.showScene();
		base.currentScene = SceneType.HELP;
	}
	public void loadWorldSelectionScene(){
		WorldSelectionScene worldSelectionScene = new WorldSelectionScene(base, this);
		worldSelectionScene.showScene();
		base.currentScene = SceneType.WORLD_SELECTION;
	}
	public void loadLevelSelectionScene(){
		LevelSelectionScene levelSelectionScene = new LevelSelectionScene(base, this);
		levelSelectionScene.showScene();
		base.currentScene = SceneType.LEVEL_SELECTION;
		base.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				base.adView.refreshDrawableState();
				base.adView.setVisibility(View.GONE);
			}
		});
	}
	public void loadGameScene(int level){
		GameScene gameScene = new GameScene(base, this, level);
		gameScene.showScene();
		base.currentScene = SceneType.GAME;
		base.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				base.adView.refreshDrawableState();
				base.adView.setVisibility(View.VISIBLE);
			}
		});
	}

}
