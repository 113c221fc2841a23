package com.km.totalrecall.billing;

import android.text.TextUtils;
import android.util.Log;

import com.km.strings.StringDecoder;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies signed purchase data with a public key.
 */
public class Security {
    private static final String tag = StringDecoder.decode("");

    private static final String keyFactoryAlgorithm = StringDecoder.decode("");
    private static final String signatureAlgorithm = StringDecoder.decode("");

    /**
     * Verifies that the data was signed with the given signature. Data
     * without a signature is rejected.
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     * @param signedData the signed string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     * @return false if the data or signature is missing or the signature does not match
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (signedData == null) {
            Log.e(tag,StringDecoder.decode(""));
            return false;
        }
        if (TextUtils.isEmpty(signature) || !verify(generatePublicKey(base64PublicKey), 
            signedData, signature)) {
            Log.w(tag,StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64Codec.decode(encodedPublicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(keyFactoryAlgorithm);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e(tag,StringDecoder.decode(""));
            throw new IllegalArgumentException(e);
        } catch (VerificationException e){
            Log.e(tag,StringDecoder.decode(""));
        	throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey public key to verify with
     * @param signedData the signed data
     * @param signature the Base64-encoded signature
     * @return true if the data and signature match
     */
    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        try {
            sig = Signature.getInstance(signatureAlgorithm);
            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64Codec.decode(signature))) {
                Log.e(tag,StringDecoder.decode(""));
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            Log.e(tag,StringDecoder.decode(""));
        } catch (InvalidKeyException e) {
            Log.e(tag,StringDecoder.decode(""));
        } catch (SignatureException e) {
            Log.e(tag,StringDecoder.decode(""));
        } catch (VerificationException e){
        	Log.e(tag,StringDecoder.decode(""));
        }
        return false;
    }
}
