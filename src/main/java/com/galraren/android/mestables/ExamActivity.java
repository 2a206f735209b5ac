package com.galraren.android.mestables;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galraren.mestables.Exam;

import java.util.HashMap;

/**
 * Runs one exam. It shows an operation, collects the typed answer and grades it, then moves to
 * RecapActivity once the exam is completed.
 */
public class ExamActivity extends Activity {

	/**
	 * 	Display the whole exam
	 */

	private PopupWindow popUp;
	private Exam theExam; // Current exam data
	private PythagoreTableView pythagore;
	private TextView left; // left and right are the display zones (equation is
							// splitted into 2)
	private TextView right;
	private HashMap<String, Integer> audio_files;	// array of audio files
	private MediaPlayer mp3Player;	// used to play audio
	private Toast toaster;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam);
		
		SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);

		// Get audio files list
		audio_files = Constants.getAudioFilesHashMap();

		// Get the handles on the views
		theExam = null;
		left = findViewById(R.id.textView_operation);
		right = findViewById(R.id.textViewResult);
		pythagore = findViewById(R.id.ID_pythagore);

		// if savedInstanceState is not null
		if (savedInstanceState!=null) {
			// The restored exam keeps its current operands and settings, so preferences are not
			// reread and no new operation is drawn. The key must match the one in
			// onSaveInstanceState.
			theExam = (Exam) savedInstanceState.getSerializable("exam");

		} else {
			// Coming from mainActivity, we have extra parameters to be read
			Bundle extras = getIntent().getExtras();
			// Exam always receives the smaller bound first. For example, from 8 and to 3 become
			// Exam(type, 3, 8).
			if (extras != null) {
				// Actually creating the exam
				theExam = new Exam(extras.getInt("type"),
						Math.min(extras.getInt("from"), extras.getInt("to")),
						Math.max(extras.getInt("from"), extras.getInt("to")));
			} else {
				// not supposed to happen!
				theExam = new Exam(Exam.TABLES_TEST_TYPE_MULTIPLICATION, 0, 10);
			}
			
			// Get Preference
			if (SP != null) {
				// The preference is stored as text. A parsed value of 0 is replaced by 3 seconds
				// just below.
				String time_to_answer_pref = SP.getString("paramResponseTime", "3");
				if (time_to_answer_pref != null) {
					theExam.setTimeToAnswer(new Integer(time_to_answer_pref));
					if (theExam.getTimeToAnswer() == 0) {
						theExam.setTimeToAnswer(Exam.DEFAULT_TIME_TO_ANSWER);
					}
				}
				Boolean audioIsOn = SP.getBoolean("paramAudio", true);
				if (audioIsOn != null) {
					theExam.setAudio(audioIsOn);
				}
			} else {
				Log.e("Mes Tables", "No preferences found");
			}
			// actually get the first operands
			theExam.getNewOperands();
		}
		// Initialize the views
		pythagore.setExam(theExam);
		// The true form is for display. The false form, used in the audio lookup, is the Constants
		// key.
		left.setText(theExam.getOperation(true));
		right.setText("");

	}

	@Override
	public void onResume() {
		super.onResume();
		// Normally we would not be there !
		if (theExam != null && theExam.isCompleted()) {
			finish();
		}
	}

	public void displayUpdate(View v) {
		String currentText = right.getText().toString();

		// The answer field holds at most three characters; further digit presses are ignored.
		if (currentText.length() < 3) {
			right.setText(currentText + ((Button) v).getText());
		}
	}

	public void displayClearAll(View v) {
		right.setText("");
	}

	public void displayDel(View v) {
		String currentText = right.getText().toString();
		if (currentText.length() > 0) {
			right.setText(currentText.substring(0, currentText.length() - 1));
		}
	}

	public void submitAnswer(View v) {
		if (right.getText().length()>0) {
			int answer;
			
			// Check whether the answer is an integer
			try {
				// Text that is not an integer leaves the field as is and records nothing.
				answer = new Integer(right.getText().toString());
			}
			catch (Exception e) {
				// never mind, the user will know what he just did
				return;
			}
			
			if (theExam.checkAnswer(answer)) {
				// Report the good answer
				
				if (toaster!=null) { toaster.cancel(); }
				// Cancelling the previous toast first keeps fast correct answers from queueing
				// messages.
				toaster=Toast.makeText(this, R.string.test_good_answer, Toast.LENGTH_SHORT);
				toaster.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 0);
				toaster.show();
	
				/**
				 * handle case where we would be too slow
				 */
				if (theExam.getSecondsSinceQuestion()>theExam.getTimeToAnswer())
				{
					// Only strictly more seconds than allowed counts as slow; taking exactly the
					// allowed time is a success.
					theExam.reportSlow();
				} else {
					theExam.reportSuccess();
				}
				// Redrawn after reporting, so the table shows the updated result.
				pythagore.setExam(theExam);
	
				/**
				 * Check if the whole exam is completed
				 */
	
				if (theExam.isCompleted()) {
					Intent myIntent = new Intent(this,
							RecapActivity.class);

					// pass the whole exam
					myIntent.putExtra("exam", theExam);

					startActivity(myIntent);
	
					// Finishing here keeps Back from returning to a completed exam. onResume also
					// finishes if one is reached.
					finish();
				} else {
					// generate some new operands
					theExam.getNewOperands();
	
					left.setText(theExam.getOperation(true));
					right.setText("");
				}
			}
			else
			{
				// wrong answer: report the error and show the correct result
				theExam.reportError();
				
				pythagore.setExam(theExam);
				
				// Pop up the error
				try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.error_popup, findViewById(R.id.MyLinearLayout));
                // full width PopupWindow, as high as its content
                popUp = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
                popUp.setAnimationStyle(android.R.style.Animation_Dialog);
                Button cancelButton = layout.findViewById(R.id.ID_close_error_popup);
                TextView text = layout.findViewById(R.id.ID_operation);

                // The result shown is for the current operands. New ones are drawn only when the
                // popup is closed.
                text.setText(theExam.getResultString());

                cancelButton.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                                popUp.dismiss();
								theExam.getNewOperands();
                				left.setText(theExam.getOperation(true));
                				right.setText("");
                        }

                });

                popUp.showAtLocation(layout, Gravity.CENTER, 0, 0);
                } catch (Exception e) {
					e.printStackTrace();
				}
				
				// Play audio if required
				if (theExam.isAudioOn()) {
					try {
						// Audio plays only after a wrong answer. An operation with no key in the
						// map plays nothing, and playback errors are logged and ignored.
						Integer audio_file_reference = audio_files.get(theExam.getOperation(false));
						if (audio_file_reference!=null) {
							mp3Player = MediaPlayer.create(this, audio_file_reference.intValue());
							mp3Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) { mp.release(); }
							});
							mp3Player.start();
						}
					}
					catch (Exception e) {
						Log.e("mestables","Can't play audio file");
					}
				} 
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("exam", theExam);
		super.onSaveInstanceState(outState);
	}


}
