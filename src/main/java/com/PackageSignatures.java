/*
 * Reads an installed package's signing certificates as SHA-256 hashes and checks them against
 * expected SignatureData. createSignatureReader picks SigningInfoReader on API 28 and above and
 * LegacySignatureReader below that, and both static helpers work through the chosen reader.
 * getSignatureHashes returns null for an unknown package, and isSignatureMatch reports an unknown
 * package or an IO error as false.
 */
package com;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public abstract class PackageSignatures {

    public static byte[] sha256Of(Signature signature) {
        try {
            // Returns null if the digest algorithm is unavailable; LegacySignatureReader treats
            // that as a failure for the whole list.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            return messageDigest.digest(signature.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static List<byte[]> getSignatureHashes(String packageName, PackageManager packageManager) {
        try {
            // A new reader is created on each call, and no state is kept between lookups.
            return createSignatureReader().readSignatures(packageName, packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static SignatureReader createSignatureReader() {
        // SigningInfo and GET_SIGNING_CERTIFICATES exist only from API 28, so older devices read
        // the signatures array instead.
        if (Build.VERSION.SDK_INT >= 28)
            return new SigningInfoReader();
        else
            return new LegacySignatureReader();
    }

    public static boolean isSignatureMatch(String packageName, PackageManager packageManager,
            SignatureData sig) {
        try {
            return createSignatureReader().matchesSignature(packageName, packageManager, sig);
        } catch (IOException | PackageManager.NameNotFoundException e) {
            // ignore
        }
        return false;
    }

    public interface SignatureReader {
        List<byte[]> readSignatures(String packageName, PackageManager packageManager)
                throws PackageManager.NameNotFoundException;

        boolean matchesSignature(String packageName, PackageManager packageManager,
                SignatureData sig) throws PackageManager.NameNotFoundException, IOException;
    }

    /**
     * Hashes every current signer when there are several signers; with a single signer it hashes
     * only the first entry of the signing certificate history.
     */
    public static class SigningInfoReader implements SignatureReader {

        @Override
        public List<byte[]> readSignatures(String packageName, PackageManager packageManager)
                throws PackageManager.NameNotFoundException {
            PackageInfo info = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES);
            List<byte[]> signatureHashes = new ArrayList<>();
            SigningInfo signingInfo = info.signingInfo;
            if (signingInfo.hasMultipleSigners()) {
                for (Signature signature : signingInfo.getApkContentsSigners()) {
                    signatureHashes.add(sha256Of(signature));
                }
            } else {
                signatureHashes.add(sha256Of(signingInfo.getSigningCertificateHistory()[0]));
            }
            return signatureHashes;
        }

        @Override
        public boolean matchesSignature(String packageName, PackageManager packageManager,
                SignatureData sig) throws PackageManager.NameNotFoundException, IOException {
            // The package name in sig must equal the requested name before any lookup is made.
            if (!sig.getPackageName().equals(packageName))
                return false;

            List<byte[]> packageSignatureHashes = readSignatures(packageName, packageManager);
            if (packageSignatureHashes == null)
                return false;

            // With a single signer, the platform method hasSigningCertificate checks sig's first
            // hash, which CERT_INPUT_SHA256 marks as a SHA-256 digest.
            if (packageSignatureHashes.size() == 1) {
                return packageManager.hasSigningCertificate(packageName, sig.getSignature(0),
                        PackageManager.CERT_INPUT_SHA256);
            }
            // With several signers, sig is compared through SignatureData.equals against one built
            // from all the hashes that were read.
            return sig.equals(SignatureData.of(packageName, packageSignatureHashes));
        }
    }

    /**
     * Reads the signatures array requested with GET_SIGNATURES and compares sig against all of its
     * hashes.
     */
    public static class LegacySignatureReader implements SignatureReader {
        @Override
        public List<byte[]> readSignatures(String packageName, PackageManager packageManager)
                throws PackageManager.NameNotFoundException {
            PackageInfo info = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            List<byte[]> signatureHashes = new ArrayList<>(info.signatures.length);
            for (Signature signature : info.signatures) {
                byte[] hash = sha256Of(signature);
                // A single unavailable digest voids the whole list, and matchesSignature then
                // reports no match.
                if (hash == null)
                    return null;
                signatureHashes.add(hash);
            }
            return signatureHashes;
        }

        @Override
        public boolean matchesSignature(String packageName, PackageManager packageManager,
                SignatureData sig) throws PackageManager.NameNotFoundException, IOException {
            if (!packageName.equals(sig.getPackageName()))
                return false;

            List<byte[]> packageSignatureHashes = readSignatures(packageName, packageManager);
            if (packageSignatureHashes == null)
                return false;

            return sig.equals(SignatureData.of(packageName, packageSignatureHashes));
        }
    }
}
