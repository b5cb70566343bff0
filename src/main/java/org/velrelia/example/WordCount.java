/*
 * Counts the words of a local text file with two Hadoop jobs that run one after the other under a
 * working folder given as args[1]. main copies the lines of args[0] into a sequence file in
 * work/input, keyed by line number. The first job sends each line through WordMapper, which emits
 * (word, "1"), and through SumReducer, which adds those up into work/counts. The second job is
 * map-only: IntMapper reads work/counts and rewrites each count as an IntWritable in work/ints.
 * The order is fixed because the second job reads the first job's output folder.
 */
package org.velrelia.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;
import org.velrelia.mapred.MapOnlyJobConf;
import org.velrelia.mapred.TextMapReduceJobConf;
import org.velrelia.mapred.TextMapper;
import org.velrelia.mapred.TextReducer;

/**
 * Example: counts a text file's words, then turns the counts into IntWritable.
 */
public class WordCount {
  /**
   * Splits a line into words, each to "1".
   */
  public static class WordMapper extends TextMapper {
    @Override
    public void map(Text key, Text value,
        OutputCollector<Text, Text> output, Reporter reporter) throws IOException {
      // Splitting on runs of whitespace still gives an empty first token when a line starts with
      // whitespace (" b a" gives "", "b", "a"), and an empty line gives one empty token.
      for (String word : value.toString().split("\\s+")) {
        if (!word.isEmpty()) {
          output.collect(new Text(word), new Text("1"));
        }
      }
    }
  }

  /**
   * Sums the values of each word.
   */
  public static class SumReducer extends TextReducer {
    @Override
    public void reduce(Text key, Iterator<Text> values,
        OutputCollector<Text, Text> output, Reporter reporter) throws IOException {
      int sum = 0;
      while (values.hasNext()) {
        // Values are parsed as decimal text, so a value that is not a number throws
        // NumberFormatException. For example, "a" with values "1" and "1" sums to 2.
        sum += Integer.parseInt(values.next().toString());
      }
      output.collect(key, new Text(Integer.toString(sum)));
    }
  }

  /**
   * Turns each Text count into an IntWritable.
   */
  public static class IntMapper extends MapReduceBase
  implements Mapper<Text, Text, Text, IntWritable> {
    @Override
    public void map(Text key, Text value,
        OutputCollector<Text, IntWritable> output, Reporter reporter) throws IOException {
      // The value must be decimal integer text, as SumReducer writes it: "2" becomes IntWritable
      // 2.
      output.collect(key, new IntWritable(Integer.parseInt(value.toString())));
    }
  }

  public static void main(String[] args)
  throws Exception {
    Path work = new Path(args[1]);
    Path input = new Path(work, "input");
    Path counts = new Path(work, "counts");

    TextMapReduceJobConf count = new TextMapReduceJobConf(WordCount.class);
    // Keys are line numbers and values are whole lines, both as Text.
    SequenceFile.Writer writer = SequenceFile.createWriter(
        FileSystem.get(count), count, new Path(input, "lines"), Text.class, Text.class);
    int number = 0;
    for (String line : Files.readAllLines(Paths.get(args[0]))) {
      // The pre-increment makes the first line's key "1".
      writer.append(new Text(Integer.toString(++number)), new Text(line));
    }
    // The writer is closed before the job runs so that the input file is complete when the job
    // reads it.
    writer.close();

    count.setMapReduce(WordMapper.class, SumReducer.class);
    FileInputFormat.setInputPaths(count, input);
    FileOutputFormat.setOutputPath(count, counts);
    // runJob blocks until the job ends and throws if it fails, so the second job starts only after
    // work/counts is written.
    JobClient.runJob(count);

    MapOnlyJobConf ints = new MapOnlyJobConf(WordCount.class);
    ints.setKeyValueClass(Text.class, IntWritable.class);
    ints.setMapperClass(IntMapper.class);
    FileInputFormat.setInputPaths(ints, counts);
    // FileOutputFormat rejects an output folder that already exists, so reusing the same work
    // folder makes a job fail.
    FileOutputFormat.setOutputPath(ints, new Path(work, "ints"));
    JobClient.runJob(ints);
  }
}
