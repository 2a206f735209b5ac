/*
 * Lists the Exam's errors, one row per key of the map from getErrors, with the row text from
 * getResultString for that key. The keys are copied into an array once in the constructor, so
 * positions stay fixed, and getItemKey lets a click handler turn a position back into its key.
 */
package com.galraren.android.mestables;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galraren.mestables.Exam;

import java.util.HashMap;

/* *******************  L'adapter de la liste recap  *******************/
public class RecapListAdapter extends BaseAdapter {
	private final Context context;
	private HashMap<String, Integer> error_list = new HashMap<String, Integer>();
	private String[] mKeys;
	private Exam theExam;

	public RecapListAdapter(Context context, Exam test) {
		this.theExam = test;
		error_list = test.getErrors();
		// Row order is the HashMap's key order, which is unspecified.
		mKeys = error_list.keySet().toArray(new String[test.getErrors().size()]);
		this.context = context;
	}

	@Override
	public int getCount() {
		return error_list.size();
	}

	@Override
	public Object getItem(int position) {
		return error_list.get(mKeys[position]);
	}
	
	public String getItemKey(int position){
		return mKeys[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
			
		String key = mKeys[pos];
		
		
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// Every call inflates a fresh row and leaves convertView unused.
		View rowView = inflater.inflate(R.layout.recap_row, parent, false);
		
		TextView tv = rowView.findViewById(R.id.ID_recap_row_title);
		tv.setText(theExam.getResultString(key));
		
		return rowView;
	}

}
