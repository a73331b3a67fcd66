/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package com.norvalia.loginextapp.mile.utility;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
