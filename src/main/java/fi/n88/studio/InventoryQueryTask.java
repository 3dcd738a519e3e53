/*
 * Runnable wrapper that starts the launcher's inventory query when run, so the query can be posted
 * to another thread.
 */
package fi.n88.studio;

class InventoryQueryTask implements Runnable{

	final AndroidLauncher launcher;

	InventoryQueryTask(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void run(){
		launcher.startInventoryQuery();
	}
}
