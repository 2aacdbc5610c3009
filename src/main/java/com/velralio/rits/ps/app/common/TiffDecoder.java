/*
 * Exposes the native TIFF decoder as static methods, and both native libraries load when the class
 * is first used. The calls take no file handle, so callers open a file, read its size and pixels,
 * then close it before opening another.
 */
package com.velralio.rits.ps.app.common;

/**
* Tiff解析ライブラリ呼出しクラス。
*/
public class TiffDecoder {
	
    static {
    	System.loadLibrary("tiff");
    	System.loadLibrary("tiffdecoder");
    }
    
    /** TIFFファイルのWidthを取得する */
    public static native int nativeTiffGetWidth();

    /** TIFFファイルのHeightを取得する */
    public static native int nativeTiffGetHeight();
    
    /** Tiffファイルを開く。
     * @param fileName TIFFファイル名
     */
    public static native int	nativeTiffOpen(String fileName);
    
    /** 
     * Tiff画像のARGBデータを取得する。
     * 
     * @return ARGBのデータ
     */
    public static native int[]	nativeTiffGetBytes(int nIndex);
    
    /** Tiffファイルを閉じる。 */
    public static native void	nativeTiffClose();
    
}
