/*
 * Draws a multiplication table as a 12 by 12 grid inside fixed margins. The top-left cell shows
 * the Exam's sign, the rest of the first row and first column show the factors 0 to 10, and the 11
 * by 11 inner cells are filled with colours giving each product's status. setExam stores the Exam
 * and requests a redraw, onSizeChanged records the size, and onDraw derives every position from
 * that size.
 */
package com.galraren.android.mestables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.galraren.mestables.Exam;

/* *********** La vue Pythagore *********** */
public class PythagoreTableView extends View {
	
	/**
	 * Null until setExam is called; while null the sign is empty and every inner cell is filled
	 * with the white the labels left on the paint.
	 */
	private Exam myExam = null;
	
	private Paint paint = new Paint();
	
    private int w;			// largeur réelle de la vue
    private int h;			// hauteur réelle de la vue
    
	private static final int MARGIN_H = 10;
	private static final int MARGIN_V = 10;
	
	// Constructeur
	public PythagoreTableView (Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint.setAntiAlias(true);
	}

	// Change l'objet Exam de la vue
	public void setExam (Exam myExam) {
		this.myExam = myExam;
		this.invalidate();
	}	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float col_width;
		float col_height;
		
		String text;
		String signe = "";
		
		float width = w - MARGIN_H * 2;
		float height = h - MARGIN_V * 2;
		
		// Hauteur et largeur d'une case unitaire
		col_width = width / 12;	
		// There are twelve units each way, one for the labels plus 11 for factors 0 to 10; a view
		// 260 pixels wide leaves 240, so each cell is 20 pixels.
		col_height = height / 12;

		// Calcul de la taille de la police de caractère
		paint.setTextSize(new Float(Math.min(col_height, col_width) * 0.8).intValue());
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		
		Rect text_bound = new Rect();
		
		// Affichage du signe
		if(myExam != null) {
			signe = myExam.getSign();
		}
		paint.getTextBounds(signe, 0, signe.length(), text_bound);		
		canvas.drawText(signe, MARGIN_H + col_width * 0.5f - text_bound.right/2, MARGIN_V + col_height * 0.5f + text_bound.bottom/2, paint);
	
		// Affichage des premiers et seconds facteurs
		for (int i = 0; i < 11; i++) {
			text = i + "";
			
			paint.getTextBounds(text, 0, text.length(), text_bound);
			
			// Shifting by half the text bounds places each label roughly at the centre of its
			// cell.
			canvas.drawText(text, MARGIN_H + (i + 1) * col_width + col_width * 0.5f - text_bound.right/2, MARGIN_V + col_height * 0.5f + text_bound.bottom/2, paint);
			canvas.drawText(text, MARGIN_H + col_width * 0.5f - text_bound.right/2, MARGIN_V + (i + 1) * col_height + col_height * 0.5f + text_bound.bottom/2, paint);
		}
		
		paint.setStyle(Paint.Style.FILL);
		
		for (int i = 0; i < 11; i++) {
			for (int j = 0; j < 11; j++) {				
				if(myExam != null) {
					// A cell gets a status colour when its row or its column factor lies between
					// the Exam's from and to values; any other cell gets the out colour.
					if(((j >= myExam.getFrom()) && (j <= myExam.getTo())) || ((i >= myExam.getFrom()) && (i <= myExam.getTo()))) {
						
						if(myExam.isSuccess(i, j)) {
							paint.setColor(getResources().getColor(R.color.color_success));
						} else if (myExam.isSlow(i, j)) {
							paint.setColor(getResources().getColor(R.color.color_slow));
						} else if (myExam.isError(i, j)) {
							paint.setColor(getResources().getColor(R.color.color_error));
						} else if (myExam.isRemain(i, j)) {
							paint.setColor(getResources().getColor(R.color.color_todo));
						}
					} else {
						paint.setColor(getResources().getColor(R.color.color_out));
					}
				}
				
				// Taking one pixel off the right and bottom edges leaves a gap between cells; with
				// 20 pixel cells, column 0 spans x from 30 to 49.
				canvas.drawRect(
								new Float(MARGIN_H + (j + 1) * col_width).intValue(),
								new Float(MARGIN_V + (i + 1) * col_height).intValue(),
								new Float(MARGIN_H + (j + 2) * col_width).intValue() - 1,
								new Float(MARGIN_V + (i + 2) * col_height).intValue() - 1,
								paint);
			}
		}
	}
	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      this.w = w;
      this.h = h;      
    }
}
