package fi.n88.studio;

/** Starts the inventory query on the UI thread. */
class LauncherStarter implements Runnable{

	final AndroidLauncher launcher;

	LauncherStarter(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void run(){
		launcher.startSetup();
	}
}
