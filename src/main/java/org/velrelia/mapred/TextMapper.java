/*
 * Base for mappers with Text input and output keys and values. Subclasses supply only map, while
 * configure and close do nothing unless overridden for per-task setup or cleanup.
 */
package org.velrelia.mapred;

import java.io.IOException;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;

public abstract class TextMapper
implements Mapper<Text, Text, Text, Text> {
  
  @Override
  public abstract void map(Text key, Text value,
      OutputCollector<Text, Text> output, Reporter reporter) throws IOException;

  @Override
  public void configure(JobConf job) {
    
  }

  @Override
  public void close()
  throws IOException {
    
  }

}
