/*
 * Puts File construction, existence checks and length reads behind overridable instance methods.
 */
package com;

import java.io.File;

public class FileAccessor {
   public boolean exists(File file) {
      return file.exists();
   }

   public File toFile(String path) {
      return new File(path);
   }

   public long length(File file) {
      return file.length();
   }
}
