package org.velrelia.mapred;

import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.SequenceFileInputFormat;
import org.apache.hadoop.mapred.SequenceFileOutputFormat;

/**
 * Job over sequence files of any key and value classes, which the caller sets.
 */
public class MapReduceJobConf extends JobConf {
  public MapReduceJobConf() {
    setInputFormat(SequenceFileInputFormat.class);
    setOutputFormat(SequenceFileOutputFormat.class);
  }

  /**
   * Both constructors read and write sequence files; the key and value classes are left to the
   * caller.
   */
  public MapReduceJobConf(Class jobClass) {
    super(jobClass);
    setInputFormat(SequenceFileInputFormat.class);
    setOutputFormat(SequenceFileOutputFormat.class);
  }
}
