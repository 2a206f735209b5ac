/*
 * Builds one shared lookup table that maps operation strings to raw audio resource ids, so the
 * spoken version of an addition or multiplication can be found from its text. The static instance
 * fills its map once, in the constructor, when the class is first used, and the static getter
 * hands that same map to callers. ExamActivity fetches the map in onCreate. After a wrong answer
 * with audio on, it looks up the exam's getOperation(false) string and plays the matching
 * resource. A string that is not a key gives null from the map, and ExamActivity then plays
 * nothing.
 */
package com.galraren.android.mestables;

import java.util.HashMap;

/**
 * Other code can build more instances, but each one fills its own separate map, and only the map
 * held in instance is returned by getAudioFilesHashMap.
 */
public class  Constants {
	
	/**
	 * Keys are the operation text with no spaces: the left operand, a '+' or a lowercase 'x', then
	 * the right operand, for example "3x7". Values are R.raw ids boxed as Integer. Lookup is exact
	 * string matching, so "3X7" or "3 x 7" finds nothing. The map is public and mutable, so
	 * entries added or removed through it are seen by every caller sharing this instance.
	 */
	public  HashMap<String, Integer> audio_files = new HashMap<String, Integer>();
	
	/**
	 * This instance is created during class initialization, so the first use of the class pays for
	 * all 162 puts. The field is not final, so assigning a new Constants here changes which map
	 * later callers get.
	 */
	public static Constants instance = new Constants();

	
	
	/**
	 * Returns the live map held by the static instance, not a copy; ExamActivity keeps this
	 * reference in a field and only calls get on it.
	 */
	public static HashMap<String, Integer> getAudioFilesHashMap() {
		return instance.audio_files;
	}

