/*
 * Tests Dump's command line by capturing what its main prints. writeFiles puts a.seq with two
 * records in the folder and b.seq with one record in a subfolder, so a run over the folder must
 * reach the nested file to report 3 records. The tests expect one "key => value" line per record
 * followed by a total line, only the total with -c, and only the usage line for wrong arguments.
 */
package org.velrelia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs Dump's main over Text sequence files in a folder and a subfolder.
 */
public class DumpTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String dir;

  @Before
  public void writeFiles()
  throws Exception {
    // The TemporaryFolder rule makes a new folder for each test, so every test starts with the
    // same three records.
    dir = tmp.getRoot().getPath();
    write(new Path(dir, "a.seq"), "k1", "v1", "k2", "v2");
    write(new Path(dir, "sub/b.seq"), "k3", "v3");
  }

  private static void write(Path path, String... pairs)
  throws Exception {
    JobConf conf = new JobConf();
    SequenceFile.Writer writer = SequenceFile.createWriter(
        FileSystem.getLocal(conf), conf, path, Text.class, Text.class);
    for (int i = 0; i < pairs.length; i += 2) {
      writer.append(new Text(pairs[i]), new Text(pairs[i + 1]));
    }
    writer.close();
  }

  private static String run(String... args)
  throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush is set on the replacement stream, and the finally block puts System.out back even
    // if main throws, so later output is not swallowed.
    System.setOut(new PrintStream(buffer, true));
    try {
      Dump.main(args);
    } finally {
      System.setOut(out);
    }
    return buffer.toString();
  }

  @Test
  public void printsEveryRecordUnderFolderThenTotal()
  throws Exception {
    String printed = run(dir);
    // These checks look only for presence, so the order in which the two files are visited does
    // not matter.
    assertTrue(printed, printed.contains("k1 => v1\n"));
    assertTrue(printed, printed.contains("k2 => v2\n"));
    assertTrue(printed, printed.contains("k3 => v3\n"));
    // The total line must come last, after all the records.
    assertTrue(printed, printed.endsWith("total 3 records\n"));
  }

  @Test
  public void countOnlyPrintsTotalAndNoRecord()
  throws Exception {
    String printed = run("-c", dir);
    assertEquals("total 3 records\n", printed);
    // With a single file as the argument, records appear in file order and the total covers only
    // that file.
    assertEquals("k1 => v1\nk2 => v2\ntotal 2 records\n", run(new Path(dir, "a.seq").toString()));
  }

  @Test
  public void wrongArgumentsPrintUsageOnly()
  throws Exception {
    String usage = "usage: [-c] sequencefile\n";
    // No arguments, two paths and an unknown flag each count as wrong arguments.
    assertEquals(usage, run());
    assertEquals(usage, run("-c", dir, dir));
    assertEquals(usage, run("-x", dir));
  }
}
