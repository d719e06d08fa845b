/*
 * Declares a fluent builder for messages: each add or set method returns a builder, so calls can
 * be chained. It takes objects, MessageValue items, iterables and variable-length arguments, with
 * name, format and separator strings. NO_OP is a shared instance that ignores all input.
 */
package com;

public interface MessageBuilder {
    /**
     * It holds no state, so one instance serves every caller.
     */
    MessageBuilder NO_OP = new NoOpMessageBuilder();

    <T> MessageBuilder addArgs(String name, String fieldFormat, String separator, T... pairs);

    MessageBuilder addObject(Object obj);

    MessageBuilder addValue(MessageValue value);

    <T> MessageBuilder addIterable(String name, String valueFormat, String separator, Iterable<T> values);

    MessageBuilder addValues(String name, String fieldFormat, String separator, Iterable<? extends MessageValue> values);

    MessageBuilder setTag(String tag);

    final class NoOpMessageBuilder implements MessageBuilder {
        @Override
        public <T> MessageBuilder addArgs(String name, String fieldFormat, String separator, T... pairs) {
            return this;
        }

        @Override
        public MessageBuilder addObject(Object obj) {
            return this;
        }

        @Override
        public MessageBuilder addValue(MessageValue value) {
            return this;
        }

        @Override
        public MessageBuilder setTag(String tag) {
            return this;
        }

        @Override
        public <T> MessageBuilder addIterable(String name, String valueFormat, String separator, Iterable<T> values) {
            return this;
        }

        @Override
        public MessageBuilder addValues(String name, String fieldFormat, String separator, Iterable<? extends MessageValue> values) {
            return this;
        }

        /**
         * Returns an empty string, so a no-op message renders as nothing rather than the default
         * object text.
         */
        @Override
        public String toString() {
            return "";
        }
    }
}
