/*
 * Subclasses FileProvider unchanged, so it can be declared as its own provider.
 */
package com.fennoto.update.utils;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
