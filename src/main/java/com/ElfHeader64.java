/*
 * Reads the fixed fields of a 64-bit ELF file header through an ElfReader. It hands out section,
 * program-header and section-header objects that share this header and its reader.
 */
package com;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader64 extends ElfHeader {
    public final ElfReader reader;

    public ElfHeader64(boolean bigEndian, final ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;

        // One 8-byte scratch buffer, ordered by the file's endianness, serves every read. Offsets
        // follow the 64-bit ELF header layout, so the two header-table offsets at 32 and 40 are
        // 8-byte reads and the rest are 2-byte reads.
        final ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        type = reader.readShort(buf, 16L);
        programHeaderOffset = reader.readLong(buf, 32L);
        sectionHeaderOffset = reader.readLong(buf, 40L);
        programHeaderEntrySize = reader.readShort(buf, 54L);
        programHeaderCount = reader.readShort(buf, 56L);
        sectionHeaderEntrySize = reader.readShort(buf, 58L);
        sectionHeaderCount = reader.readShort(buf, 60L);
        sectionNameIndex = reader.readShort(buf, 62L);
    }

    @Override
    public ElfSection getSection(long offset, int size) throws IOException {
        return new ElfSectionImpl(reader, this, offset, size);
    }

    @Override
    public ProgramHeader getProgramHeader(long offset) throws IOException {
        return new ProgramHeaderImpl(reader, this, offset);
    }

    @Override
    public SectionHeader getSectionHeader(int sectionNum) throws IOException {
        return new SectionHeaderImpl(reader, this, sectionNum);
    }
}
