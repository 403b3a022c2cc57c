/*
 * Adds nothing to FileProvider; as a separate class it can be registered under its own authority.
 */
package com.bradevia.yichenghui.utils;

import android.support.v4.content.FileProvider;

public class RecordVideoFileProvider extends FileProvider {

}
