/*
 * Provides helpers for writing multipart-style bodies: shared CRLF and "--" byte arrays,
 * double-quoted escaping of values, and a UTF-8 byte counter and writer. The counter and writer
 * use the same per-char ranges, so a length taken first matches the bytes later written. The
 * getters and short static wrappers forward to the working methods and add no logic.
 */
package com;

import java.io.IOException;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

public abstract class MultipartUtils {
   /**
    * Both arrays are public and mutable, and getCrlf and getDashDash hand out these same
    * instances, so writing into one changes it for every later user.
    */
   public static final byte[] CRLF;
   public static final byte[] DASH_DASH;

   public static final void appendQuoted(StringBuilder builder, String value) {
      appendQuotedString(builder, value);
   }

   public static final byte[] getCrlf() {
      return CRLF;
   }

   public static final byte[] getDashDash() {
      return DASH_DASH;
   }

   public static final int utf8Length(String value) {
      return computeUtf8Length(value);
   }

   public static final void writeUtf8(OutputStream stream, String value) throws IOException {
      writeUtf8Bytes(stream, value);
   }

   // Appends the value in double quotes, escaping quotes, backslashes and carriage returns.
   public static final void appendQuotedString(StringBuilder builder, String value) {
      int length = value.length();
      int index = 0;

      String escaped;
      while(true) {
         if (index >= length) {
            escaped = value;
            break;
         }

         char current = value.charAt(index);
         // The first scan only finds whether any char needs escaping. If none does, the original
         // string is appended unchanged, so abc gives "abc", while a"b is rebuilt from the start
         // and gives "a\"b".
         if (current == '"' || current == '\\' || current == '\r') {
            StringBuilder escapedBuilder = new StringBuilder();
            int fullLength = value.length();

            for(int position = 0; position < fullLength; ++position) {
               char character = value.charAt(position);
               if (character == '"' || character == '\\' || character == '\r') {
                  escapedBuilder.append('\\');
               }

               escapedBuilder.append(character);
            }

            escaped = escapedBuilder.toString();
            break;
         }

         ++index;
      }

      builder.append('"');
      builder.append(escaped);
      builder.append('"');
   }

   // Number of bytes the string takes in UTF-8, counting each char on its own.
   public static final int computeUtf8Length(String value) {
      int length = value.length();
      int byteCount = 0;
      int index = 0;

      while(true) {
         while(index < length) {
            char current = value.charAt(index);
            // The ranges match writeUtf8Bytes: é (233) counts 2 bytes and € (8364) counts 3. Each
            // half of a surrogate pair counts 3, so a pair counts 6.
            if (current <= 127) {
               ++byteCount;
               ++index;
            } else if (current <= 2047) {
               byteCount += 2;
               ++index;
            } else {
               byteCount += 3;
               ++index;
            }
         }

         return byteCount;
      }
   }

   // Writes the string as UTF-8, encoding each char on its own.
   public static final void writeUtf8Bytes(OutputStream stream, String value) throws IOException {
      int index = 0;

      for(int length = value.length(); index < length; ++index) {
         char current = value.charAt(index);
         if (current <= 127) {
            stream.write(current);
         } else if (current <= 2047) {
            // For 233 this writes 195 then 169, the bytes 0xC3 0xA9.
            stream.write(current >> 6 | 192);
            stream.write(current & 63 | 128);
         } else {
            // For 8364 this writes 226, 130, 172, the bytes 0xE2 0x82 0xAC.
            stream.write(current >> 12 | 224);
            stream.write(current >> 6 & 63 | 128);
            stream.write(current & 63 | 128);
         }
      }

   }

   static {
      // Both arrays are built once, at class load, and shared by every caller.
      byte[] bytes = "\r\n".getBytes(TextCharsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
      CRLF = bytes;
      bytes = "--".getBytes(TextCharsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
      DASH_DASH = bytes;
   }
}