	/**
	 * Fills the table with 162 distinct keys. There are 90 additions, with a left operand from 1
	 * to 10 and a right operand from 2 to 10. There are 72 multiplications, with a left operand
	 * from 2 to 9 and a right operand from 2 to 10. A right operand of 1, or a multiplication with
	 * left operand 1 or 10, has no entry, so looking up "1+1", "4x1" or "10x3" returns null.
	 */
	public Constants() {
		// audio file for each addition and multiplication
		audio_files.put("1+2", new Integer(R.raw.a1plus2));
		audio_files.put("1+3", new Integer(R.raw.a1plus3));
		audio_files.put("1+4", new Integer(R.raw.a1plus4));
		audio_files.put("1+5", new Integer(R.raw.a1plus5));
		audio_files.put("1+6", new Integer(R.raw.a1plus6));
		audio_files.put("1+7", new Integer(R.raw.a1plus7));
		audio_files.put("1+8", new Integer(R.raw.a1plus8));
		audio_files.put("1+9", new Integer(R.raw.a1plus9));
		audio_files.put("1+10", new Integer(R.raw.a1plus10));
		// Multiplication rows start with left operand 2; there is no row of "1x" keys.
		audio_files.put("2x2", new Integer(R.raw.m2times2));
		audio_files.put("2x3", new Integer(R.raw.m2times3));
		audio_files.put("2x4", new Integer(R.raw.m2times4));
		audio_files.put("2x5", new Integer(R.raw.m2times5));
		audio_files.put("2x6", new Integer(R.raw.m2times6));
		audio_files.put("2x7", new Integer(R.raw.m2times7));
		audio_files.put("2x8", new Integer(R.raw.m2times8));
		audio_files.put("2x9", new Integer(R.raw.m2times9));
		audio_files.put("2x10", new Integer(R.raw.m2times10));
		// Each addition row, like each multiplication row, covers right operands 2 through 10,
		// which is nine keys per row.
		audio_files.put("2+2", new Integer(R.raw.a2plus2));
		audio_files.put("2+3", new Integer(R.raw.a2plus3));
		audio_files.put("2+4", new Integer(R.raw.a2plus4));
		audio_files.put("2+5", new Integer(R.raw.a2plus5));
		audio_files.put("2+6", new Integer(R.raw.a2plus6));
		audio_files.put("2+7", new Integer(R.raw.a2plus7));
		audio_files.put("2+8", new Integer(R.raw.a2plus8));
		audio_files.put("2+9", new Integer(R.raw.a2plus9));
		audio_files.put("2+10", new Integer(R.raw.a2plus10));
		audio_files.put("3x2", new Integer(R.raw.m3times2));
		audio_files.put("3x3", new Integer(R.raw.m3times3));
		audio_files.put("3x4", new Integer(R.raw.m3times4));
		audio_files.put("3x5", new Integer(R.raw.m3times5));
		audio_files.put("3x6", new Integer(R.raw.m3times6));
		audio_files.put("3x7", new Integer(R.raw.m3times7));
		audio_files.put("3x8", new Integer(R.raw.m3times8));
		audio_files.put("3x9", new Integer(R.raw.m3times9));
		audio_files.put("3x10", new Integer(R.raw.m3times10));
		audio_files.put("3+2", new Integer(R.raw.a3plus2));
		audio_files.put("3+3", new Integer(R.raw.a3plus3));
		audio_files.put("3+4", new Integer(R.raw.a3plus4));
		audio_files.put("3+5", new Integer(R.raw.a3plus5));
		audio_files.put("3+6", new Integer(R.raw.a3plus6));
		audio_files.put("3+7", new Integer(R.raw.a3plus7));
		audio_files.put("3+8", new Integer(R.raw.a3plus8));
		audio_files.put("3+9", new Integer(R.raw.a3plus9));
		audio_files.put("3+10", new Integer(R.raw.a3plus10));
		audio_files.put("4x2", new Integer(R.raw.m4times2));
		audio_files.put("4x3", new Integer(R.raw.m4times3));
		audio_files.put("4x4", new Integer(R.raw.m4times4));
		audio_files.put("4x5", new Integer(R.raw.m4times5));
		audio_files.put("4x6", new Integer(R.raw.m4times6));
		audio_files.put("4x7", new Integer(R.raw.m4times7));
		audio_files.put("4x8", new Integer(R.raw.m4times8));
		audio_files.put("4x9", new Integer(R.raw.m4times9));
		audio_files.put("4x10", new Integer(R.raw.m4times10));
		audio_files.put("4+2", new Integer(R.raw.a4plus2));
		audio_files.put("4+3", new Integer(R.raw.a4plus3));
		audio_files.put("4+4", new Integer(R.raw.a4plus4));
		audio_files.put("4+5", new Integer(R.raw.a4plus5));
		audio_files.put("4+6", new Integer(R.raw.a4plus6));
		audio_files.put("4+7", new Integer(R.raw.a4plus7));
		audio_files.put("4+8", new Integer(R.raw.a4plus8));
		audio_files.put("4+9", new Integer(R.raw.a4plus9));
		audio_files.put("4+10", new Integer(R.raw.a4plus10));
		audio_files.put("5x2", new Integer(R.raw.m5times2));
		audio_files.put("5x3", new Integer(R.raw.m5times3));
		audio_files.put("5x4", new Integer(R.raw.m5times4));
		audio_files.put("5x5", new Integer(R.raw.m5times5));
		audio_files.put("5x6", new Integer(R.raw.m5times6));
		audio_files.put("5x7", new Integer(R.raw.m5times7));
		audio_files.put("5x8", new Integer(R.raw.m5times8));
		audio_files.put("5x9", new Integer(R.raw.m5times9));
		audio_files.put("5x10", new Integer(R.raw.m5times10));
		audio_files.put("5+2", new Integer(R.raw.a5plus2));
		audio_files.put("5+3", new Integer(R.raw.a5plus3));
		audio_files.put("5+4", new Integer(R.raw.a5plus4));
		audio_files.put("5+5", new Integer(R.raw.a5plus5));
		audio_files.put("5+6", new Integer(R.raw.a5plus6));
		audio_files.put("5+7", new Integer(R.raw.a5plus7));
		audio_files.put("5+8", new Integer(R.raw.a5plus8));
		audio_files.put("5+9", new Integer(R.raw.a5plus9));
		audio_files.put("5+10", new Integer(R.raw.a5plus10));
		audio_files.put("6x2", new Integer(R.raw.m6times2));
		audio_files.put("6x3", new Integer(R.raw.m6times3));
		audio_files.put("6x4", new Integer(R.raw.m6times4));
		audio_files.put("6x5", new Integer(R.raw.m6times5));
		audio_files.put("6x6", new Integer(R.raw.m6times6));
		audio_files.put("6x7", new Integer(R.raw.m6times7));
		audio_files.put("6x8", new Integer(R.raw.m6times8));
		audio_files.put("6x9", new Integer(R.raw.m6times9));
		audio_files.put("6x10", new Integer(R.raw.m6times10));
		audio_files.put("6+2", new Integer(R.raw.a6plus2));
		audio_files.put("6+3", new Integer(R.raw.a6plus3));
		audio_files.put("6+4", new Integer(R.raw.a6plus4));
		audio_files.put("6+5", new Integer(R.raw.a6plus5));
		audio_files.put("6+6", new Integer(R.raw.a6plus6));
		audio_files.put("6+7", new Integer(R.raw.a6plus7));
		audio_files.put("6+8", new Integer(R.raw.a6plus8));
		audio_files.put("6+9", new Integer(R.raw.a6plus9));
		audio_files.put("6+10", new Integer(R.raw.a6plus10));
		// For left operand 7 the addition row comes before the multiplication row, unlike the rows
		// around it; this has no effect on lookups.
		audio_files.put("7+2", new Integer(R.raw.a7plus2));
		audio_files.put("7+3", new Integer(R.raw.a7plus3));
		audio_files.put("7+4", new Integer(R.raw.a7plus4));
		audio_files.put("7+5", new Integer(R.raw.a7plus5));
		audio_files.put("7+6", new Integer(R.raw.a7plus6));
		audio_files.put("7+7", new Integer(R.raw.a7plus7));
		audio_files.put("7+8", new Integer(R.raw.a7plus8));
		audio_files.put("7+9", new Integer(R.raw.a7plus9));
		audio_files.put("7+10", new Integer(R.raw.a7plus10));
		audio_files.put("7x2", new Integer(R.raw.m7times2));
		audio_files.put("7x3", new Integer(R.raw.m7times3));
		audio_files.put("7x4", new Integer(R.raw.m7times4));
		audio_files.put("7x5", new Integer(R.raw.m7times5));
		audio_files.put("7x6", new Integer(R.raw.m7times6));
		audio_files.put("7x7", new Integer(R.raw.m7times7));
		audio_files.put("7x8", new Integer(R.raw.m7times8));
		audio_files.put("7x9", new Integer(R.raw.m7times9));
		audio_files.put("7x10", new Integer(R.raw.m7times10));
		audio_files.put("8+2", new Integer(R.raw.a8plus2));
		audio_files.put("8+3", new Integer(R.raw.a8plus3));
		audio_files.put("8+4", new Integer(R.raw.a8plus4));
		audio_files.put("8+5", new Integer(R.raw.a8plus5));
		audio_files.put("8+6", new Integer(R.raw.a8plus6));
		audio_files.put("8+7", new Integer(R.raw.a8plus7));
		audio_files.put("8+8", new Integer(R.raw.a8plus8));
		audio_files.put("8+9", new Integer(R.raw.a8plus9));
		audio_files.put("8+10", new Integer(R.raw.a8plus10));
		audio_files.put("8x2", new Integer(R.raw.m8times2));
		audio_files.put("8x3", new Integer(R.raw.m8times3));
		audio_files.put("8x4", new Integer(R.raw.m8times4));
		audio_files.put("8x5", new Integer(R.raw.m8times5));
		audio_files.put("8x6", new Integer(R.raw.m8times6));
		audio_files.put("8x7", new Integer(R.raw.m8times7));
		audio_files.put("8x8", new Integer(R.raw.m8times8));
		audio_files.put("8x9", new Integer(R.raw.m8times9));
		audio_files.put("8x10", new Integer(R.raw.m8times10));
		audio_files.put("9+2", new Integer(R.raw.a9plus2));
		audio_files.put("9+3", new Integer(R.raw.a9plus3));
		audio_files.put("9+4", new Integer(R.raw.a9plus4));
		audio_files.put("9+5", new Integer(R.raw.a9plus5));
		audio_files.put("9+6", new Integer(R.raw.a9plus6));
		audio_files.put("9+7", new Integer(R.raw.a9plus7));
		audio_files.put("9+8", new Integer(R.raw.a9plus8));
		audio_files.put("9+9", new Integer(R.raw.a9plus9));
		audio_files.put("9+10", new Integer(R.raw.a9plus10));
		// This is the last multiplication row, and "9x10" is the last multiplication key.
		audio_files.put("9x2", new Integer(R.raw.m9times2));
		audio_files.put("9x3", new Integer(R.raw.m9times3));
		audio_files.put("9x4", new Integer(R.raw.m9times4));
		audio_files.put("9x5", new Integer(R.raw.m9times5));
		audio_files.put("9x6", new Integer(R.raw.m9times6));
		audio_files.put("9x7", new Integer(R.raw.m9times7));
		audio_files.put("9x8", new Integer(R.raw.m9times8));
		audio_files.put("9x9", new Integer(R.raw.m9times9));
		audio_files.put("9x10", new Integer(R.raw.m9times10));
		// Left operand 10 has only an addition row, so every "10x" string finds no audio.
		audio_files.put("10+2", new Integer(R.raw.a10plus2));
		audio_files.put("10+3", new Integer(R.raw.a10plus3));
		audio_files.put("10+4", new Integer(R.raw.a10plus4));
		audio_files.put("10+5", new Integer(R.raw.a10plus5));
		audio_files.put("10+6", new Integer(R.raw.a10plus6));
		audio_files.put("10+7", new Integer(R.raw.a10plus7));
		audio_files.put("10+8", new Integer(R.raw.a10plus8));
		audio_files.put("10+9", new Integer(R.raw.a10plus9));
		// "10+10" is the last key. To add an operation, add a put here whose key is spelled
		// exactly like the lookup string, with a matching R.raw resource.
		audio_files.put("10+10", new Integer(R.raw.a10plus10));
	}

}
