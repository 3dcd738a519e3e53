/*
 * Shows a long toast, finishes itself and then ends the whole process with System.exit, so
 * starting it closes the app.
 */
package fi.n88.studio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class FinActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Toast.makeText(this,String.format("Thoát ứng dụng ..."),Toast.LENGTH_LONG).show();
		finish();
		System.exit(0);
	}
}
