/*
 * Shows the start screen, where three spinners pick the operation and a from/to range, then starts
 * ExamActivity with those choices as the extras "type", "from" and "to". The options menu and the
 * hardware menu key both open SettingsActivity, and the menu can also end the process. A banner ad
 * is loaded once in onCreate.
 */
package com.galraren.android.mestables;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.galraren.mestables.Exam;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MesTablesActivity extends Activity {

	private Spinner tableSpinner;
	private Spinner fromSpinner;
	private Spinner toSpinner;
	private Button startButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// With readAgain false, the defaults from R.xml.preferences are written only if they have
		// not been applied before, so values the user saved are kept. ExamActivity reads
		// paramResponseTime and paramAudio from these same preferences.
		PreferenceManager.setDefaultValues(this,
				R.xml.preferences, false);
		
		// set the spinner showing the selected tables
		tableSpinner = findViewById(R.id.spinner_table);
		ArrayAdapter<CharSequence> adapter_tables = ArrayAdapter
				.createFromResource(this, R.array.tables_value,
						android.R.layout.simple_spinner_item);
		adapter_tables
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tableSpinner.setAdapter(adapter_tables);

		// set the spinners showing the range of operands
		fromSpinner = findViewById(R.id.spinner_from);
		ArrayAdapter<CharSequence> adapter_from = ArrayAdapter
				.createFromResource(this, R.array.from_values,
						android.R.layout.simple_spinner_item);
		fromSpinner.setAdapter(adapter_from);
		// The initial selections are positions in the arrays. Because positions, not item text,
		// are sent as the range, the order of the arrays decides which numbers the exam uses.
		fromSpinner.setSelection(2);

		toSpinner = findViewById(R.id.spinner_to);
		ArrayAdapter<CharSequence> adapter_to = ArrayAdapter
				.createFromResource(this, R.array.to_values,
						android.R.layout.simple_spinner_item);
		toSpinner.setAdapter(adapter_to);
		toSpinner.setSelection(10);

		startButton = findViewById(R.id.button_start);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(MesTablesActivity.this, ExamActivity.class);
						
				Log.i("mestables",
						"Selection: "
								+ tableSpinner.getSelectedItemPosition());

				// pass min and max values
				myIntent.putExtra("from", fromSpinner.getSelectedItemPosition());
				// "from" and "to" need not be in order, because ExamActivity passes Math.min and
				// Math.max of them to Exam. For example, from at position 8 and to at position 3
				// give the range 3 to 8.
				myIntent.putExtra("to", toSpinner.getSelectedItemPosition());

				
				// Maps spinner position 0 to multiplication and position 1 to addition.
				// R.array.tables_value must list its entries in that order and have no more than
				// two, or the index lookup below throws.
				final int[] op = {
						Exam.TABLES_TEST_TYPE_MULTIPLICATION,
						Exam.TABLES_TEST_TYPE_ADDITION};
				
				// pass the operation to be tested
				myIntent.putExtra("type", op[tableSpinner.getSelectedItemPosition()]);
				
				startActivity(myIntent);
			}
		});
		
		// The ad is requested each time the activity is created; onResume does not reload it.
		AdRequest adRequest = new AdRequest();
		AdView adView = findViewById(R.id.adView);
		adView.loadAd(adRequest);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() { 
		super.onDestroy();
	}

	// //////////////////////////////////////////////////
	// menu definition
	// //////////////////////////////////////////////////

	// menu creation
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	// defines what needs to be done when menu item is clicked
	@Override
	public boolean onOptionsItemSelected(MenuItem anItem) {
	    switch (anItem.getItemId())
	    {
	    case R.id.menu_pref:
	    	Intent myIntent = new Intent(this,SettingsActivity.class);
	        startActivity(myIntent);
	        return true;
	    // finish alone would close only this screen; System.exit(0) then ends the whole process,
	    // so no activity left on the back stack survives.
	    case R.id.menu_quit:
	    	finish(); // kill activity
	    	System.exit(0); // yup again...
	        return true;
	        
	    default:
	    	return super.onOptionsItemSelected(anItem);
	    }
	    
	}

	// called when the menu button is pressed
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean bRet;
		
	    // The hardware menu key goes straight to settings and returns true to mark the event
	    // handled; every other key goes to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_MENU )
	    {
	    	Intent myIntent = new Intent(this,SettingsActivity.class);
	        startActivity(myIntent);
	    	bRet = true;
	    } else {
	    	bRet=super.onKeyUp(keyCode, event);
	    }

	    return bRet;
	}
}
