/*
 * Appends one debug record to a log file on its own thread, so callers such as
 * FileUtils.writeDebugFile return without waiting for disk I/O. The constructor only stores the
 * four strings. run formats a timestamp, builds the record text, makes sure the log directory and
 * file exist, and then appends. Every failure is printed and swallowed, so a record can be lost
 * without the caller knowing.
 */
package com.teldero.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DebugLogWriter extends Thread {
   final String url;
   final String className;
   final String content;
   final String logDir;

   DebugLogWriter(String url, String className, String content, String logDir) {
      this.url = url;
      this.className = className;
      this.content = content;
      this.logDir = logDir;
   }

   @Override
   public void run() {
      // hh is the 12-hour clock field and the pattern has no AM/PM marker, so 03:00 and 15:00 both
      // print as 03.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
      Date date = new Date(System.currentTimeMillis());
      String timeStr = dateFormat.format(date);
      String stringData = "\n\r ----  \n\r ---- \n\r ---- \n\r ---- debug: \n\r ---- url=" + this.url + " \n\r ---- className=" + this.className + "\n\r ---- time=" + timeStr + " \n\r ---- content=" + this.content;
      File file = new File(this.logDir);
      if(!file.exists()) {
         file.mkdirs();
      }

      // All records share this one fixed file name. Append mode below keeps earlier records in
      // front of each new one.
      file = new File(file.getAbsolutePath() + File.separator + "app_debug1");
      if(!file.exists()) {
         try {
            file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      FileWriter fw = null;
      PrintWriter pw = null;

      try {
         fw = new FileWriter(file, true);
         pw = new PrintWriter(fw);
         pw.flush();
         pw.print(stringData);
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if(fw != null) {
            try {
               fw.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if(pw != null) {
            pw.close();
         }

      }

   }
}
