package com.lanrobex.office;

import java.io.File;

/**
 * Gives the folder under which temporary files are made.
 */
public interface TempDirProvider {

	File getTempFileDir();
}
