/*
 * Protocol buffer message holding a boolean enabled flag and a nested DetailsMessage with a list
 * of key/value ItemMessage entries, read and written through the inherited a methods. Parsing
 * loops over tags until it reads tag 0 or until g.b declines an unknown tag. Writing emits only
 * fields that differ from their cleared defaults. Each write method has a matching size method a()
 * with the same conditions, so the computed size equals the bytes written.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;

public final class ConnectionMessage extends e {
    public ConnectionMessage.DetailsMessage details;
    public boolean enabled;

    public ConnectionMessage() {
        this.clear();
    }

    @Override
    public ConnectionMessage a(com.yandex.metrica.impl.ob.a input) throws IOException {
        while (true) {
            int fieldNumber = input.r();
            switch (fieldNumber) {
                // Tag 0 marks the end of the input, so the message read so far is returned.
                case 0: return this;
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); a repeated
                // occurrence merges into the existing details object instead of replacing it.
                case 10: {
                    if (this.details == null) {
                        this.details = new ConnectionMessage.DetailsMessage();
                    }
                    input.a(this.details);
                    continue;
                }
                // Tag 16 is field 2 as a varint (2 << 3 | 0), read as a boolean.
                case 16: {
                    this.enabled = input.d();
                    continue;
                }
                default: {
                    // When g.b returns false for an unrecognized tag, parsing stops and keeps the
                    // fields already read.
                    if (!g.b(input, fieldNumber)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public ConnectionMessage clear() {
        this.details = null;
        this.enabled = false;
        this.a_4 = -1;
        return this;
    }

    @Override
    public void a(b output) throws IOException {
        // Null details and a false enabled are left out, so a cleared message writes only what
        // super.a adds.
        if (this.details != null) {
            output.b(1, this.details);
        }

        if (this.enabled) {
            output.b(2, this.enabled);
        }

        super.a(output);
    }

    @Override
    public int a() {
        int size = super.a();
        // Uses the same conditions as the write method; if the two diverge, the computed size no
        // longer matches the bytes written.
        if (this.details != null) {
            size += b.a(1, this.details);
        }

        if (this.enabled) {
            size += b.a(2, this.enabled);
        }

        return size;
    }

    public static ConnectionMessage parseFrom(byte[] data) throws d {
        return e.a(new ConnectionMessage(), data);
    }

    public static final class DetailsMessage extends e {
        public ConnectionMessage.DetailsMessage.ItemMessage[] items;

        public DetailsMessage() {
            this.clear();
        }

        @Override
        public ConnectionMessage.DetailsMessage a(com.yandex.metrica.impl.ob.a input) throws IOException {
            while (true) {
                int fieldNumber = input.r();
                switch (fieldNumber) {
                    case 0: return this;
                    case 10: {
                        // Appends the repeated items that follow to the already read ones
                        int size = g.a(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ConnectionMessage.DetailsMessage.ItemMessage[] newArray =
                                new ConnectionMessage.DetailsMessage.ItemMessage[size + i];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }

                        // Reads all but the last new element and consumes the tag after each with
                        // input.r(). The last element is read below without consuming the next
                        // tag, which the outer loop then reads. For example, with 2 existing items
                        // and size 3, the array has 5 slots: slots 2 and 3 are filled here and
                        // slot 4 below.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new ConnectionMessage.DetailsMessage.ItemMessage();
                            input.a(newArray[j]);
                            input.r();
                        }

                        newArray[newArray.length - 1] = new ConnectionMessage.DetailsMessage.ItemMessage();
                        input.a(newArray[newArray.length - 1]);
                        this.items = newArray;
                        continue;
                    }
                    default: {
                        if (!g.b(input, fieldNumber)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public ConnectionMessage.DetailsMessage clear() {
            // Uses the shared empty array rather than null, so a cleared message has zero items.
            this.items = ConnectionMessage.DetailsMessage.ItemMessage.emptyItems();
            this.a_4 = -1;
            return this;
        }

        @Override
        public void a(b output) throws IOException {
            // Null elements are skipped, so they write no bytes and add nothing to the size.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    ConnectionMessage.DetailsMessage.ItemMessage element = this.items[i];
                    if (element != null) {
                        output.b(1, element);
                    }
                }
            }

            super.a(output);
        }

        @Override
        public int a() {
            int size = super.a();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    ConnectionMessage.DetailsMessage.ItemMessage element = this.items[i];
                    if (element != null) {
                        size += b.a(1, element);
                    }
                }
            }

            return size;
        }

        public static final class ItemMessage extends e {
            /**
             * Zero-length array shared by every cleared DetailsMessage, created lazily. It is
             * volatile with double-checked locking on c.a, so it is built only once.
             */
            private static volatile ConnectionMessage.DetailsMessage.ItemMessage[] EMPTY_ITEMS_CACHE;
            public String key;
            public String value;

            public ItemMessage() {
                this.clear();
            }

            public static ConnectionMessage.DetailsMessage.ItemMessage[] emptyItems() {
                if (EMPTY_ITEMS_CACHE == null) {
                    synchronized (c.a) {
                        if (EMPTY_ITEMS_CACHE == null) {
                            EMPTY_ITEMS_CACHE = new ConnectionMessage.DetailsMessage.ItemMessage[0];
                        }
                    }
                }

                return EMPTY_ITEMS_CACHE;
            }

            @Override
            public ConnectionMessage.DetailsMessage.ItemMessage a(com.yandex.metrica.impl.ob.a input) throws IOException {
                while (true) {
                    int fieldNumber = input.r();
                    switch (fieldNumber) {
                        case 0: return this;
                        case 10: {
                            // Tag 10 is field 1 (key) and tag 18 is field 2 (value), both
                            // length-delimited strings.
                            this.key = input.q();
                            continue;
                        }
                        case 18: {
                            this.value = input.q();
                            continue;
                        }
                        default: {
                            if (!g.b(input, fieldNumber)) {
                                return this;
                            }
                            continue;
                        }
                    }
                }
            }

            public ConnectionMessage.DetailsMessage.ItemMessage clear() {
                // Both strings default to empty rather than null, and the write methods rely on
                // that when they call equals on value.
                this.key = "";
                this.value = "";
                this.a_4 = -1;
                return this;
            }

            @Override
            public void a(b output) throws IOException {
                // The key is always written, even when empty, while an empty value is left out;
                // the size method below follows the same rule.
                output.b(1, this.key);
                if (!this.value.equals("")) {
                    output.b(2, this.value);
                }

                super.a(output);
            }

            @Override
            public int a() {
                int size = super.a() + b.a(1, this.key);
                if (!this.value.equals("")) {
                    size += b.a(2, this.value);
                }

                return size;
            }
        }
    }
}
