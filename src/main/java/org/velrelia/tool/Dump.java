/*
 * Command-line tool that prints each key/value pair of a SequenceFile, or of all files under a
 * directory, or with -c only counts the records. main sets the static countOnly flag, dump
 * recurses over the path adding to the static count, and main prints the total.
 */
package org.velrelia.tool;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.FileUtil;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.mapred.JobConf;

public class Dump {
  public static void printUsage() {
    System.out.println("usage: [-c] sequencefile");
  }

  public static void dump(Path path, FileSystem fs, JobConf conf)
  throws Exception {
    // Directories are walked depth-first, and each listed entry, including subdirectories, goes
    // through this same call.
    if (fs.getFileStatus(path).isDir()) {
      Path[] pathes = FileUtil.stat2Paths(fs.listStatus(path));
      for (Path p: pathes) {
        dump(p, fs, conf);
      }
    } else {
      SequenceFile.Reader reader = new SequenceFile.Reader(fs, path, conf);
      try {
        // One key object, built from the key class in the file header, is refilled by every next
        // call.
        Writable key = (Writable) reader.getKeyClass().newInstance();
        if (countOnly) {
          while (reader.next(key)) {
            count++;
            // For example, at 2000 records "2000" is printed followed by a carriage return, so the
            // progress line overwrites itself.
            if (0 == count % 1000) {
              System.out.print(count + "      \r");
            }
          }
        } else {
          Writable value = (Writable) reader.getValueClass().newInstance();
          while (reader.next(key, value)) {
            System.out.println(key + " => " + value);
            count++;
          }
        }
      } finally {
        reader.close();
      }
    }
  }

  /**
   * Shared static state across the recursion of dump; main resets it on each run.
   */
  public static int count = 0;
  public static boolean countOnly = false;

  @SuppressWarnings("deprecation")
  public static void main(String[] args)
  throws Exception {
    count = 0;
    countOnly = false;
    // Accepts a filename alone, or -c followed by a filename.
    if (0 == args.length || args.length > 2) {
      printUsage();
      return;
    }

    JobConf conf = new JobConf();
    FileSystem fs = FileSystem.get(conf);
    String filename;

    if (2 == args.length) {
      if (! args[0].equals("-c")) {
        printUsage();
        return;
      }
      countOnly = true;
      filename = args[1];
    } else {
      filename = args[0];
    }

    Path file = new Path(filename);

    dump(file, fs, conf);
    System.out.println("total "  + count +" records");
  }
}
