/*
 * Declares a source of Android typefaces looked up by name, with a call to load every built-in
 * one, and enumerates those built-in fonts.
 */
package com.lanrobex.office;

import android.graphics.Typeface;

public interface TypefaceProvider {
	/**
	 * Each constant pairs a font name, which may contain spaces, with its .ttf file name.
	 */
	public enum BuiltInFont{
		Symbol    ("Symbol","OliveSymbol.ttf") ,
		Wingdings ("Wingdings","OliveWingding.ttf"),
		Wingdings2("Wingdings 2","OliveWINGDNG2.ttf"),
		Wingdings3("Wingdings 3","OliveWINGDNG3.ttf"),
		OliveFontCollection("OliveFontCollection","OliveFontCollection.ttf");

		private String fontName;
		private String fileName;
		BuiltInFont(String fontName,String fileName){
			this.fontName = fontName;
			this.fileName = fileName;
		}
		public String getFontName(){
			return fontName;
		}
		public String getFileName(){
			return fileName;
		}
	}

	public Typeface getTypeface(String name);
	public void loadAllBuildInTypeface();

}
