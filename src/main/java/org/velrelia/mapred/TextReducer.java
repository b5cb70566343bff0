package org.velrelia.mapred;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

/**
 * Base for reducers with Text input and output keys and values. Subclasses implement only reduce,
 * and configure and close are empty hooks to override when setup or cleanup is needed.
 */
public abstract class TextReducer
implements Reducer<Text, Text, Text, Text> {

  @Override
  public abstract void reduce(Text key, Iterator<Text> values,
      OutputCollector<Text, Text> output, Reporter reporter) throws IOException;

  @Override
  public void configure(JobConf job) {
  }

  @Override
  public void close()
  throws IOException {
  }
}
