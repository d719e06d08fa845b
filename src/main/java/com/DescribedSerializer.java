package com;

/**
 * Joins both serialization strategies behind a single descriptor.
 */
public interface DescribedSerializer extends SerializationStrategy, DeserializationStrategy {

   @Override
   SerialDescriptor getDescriptor();
}
