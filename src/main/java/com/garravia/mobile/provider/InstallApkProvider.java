/*
 * Subclasses FileProvider with no changes, so all file-sharing behaviour comes from the base
 * class.
 */
package com.garravia.mobile.provider;

import android.support.v4.content.FileProvider;

public class InstallApkProvider extends FileProvider {
}
