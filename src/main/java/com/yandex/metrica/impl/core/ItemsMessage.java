/*
 * Protocol-buffer message holding a repeated field of Item entries, each a string and a boolean.
 * writeTo and getSerializedSize walk the fields the same way, and mergeFrom reads tags until input
 * ends. Items read are appended to any already present, so merging twice accumulates entries.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;

public final class ItemsMessage extends LiteMessage {
  public Item[] items;

  public ItemsMessage() {
    clearItems();
  }

  public ItemsMessage clearItems() {
    this.items = Item.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Null slots are skipped here and in getSerializedSize alike, so the computed size matches the
    // bytes written.
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; ++i) {
        Item element = this.items[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }

    super.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = super.getSerializedSize();

    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; ++i) {
        Item element = this.items[i];
        if (element != null) {
          size += CodedOutputStream.computeMessageSize(1, element);
        }
      }
    }

    return size;
  }

  @Override
  public ItemsMessage mergeFrom(CodedInputStream input) throws IOException {
    while (true) {
      // Tag 0 marks end of input; tag 10 is field 1 with the length-delimited wire type, (1 << 3)
      // | 2. If skipField returns false on an unknown tag, parsing stops with what was read so
      // far.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          if (!ProtoUtil.skipField(input, tag)) {
            return this;
          }
          break;
        case 10: {
          // repeated field 1: appends the read items to the existing ones
          int length = ProtoUtil.getRepeatedFieldArrayLength(input, 10);
          // Example: with 2 existing items and a run of 3, newArray has 5 slots; slots 0 and 1 are
          // copied and slots 2 to 4 get new Items.
          int currentLength = (this.items == null) ? 0 : this.items.length;
          Item[] newArray = new Item[currentLength + length];

          if (currentLength != 0) {
            System.arraycopy(this.items, 0, newArray, 0, currentLength);
          }

          // readTag consumes the tag 10 between entries of the run; the last entry is read without
          // it, so the outer loop's readTag sees the tag after the run.
          for (int i = currentLength; i < newArray.length - 1; ++i) {
            newArray[i] = new Item();
            input.readMessage(newArray[i]);
            input.readTag();
          }

          newArray[newArray.length - 1] = new Item();
          input.readMessage(newArray[newArray.length - 1]);

          this.items = newArray;
          break;
        }
      }
    }
  }

  public static ItemsMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return LiteMessage.mergeFrom(new ItemsMessage(), data);
  }

  public static final class Item extends LiteMessage {
    /**
     * One zero-length array, made lazily with double-checked locking on this volatile field, is
     * shared by every cleared ItemsMessage; it has no elements to change.
     */
    private static volatile Item[] EMPTY_ITEMS;

    public String value;
    public boolean flag;

    public Item() {
      clearFields();
    }

    public static Item[] emptyArray() {
      if (EMPTY_ITEMS == null) {
        synchronized (ProtoLocks.LOCK) {
          if (EMPTY_ITEMS == null) {
            EMPTY_ITEMS = new Item[0];
          }
        }
      }
      return EMPTY_ITEMS;
    }

    public Item clearFields() {
      this.value = "";
      this.flag = false;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Both fields are written every time, even when value is empty and flag is false, and
      // getSerializedSize counts them the same way.
      output.writeString(1, this.value);
      output.writeBool(2, this.flag);

      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();

      size += CodedOutputStream.computeStringSize(1, this.value);
      size += CodedOutputStream.computeBoolSize(2, this.flag);

      return size;
    }

    @Override
    public Item mergeFrom(CodedInputStream input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 16 is field 2 as a varint, (2 << 3) | 0; a repeated tag overwrites the earlier
          // value.
          case 10:
            this.value = input.readString();
            break;
          case 16:
            this.flag = input.readBool();
            break;
          default:
            if (!ProtoUtil.skipField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }
}
