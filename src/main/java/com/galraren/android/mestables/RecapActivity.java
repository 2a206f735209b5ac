package com.galraren.android.mestables;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galraren.mestables.Exam;

import java.util.HashMap;

/* *************************************   Activity permettant d'afficher un recap d'erreur  */
public class RecapActivity extends Activity{
	private RecapListAdapter adapter;
	private ListView listV;
	private Exam theExam;

	private HashMap<String, Integer> audio_files;		// Clé : Opération correspondant au fichier audio 
	private MediaPlayer mp3Player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Initialisation de l'interface
		setContentView(R.layout.recap);
		
		theExam = null;
		
		Intent intent = getIntent();
		if(intent == null)
			Log.e("mestables", "Pas d'Intent");
		else{
			// The exam arrives as the Serializable extra "exam"; the adapter and the click handler
			// both read it.
			theExam = (Exam) intent.getSerializableExtra("exam");
			
			audio_files = Constants.getAudioFilesHashMap(); 
			
			adapter = new RecapListAdapter(this, theExam);
			listV = findViewById(R.id.ID_list_recap);
			listV.setAdapter(adapter);
			
			listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Joue le son si préférence choisie
					if(theExam.isAudioOn()) {
						try {
							// The row position gives the error key, and getOperation turns it into
							// the key used in audio_files.
							String opr =adapter.getItemKey(position);
							opr = theExam.getOperation(opr);
							
							Log.w("Son", opr);
							Integer audio_file_reference = audio_files.get(opr);
							// An operation with no matching audio file plays nothing.
							if (audio_file_reference != null){						
								// Each click creates a new player and replaces the one held in the
								// field; each player is released when it has played.
								mp3Player = MediaPlayer.create(RecapActivity.this, audio_file_reference.intValue());
								mp3Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) { mp.release(); }
								});
								mp3Player.start();
							}
						} catch (Exception e) {
							// Any failure during lookup or playback is only logged.
							Log.e("mestables", "Can't play audio file");
						}
					}
				}
			});
		}
	}
}
