/*
 * Extends the AndroidX FileProvider without adding or overriding anything, so it behaves as
 * FileProvider under its own class name.
 */
package ir.dorrora.sdk724.utils;

import androidx.core.content.FileProvider;

public class Sdk724FileProvider extends FileProvider {
}
