package com.aspose.words;

/**
 * Stand-in for the Word converter's font source (outside code).
 */
public abstract class FontSourceBase {
}
