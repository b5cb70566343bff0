/*
 * Fixes a job to read and write SequenceFiles whose keys and values are all Text, at both the map
 * and final stages, with both constructors applying the same settings.
 */
package org.velrelia.mapred;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.SequenceFileInputFormat;
import org.apache.hadoop.mapred.SequenceFileOutputFormat;

public class TextMapReduceJobConf extends JobConf {
  public TextMapReduceJobConf() {
    // SequenceFileInputFormat takes its record types from each file's header, so input files must
    // hold Text keys and values to match the Text parameters that TextMapper's map expects.
    setInputFormat(SequenceFileInputFormat.class);
    setOutputFormat(SequenceFileOutputFormat.class);
    setMapOutputKeyClass(Text.class);
    setMapOutputValueClass(Text.class);
    setOutputKeyClass(Text.class);
    setOutputValueClass(Text.class);
  }

  /**
   * Takes the job's jar from jobClass, with the same Text key and value classes.
   */
  public TextMapReduceJobConf(Class jobClass) {
    super(jobClass);
    setInputFormat(SequenceFileInputFormat.class);
    setOutputFormat(SequenceFileOutputFormat.class);
    setMapOutputKeyClass(Text.class);
    setMapOutputValueClass(Text.class);
    setOutputKeyClass(Text.class);
    setOutputValueClass(Text.class);
  }

  /**
   * The bounds accept only TextMapper and TextReducer subclasses, whose Text types match the key
   * and value classes set in the constructors.
   */
  public void setMapReduce(
      Class<? extends TextMapper> mapper,
      Class<? extends TextReducer> reducer) {
    setMapperClass(mapper);
    setReducerClass(reducer);
  }
}
