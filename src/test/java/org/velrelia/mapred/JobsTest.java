/*
 * Tests the two job setups by running them and reading back their output. run writes its
 * alternating key/value strings as Text pairs to a sequence file under a temporary folder, points
 * the job at that file, runs the job and reads part-00000. The first entry of the returned list
 * names the output key and value classes, so each test checks types and records together. Both
 * tests reuse the mapper and reducer classes from WordCount.
 */
package org.velrelia.mapred;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.velrelia.example.WordCount;

/**
 * Runs both kinds of job in the local job runner over small sequence files.
 */
public class JobsTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Runs job over the Text pairs; returns its output's classes, then its records.
   */
  private List<String> run(JobConf job, String... pairs)
  throws Exception {
    Path input = new Path(tmp.getRoot() + "/in");
    Path output = new Path(tmp.getRoot() + "/out");
    FileSystem fs = FileSystem.getLocal(job);
    SequenceFile.Writer writer = SequenceFile.createWriter(
        fs, job, new Path(input, "in"), Text.class, Text.class);
    // pairs must have an even length, because an odd count reads past the end at pairs[i + 1].
    for (int i = 0; i < pairs.length; i += 2) {
      writer.append(new Text(pairs[i]), new Text(pairs[i + 1]));
    }
    writer.close();
    FileInputFormat.setInputPaths(job, input);
    FileOutputFormat.setOutputPath(job, output);
    JobClient.runJob(job);

    // Only part-00000 is read, so the job must write all of its output to that one file.
    SequenceFile.Reader reader = new SequenceFile.Reader(fs, new Path(output, "part-00000"), job);
    List<String> records = new ArrayList<String>();
    records.add(reader.getKeyClass().getSimpleName() + "," + reader.getValueClass().getSimpleName());
    // newInstance needs no-arg constructors. next refills these same objects, but each record is
    // turned into a string before the next read, so earlier entries are not affected.
    Writable key = (Writable) reader.getKeyClass().newInstance();
    Writable value = (Writable) reader.getValueClass().newInstance();
    while (reader.next(key, value)) {
      records.add(key + "=" + value);
    }
    reader.close();
    return records;
  }

  @Test
  public void textJobOfJobClassReducesTextPairs()
  throws Exception {
    TextMapReduceJobConf job = new TextMapReduceJobConf(JobsTest.class);
    job.setMapReduce(WordCount.WordMapper.class, WordCount.SumReducer.class);
    // The mapper turns "b a" and "a" into b=1, a=1, a=1. The reducer gets its keys sorted, so a=2
    // comes before b=1.
    assertEquals(Arrays.asList("Text,Text", "a=2", "b=1"), run(job, "1", "b a", "2", "a"));
  }

  @Test
  public void mapOnlyJobWritesMapperRecordsUnreduced()
  throws Exception {
    MapOnlyJobConf job = new MapOnlyJobConf(JobsTest.class);
    job.setKeyValueClass(Text.class, IntWritable.class);
    job.setMapperClass(WordCount.IntMapper.class);
    // With no reduce step, records keep their input order and both b records stay, unsorted and
    // unsummed.
    assertEquals(Arrays.asList("Text,IntWritable", "b=1", "a=2", "b=3"),
        run(job, "b", "1", "a", "2", "b", "3"));
  }
}
