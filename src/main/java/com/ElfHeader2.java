/*
 * Reads the fixed header fields of an ELF image from an ElfReader at fixed byte offsets, which
 * match the 32-bit ELF header layout, and keeps them in the ElfHeader fields. The constructor does
 * all of the reading. The open methods then pass the same data source and this header to readers
 * for sections, segments and symbols, so those readers depend on the values read here.
 */
package com;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader2 extends ElfHeader {
    public final ElfReader dataSource;

    public ElfHeader2(boolean bigEndian, ElfReader dataSource) throws IOException {
        this.bigEndian = bigEndian;
        this.dataSource = dataSource;
        // One 4-byte buffer is reused for every read, because the widest field read here is a
        // 4-byte int.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        // The byte order has to be set before the first read, or every multi-byte field would be
        // decoded in the wrong order.
        byteBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.type = dataSource.readUnsignedShort(byteBuffer, 16L);
        this.programHeaderOffset = dataSource.readInt(byteBuffer, 28L);
        this.sectionHeaderOffset = dataSource.readInt(byteBuffer, 32L);
        this.programHeaderEntrySize = dataSource.readUnsignedShort(byteBuffer, 42L);
        this.programHeaderCount = dataSource.readUnsignedShort(byteBuffer, 44L);
        this.sectionHeaderEntrySize = dataSource.readUnsignedShort(byteBuffer, 46L);
        this.sectionHeaderCount = dataSource.readUnsignedShort(byteBuffer, 48L);
        this.sectionNameStringTableIndex = dataSource.readUnsignedShort(byteBuffer, 50L);
    }

    @Override // com.ElfHeader
    public ElfSection openSectionReader(long offset, int index) throws IOException {
        // Each reader gets this header as well as the source, so it can use the offsets, entry
        // sizes and counts that the constructor read.
        return new ElfSectionReader(this.dataSource, this, offset, index);
    }

    @Override // com.ElfHeader
    public ProgramHeader openSegmentReader(long offset) throws IOException {
        return new ElfSegmentReader(this.dataSource, this, offset);
    }

    @Override // com.ElfHeader
    public SectionHeader openSymbolReader(int index) throws IOException {
        return new ElfSymbolReader(this.dataSource, this, index);
    }
}
