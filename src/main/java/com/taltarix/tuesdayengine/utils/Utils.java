package com.taltarix.tuesdayengine.utils;

import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.activity.TuesdayLayoutGameActivity;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;

import java.util.Calendar;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontUtils;

public class Utils {
	
	
    public static String getNormalizedText(Font mFont, String ptext, float textWidth){
    	// Text without a space is returned unwrapped, even when it is wider than textWidth.
    	if(!ptext.contains(" "))return ptext;
    	String[] words = ptext.split(" ");
    	StringBuilder normalizedText = new StringBuilder();
    	StringBuilder line = new StringBuilder();
		for(int i=0; i<words.length; i++){
			// This is a greedy wrap. When the next word would push the line past textWidth, the
			// current line is ended with a newline and the word starts a new line.
			if(line.length()>0 && FontUtils.measureText(mFont, line + " " + words[i])>textWidth){
				normalizedText.append(line).append('\n');
				line = new StringBuilder();
			}
			if(line.length()==0)line.append(words[i]);
			else line.append(' ').append(words[i]);
			if(i==words.length-1)normalizedText.append(line);
		}
		
        return normalizedText.toString();
    }
    
    public static void centerShape(RectangularShape pRectangularShape){
    	pRectangularShape.setPosition(TuesdayLayoutGameActivity.getCameraWidth()/2 - pRectangularShape.getWidth()/2, TuesdayLayoutGameActivity.getCameraHeight()/2 - pRectangularShape.getHeight()/2);
    }
    
    public static void centerXShape(RectangularShape pRectangularShape){
    	pRectangularShape.setPosition(TuesdayLayoutGameActivity.getCameraWidth()/2 - pRectangularShape.getWidth()/2, pRectangularShape.getY());
    }
    
    public static void centerShape(RectangularShape pRectangularShapeSource, RectangularShape pRectangularShapeTarget){
    	pRectangularShapeTarget.setPosition(pRectangularShapeSource.getX()+pRectangularShapeSource.getWidth()/2 - pRectangularShapeTarget.getWidth()/2, pRectangularShapeSource.getY()+pRectangularShapeSource.getHeight()/2 - pRectangularShapeTarget.getHeight()/2);
    }
    
    public static void anchorToBottom(RectangularShape pRectangularShape){
    	pRectangularShape.setPosition(pRectangularShape.getX(), MainActivity.getCameraHeight()-pRectangularShape.getHeight());
    }
    
	public static boolean isEndingWithFourtyTwo(int pNumber) {
		// Java's % keeps the sign, so negative numbers never match. For example, 142 matches but
		// -42 does not.
		return pNumber % 100 == 42;
	}
	
	public static int randomRange(int pLower, int pHigher) {
		// Rounding makes both bounds reachable, but the end values are half as likely as inner
		// ones. For example, 0..100 gives 101 possible values.
		return Math.round((float) (Math.random() * (pHigher - pLower)) + pLower);
	}
	
	public static float randomRange(float pLower, float pHigher) {
		// The upper bound is never returned, because Math.random() is always below 1.
		return (float) (Math.random() * (pHigher - pLower) + pLower);
	}
	
	/**
	 * Renvoie true en fonction d'un taux de pourcent.
	 * @param pValue La valeur en pourcent de chance que cette fonction renvoit true.
	 * @return true ou false selon le d'un evenement aleatoire mathematique.
	 */
	public static boolean randomPercent(int pValue) {
		// The draw is 1..100 inclusive, so pValue 0 never returns true and 100 always does.
		return randomRange(1, 100) <= pValue;
	}
	
	/**
	 * Si cette fonction renvoit true ca veut dire que c'est le mardi.
	 * @return true si le jour de la semaine actuel est Mardi, false si ce n'est pas Mardi.
	 */
	public static boolean isTuesday() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY;
	}
	
	public static float convertIntColorToFloat(int pColor) {
		// Maps a 0-255 channel to 0-1. For example, 128 gives about 0.502.
		return pColor/255.0f;
	}
	
	public static Scene getParentScene(IEntity pEntity){
		// The entity itself is not tested. The walk returns the nearest TuesdayScene ancestor, or
		// null if there is none.
		if(pEntity.getParent()!=null){
			if(pEntity.getParent() instanceof TuesdayScene)
				return (TuesdayScene) pEntity.getParent();
			return getParentScene(pEntity.getParent());
		}
		return null;
		
	}
}
