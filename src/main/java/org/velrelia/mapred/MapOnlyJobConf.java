/*
 * Configures a job with zero reduce tasks, so map output is written directly as the job output.
 * setKeyValueClass then gives map output and final output one shared key and value class.
 */
package org.velrelia.mapred;

import org.apache.hadoop.io.Writable;
import org.apache.hadoop.io.WritableComparable;
import org.apache.hadoop.mapred.lib.IdentityReducer;

public class MapOnlyJobConf extends MapReduceJobConf {
  public MapOnlyJobConf() {
    setReducerClass(IdentityReducer.class);
    setNumReduceTasks(0);
  }

  public MapOnlyJobConf(Class jobClass) {
    super(jobClass);
    setReducerClass(IdentityReducer.class);
    setNumReduceTasks(0);
  }

  /**
   * Map output and final output must match here, because with no reduce phase the records written
   * by the mapper are the job output.
   */
  public void setKeyValueClass(
      Class<? extends WritableComparable> keyClass,
      Class<? extends Writable> valueClass) {
    setMapOutputKeyClass(keyClass);
    setMapOutputValueClass(valueClass);
    setOutputKeyClass(keyClass);
    setOutputValueClass(valueClass);
  }
}
