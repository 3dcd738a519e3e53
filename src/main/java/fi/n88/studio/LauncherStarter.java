package fi.n88.studio;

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
