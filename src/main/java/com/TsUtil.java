/*
 * Finds MPEG transport-stream packets and reads a program clock reference from them. findSyncByte
 * scans for the sync value 71. isSyncBytePresent confirms a candidate by finding five packet
 * starts in a row at 188-byte steps. readPcr checks one packet's header in a scratch buffer and
 * returns the clock via parsePcr, or -9223372036854775807 when the packet cannot supply one.
 */
package com;

public abstract class TsUtil {

    // 71 (0x47) — байт синхронизации TS-пакета
    public static int findSyncByte(byte[] data, int startPosition, int limit) {
        for (int i = startPosition; i < limit; i++) {
            if (data[i] == 71) {
                return i;
            }
        }
        // Returning limit instead of -1 signals that no sync byte was found in the range from
        // startPosition up to limit.
        return limit;
    }

    // Ищет 5 подряд идущих байтов синхронизации с шагом в размер TS-пакета (188 байт)
    public static boolean isSyncBytePresent(byte[] data, int position, int limit, int syncBytePosition) {
        int extraPacketsFound = 0;
        // Checks nine slots, from four packets before to four after. Any miss or out-of-range slot
        // resets the run. For example, sync bytes at slots -4 to 0 make five in a row and return
        // true before the later slots are checked.
        for (int i = -4; i <= 4; i++) {
            int headerPosition = syncBytePosition + (i * 188);
            if (headerPosition >= position && headerPosition < limit && data[headerPosition] == 71) {
                extraPacketsFound++;
                if (extraPacketsFound == 5) {
                    return true;
                }
            } else {
                extraPacketsFound = 0;
            }
        }
        return false;
    }

    public static long readPcr(ScratchBuffer buffer, int startOfPacket, int pcrPid) {
        buffer.setPosition(startOfPacket);

        // With fewer than 5 bytes there is no room for the 4-byte header plus the adaptation
        // length byte.
        if (buffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }

        int tsPacketHeader = buffer.readInt();

        // ошибка транспорта
        if ((tsPacketHeader & 0x800000) != 0) {
            return -9223372036854775807L;
        }

        // PID пакета
        if (((tsPacketHeader & 0x1fff00) >> 8) != pcrPid) {
            // The PID is compared after shifting right by 8. For example, header 0x47010010 masked
            // with 0x1fff00 gives 0x10000, which becomes 0x100 after the shift.
            return -9223372036854775807L;
        }

        // нет поля адаптации
        if ((tsPacketHeader & 0x20) == 0) {
            return -9223372036854775807L;
        }

        // The length byte is read first, then at least 7 bytes must remain: one flags byte plus
        // six PCR bytes.
        if (buffer.readUnsignedByte() < 7 || buffer.bytesLeft() < 7) {
            return -9223372036854775807L;
        }

        int flags = buffer.readUnsignedByte();
        // флаг наличия PCR
        if ((flags & 0x10) == 16) {
            // All six bytes are read, but parsePcr uses only the first 33 bits, which form the
            // base.
            byte[] pcrBytes = new byte[6];
            buffer.readBytes(pcrBytes, 0, pcrBytes.length);
            return parsePcr(pcrBytes);
        }

        return -9223372036854775807L;
    }

    public static long parsePcr(byte[] pcrBytes) {
        // & 0xFFL keeps each byte unsigned. Bytes 0 to 3 and the top bit of byte 4 make the 33-bit
        // base, so bytes 00 00 00 01 80 give (1 << 1) | 1 = 3.
        return ((pcrBytes[0] & 0xFFL) << 25)
                | ((pcrBytes[1] & 0xFFL) << 17)
                | ((pcrBytes[2] & 0xFFL) << 9)
                | ((pcrBytes[3] & 0xFFL) << 1)
                | ((pcrBytes[4] & 0xFFL) >> 7);
    }
}
