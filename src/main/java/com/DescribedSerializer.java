/*
 * Combines serialization and deserialization into one strategy that exposes its SerialDescriptor.
 */
package com;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface DescribedSerializer extends SerializationStrategy, DeserializationStrategy {

   @Override
   SerialDescriptor getDescriptor();
}
