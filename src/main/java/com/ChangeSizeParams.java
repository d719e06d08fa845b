/*
 * Immutable value holder pairing an alignment, a size function, an animation spec and a clip flag,
 * with field-by-field equality, hashing and a readable string form. The fields are public and
 * final, and each getter returns its field unchanged.
 */
package com;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ChangeSizeParams {
	public final Alignment alignment;
	public final Function1 size;
	public final EventChannel animationSpec;
	public final boolean clip;

	public ChangeSizeParams(Alignment alignment, Function1 size, EventChannel animationSpec, boolean clip) {
		this.alignment = alignment;
		this.size = size;
		this.animationSpec = animationSpec;
		this.clip = clip;
	}

	public boolean equals (Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChangeSizeParams)) {
			return false;
		}
		ChangeSizeParams changeSizeParams = (ChangeSizeParams) obj;
		// Two instances are equal only when all four fields match, with null-aware equality for
		// the three object fields and plain comparison for the clip flag.
		if (!Intrinsics.areEqual(this.alignment, changeSizeParams.alignment) || !Intrinsics.areEqual(this.size, changeSizeParams.size) || !Intrinsics.areEqual(this.animationSpec, changeSizeParams.animationSpec) || this.clip != changeSizeParams.clip) {
			return false;
		}
		return true;
	}

	public int hashCode () {
		// Folds the four field hashes together with the multiplier 31, so instances that equals
		// accepts also get the same hash.
		return (((((this.alignment.hashCode() * 31) + this.size.hashCode()) * 31) + this.animationSpec.hashCode()) * 31) + Boolean.hashCode(this.clip);
	}

	public String toString () {
		Alignment alignment = this.alignment;
		Function1 function1 = this.size;
		EventChannel animationSpec = this.animationSpec;
		boolean z = this.clip;
		return "ChangeSize(alignment=" + alignment + ", size=" + function1 + ", animationSpec=" + animationSpec + ", clip=" + z + ")";
	}

	public final Alignment getAlignment () {
		return this.alignment;
	}

	public final Function1 getSize () {
		return this.size;
	}

	public final EventChannel getAnimationSpec () {
		return this.animationSpec;
	}

	public final boolean getClip () {
		return this.clip;
	}
}
