/*
 * Formats a value as prefix, then a digit string built from its low and high bit sets, then
 * suffix.
 */
package com;

public class BitStringFormat extends NumberFormatBase {
	public BitStringFormat(String prefix, int radix, int minDigits, int maxDigits, String suffix, String[] digits) {
		super(prefix, radix, minDigits,maxDigits,suffix,digits);
	}

	/**
	 * From position getLength(value) down to 1, emits low bit plus 2 times high bit, giving digits
	 * 0 to 3. For example, length 2 with low bits 0b10 and high bits 0b11 yields "32".
	 */
	public String toBitString(long value) {
		StringBuilder result = new StringBuilder();

		for (int bitIndex = BitUtils.getLength(value);bitIndex>0;bitIndex--) {
			int foundValue = 0;
			int bitMask = (1 << (bitIndex-1));
			if ((BitUtils.getLowBits(value) & bitMask)!=0) {
				foundValue+=1;
			}
			if ((BitUtils.getHighBits(value) & bitMask)!=0) {
				foundValue+=2;
			}
			result.append(""+foundValue);
		}

		return result.toString();
	}

	@Override
	public String format(long value) {
		return getPrefix()+toBitString(value)+suffix;
	}
}
