package com;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.List;

/**
 * A signature of an installed package.
 *
 * <p>This class wraps {@link SignatureData}, providing APIs tailored specifically towards Android
 * packages.
 */
public final class PackageSignature {

  public final SignatureData signature;

  public PackageSignature(SignatureData signature) {
    this.signature = signature;
  }

  /**
   * Returns a {@code PackageSignature} created from signatures of the installed package, or {@code
   * null} if the signatures can't be obtained or processed.
   */
  public static PackageSignature fromInstalledPackage(
      String packageName, PackageManager packageManager) {
    // A null list means the hashes could not be read, and callers get null rather than an
    // exception.
    List androidSignatures = PackageSignatures.getSignatureHashes(packageName, packageManager);
    if (androidSignatures == null) {
      return null;
    }
    // An IOException while building the signature data collapses into the same null result.
    try {
      return new PackageSignature(SignatureData.create(packageName, androidSignatures));
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Returns a {@code PackageSignature} that was stored in bytes, captured from a call to {@link
   * #toBytes()}.
   */
  public static PackageSignature fromBytes(byte[] signatureData) {
    return new PackageSignature(SignatureData.fromBytes(signatureData));
  }

  /** Returns if this package signature matches an installed package signature. */
  public boolean matchesPackage(String packageName, PackageManager packageManager) {
    // Each call compares against the package as currently installed; nothing about it is cached in
    // this object.
    return PackageSignatures.isSignatureMatch(packageName, packageManager, signature);
  }

  /** Serialises this object to bytes, which can be restored using {@link #fromBytes(byte[])}. */
  public byte[] toBytes() {
    return signature.toBytes();
  }
}
