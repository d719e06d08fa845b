package com;

/**
 * Delta where a source chunk is replaced by a target chunk at the same position.
 */
public class ChangeDelta extends Delta {

	/**
	 * Creates a change delta with the two given chunks.
	 * 
	 * @param source
	 *            The source chunk.
	 * @param target
	 *            The target chunk.
	 */
	public ChangeDelta(Chunk source, Chunk target) {
		super(source, target);
	}

	@Override
	public String toString() {
		// Only the source position is printed, since both chunks share it.
		return "[ChangeDelta, position: " + getSource().getPosition() + ", lines: "
				+ getSource().getLines() + " to " + getTarget().getLines() + "]";
	}
}
